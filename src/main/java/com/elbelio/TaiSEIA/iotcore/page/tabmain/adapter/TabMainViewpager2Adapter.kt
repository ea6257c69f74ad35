/*
 * Feeds the main tab pager four container fragments, one per position, hosted by the parent page.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer.TabElectricityContainer
import com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer.TabMineContainer
import com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer.TabPeripheralContainer
import com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer.TabScheduleContainer

/**
 * @description TabMain的Viewpager2 Adapter
 */
class TabMainViewpager2Adapter(parentFragment: BasePage) :
    FragmentStateAdapter(parentFragment) {

    override fun getItemCount(): Int {
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 gives the peripheral container, 1 schedule, 2 electricity and 3 mine; any
        // other index falls back to peripheral, though an item count of 4 keeps the pager below
        // that.
        return when (position) {
            0 -> TabPeripheralContainer()
            1 -> TabScheduleContainer()
            2 -> TabElectricityContainer()
            3 -> TabMineContainer()
            else -> TabPeripheralContainer()
        }
    }
}
