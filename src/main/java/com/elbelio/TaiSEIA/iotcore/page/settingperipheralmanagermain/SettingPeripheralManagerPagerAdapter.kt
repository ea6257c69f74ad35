/*
 * Supplies the pager's two pages, the device type list at position 0 and the group list at
 * position 1; any other position gets a blank Fragment. Sort and group-data calls are forwarded to
 * the group list fragment picked by currentGroupTypeListFragment.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.devicetype.DeviceTypeListFragment
import com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.grouptype.GroupTypeListFragment

/**
 * Tracks the GroupTypeListFragment in use so that sort and data calls reach the fragment shown on
 * page 1.
 */
class SettingPeripheralManagerPagerAdapter(parentFragment: Fragment): FragmentStateAdapter(parentFragment) {

    /**
     * FragmentStateAdapter built from a Fragment places its pages in that fragment's child
     * manager, so this is where a restored group list can be found.
     */
    private val fragmentManager = parentFragment.childFragmentManager

    private val hostFragment = parentFragment

    /**
     * Created up front so that forwarded calls have a target before the pager builds page 1, even
     * though this instance may never be added.
     */
    private var groupTypeListFragment = GroupTypeListFragment(parentFragment)

    /**
     * Tries the tracked instance if it is added. Next it tries the first GroupTypeListFragment in
     * the child manager, such as one the system recreated that createFragment never returned.
     * Otherwise it falls back to the tracked instance.
     */
    private fun currentGroupTypeListFragment(): GroupTypeListFragment =
        if (groupTypeListFragment.isAdded) groupTypeListFragment
        else fragmentManager.fragments.filterIsInstance<GroupTypeListFragment>().firstOrNull() ?: groupTypeListFragment

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DeviceTypeListFragment()
            // Records the new instance so that later forwarded calls reach the page actually
            // shown.
            1 -> GroupTypeListFragment(hostFragment).also { groupTypeListFragment = it }
            else -> Fragment()
        }
    }

    fun setupSortTouch() {
        currentGroupTypeListFragment().setupSortTouch()
    }

    fun removeSortTouch() {
        currentGroupTypeListFragment().removeSortTouch()
    }

    fun getGroupData(): List<DKAWSGroup>? {
        return currentGroupTypeListFragment().getGroupData()
    }

    fun restoreGroupData() {
        currentGroupTypeListFragment().restoreGroupData()
    }
}
