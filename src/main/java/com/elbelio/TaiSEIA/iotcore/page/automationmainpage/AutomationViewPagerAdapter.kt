/*
 * Supplies the two pages for the automation main pager, created on demand by position: 0 is the
 * automation list and 1 is the one-shot control list.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationmainpage

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elbelio.TaiSEIA.iotcore.page.automationmainpage.automation.AutomationListFragment
import com.elbelio.TaiSEIA.iotcore.page.automationmainpage.automation.OneShotListFragment

class AutomationViewPagerAdapter(parentFragment : Fragment) : FragmentStateAdapter(parentFragment) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return AutomationListFragment()
            }
            1 -> {
                return OneShotListFragment()
            }
            else -> {
                // Any other position falls back to the automation list.
                return AutomationListFragment()
            }
        }
    }
}
