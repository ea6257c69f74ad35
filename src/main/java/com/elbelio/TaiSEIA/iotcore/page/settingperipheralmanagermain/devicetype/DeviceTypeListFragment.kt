/*
 * Lists the peripherals of the current region grouped by type and lets the user act on one by
 * tapping it. When the view is created, the fragment attaches a DeviceTypeListAdapter, asks
 * GlobalPeripheralViewModel to update, and observes its peripheral map. Each emission is filtered
 * to the region's thing names, sorted by type, and handed to the adapter only when
 * checkNeedRefresh finds a change. Tapping a row opens DKPeripheralSelectActionFragment. Its
 * setting action passes the peripheral to SettingPeripheralEditViewModel before navigating, and
 * its find action sends a find-me request through the control bridge that matches the device type.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.devicetype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.control.aircon.UIAirConControlBridge
import com.elbelio.TaiSEIA.iotcore.control.aqi.UIAQIControlBridge
import com.elbelio.TaiSEIA.iotcore.control.dehumidity.UIDeHumidityControlBridge
import com.elbelio.TaiSEIA.iotcore.control.heatexchange.UIHeatExchangeControlBridge
import com.elbelio.TaiSEIA.iotcore.databinding.TabDeviceTypeListBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKPeripheralSelectActionFragment
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.setting.SettingPeripheralEditViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class DeviceTypeListFragment : Fragment() {

    val findMeFlickeringSec = 10 //Find Me device 閃爍時間
    private var binding: TabDeviceTypeListBinding? = null
    private var adapter: DeviceTypeListAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabDeviceTypeListBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion holds here; everywhere
        // else it is read with safe calls.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DeviceTypeListAdapter()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
        // Both view models are scoped to the activity, so the peripheral map and the current
        // region are shared with other screens in that activity.
        val viewModel = ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java)
        val uiViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        viewModel.updateAll()

        viewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) { map ->
            // Only peripherals belonging to the current region are listed
            val list = uiViewModel.getCurrentRegion()?.thingNames?.let{ thingNames ->
                map.values.toList().filter { thingNames.contains(it.info?.thingName)}
            } ?: emptyList()
            // With no current region, or with none of its thing names in the map, the list is
            // empty and the no-data view replaces the RecyclerView.
            binding?.svNoData?.isVisible = list.isEmpty()
            binding?.recyclerView?.isGone = list.isEmpty()
            val sortedList = PeripheralUtility.sortPeripheralByTypeInPeripheralManager(list)
            // Skipping unchanged lists avoids rebinding every row, and rerunning setupTypeHeaders,
            // on emissions that change nothing on screen.
            if (checkNeedRefresh(sortedList)) {
                setRecyclerView(sortedList)
            }

        }
    }

    /**
     * Returns true when there is no adapter, when the size differs, or when a peripheral with a
     * matching thing name has info that is not equal, or when a peripheral has no match in the
     * new list.
     */
    private fun checkNeedRefresh(newArray: List<DKAWSPeripheral>): Boolean {
        val adapter = this.adapter
        // Example: an old list of 3 and a new list of 4 returns true at once, without comparing
        // any items.
        if (adapter == null || adapter.getData()?.size != newArray.size){
            return true
        }
        // The return inside forEach leaves checkNeedRefresh itself, so the first missing or
        // differing peripheral ends the scan.
        adapter?.getData()?.forEach { data ->
            newArray.find { it.info?.thingName == data.info?.thingName }?.let {
                if (data.info != it.info){
                    return true
                }
            } ?: return true
        }
        return false
    }

    fun setRecyclerView(toList: List<DKAWSPeripheral>) {
        // The adapter keeps the results of copy() on each peripheral and on its info, not the
        // map's own objects, so checkNeedRefresh compares incoming data against what was last
        // bound.
        val deepCopyList = mutableListOf<DKAWSPeripheral>()
        toList.forEach { peripheral ->
            val deepCopiedData = peripheral.copy()
            deepCopiedData.info = peripheral.info?.copy()
            deepCopyList.add(deepCopiedData)
        }
        adapter?.setData(deepCopyList)
        // The click handler is set again on every refresh, and it captures this fragment as the
        // host for the bottom sheet.
        adapter?.onItemClickListener = {
            val fragment = DKPeripheralSelectActionFragment.newInstance(this)
            fragment.show()
            fragment.onSettingClickListener = {
                val viewModel = ViewModelProvider(requireActivity()).get(SettingPeripheralEditViewModel::class.java)
                viewModel.createData(it)
                APPPageRouter.naviTo(PagePath.SettingPeripheralEdit)
            }
            fragment.onHistoryClickListener = {

            }

            fragment.onFindClickListener = {
                val thingName = it.info?.thingName ?: ""
                when (HitachiDeviceType.fromString(it.info?.deviceType)) {
                    // A missing thing name is sent as an empty string, both AQI types use the same
                    // bridge, and any type not listed here does nothing.
                    HitachiDeviceType.HITACHI_DEHUMIDIFIER -> {
                        UIDeHumidityControlBridge.findMe(thingName, findMeFlickeringSec)
                    }

                    HitachiDeviceType.HITACHI_AIRCON -> {
                        UIAirConControlBridge.findMe(thingName, findMeFlickeringSec)
                    }

                    HitachiDeviceType.HITACHI_AQI, HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                        UIAQIControlBridge.findMe(thingName, findMeFlickeringSec)
                    }
                    HitachiDeviceType.HITACHI_HEATEXCHANGER -> {
                        UIHeatExchangeControlBridge.findMe(thingName, findMeFlickeringSec)
                    }
                    else ->{}
                }
            }
        }
    }
}
