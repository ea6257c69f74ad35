package com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.devicetype.DeviceTypeListFragment
import com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.grouptype.GroupTypeListFragment

/**
 * Keeps one GroupTypeListFragment instance so that sort and data calls reach the fragment shown on
 * page 1.
 */
class SettingPeripheralManagerPagerAdapter(parentFragment: Fragment): FragmentStateAdapter(parentFragment) {

    private val groupTypeListFragment = GroupTypeListFragment(parentFragment)

    /**
     * Two pages, matching the two tab titles set by the page.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // The device page is created anew on each call.
            0 -> DeviceTypeListFragment()
            1 -> groupTypeListFragment
            else -> Fragment()
        }
    }

    fun setupSortTouch() {
        groupTypeListFragment.setupSortTouch()
    }

    fun removeSortTouch() {
        groupTypeListFragment.removeSortTouch()
    }

    fun getGroupData(): List<DKAWSGroup>? {
        return groupTypeListFragment.getGroupData()
    }

    fun restoreGroupData() {
        groupTypeListFragment.restoreGroupData()
    }
}
