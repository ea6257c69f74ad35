/*
 * A page where the user picks peripherals for an automation control and hands them to the shared
 * one-shot control view model. When the view is created, it sets up the app bar and list and
 * copies peripherals already stored in the automation data into the adapter's selection map. It
 * then listens to tab changes and to the global peripheral map, re-querying devices by the
 * selected tab type and the shared filter. Each selection change re-checks the finish button,
 * which commits the selection and closes the page.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationcontrolperipherallist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationControlPeripheralListBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKAutomationControlPeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.utility.PeripheralUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.oneshotcontrol.OneShotControlViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class AutomationControlPeripheralListPage : BasePage() {

    //======object
    private var binding: AutomationControlPeripheralListBinding? = null
    /**
     * Null until a tab is picked, and the observer passes it through unchanged, so the first list
     * shows whatever getDKAWSPeripheralListByType returns for a null type.
     */
    var currentSelectTabType: HitachiDeviceType? = null
    lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    val adapter = DKAutomationControlPeripheralAdapter()
    var currentSelectDKAWSPeripheral: List<DKAWSPeripheral> = mutableListOf<DKAWSPeripheral>()
    /**
     * Computed once per page and passed to both the tab data and every list query, so the tabs and
     * the list are filtered the same way.
     */
    private val filterType = PeripheralUtility.getDeviceTypeAQIAndModbusHub()

    //====================
    //====Override Method
    //====================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept nullable, so every later view access uses safe calls and silently does nothing
        // without a view.
        binding = AutomationControlPeripheralListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiGlobalDataViewModel =
            ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        val globalPeripheralViewModel =
            ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java)
        val oneShotControlViewModel =
            ViewModelProvider(requireActivity()).get(OneShotControlViewModel::class.java)

        setAppBar()
        setPeripheralList()
        // Runs before checkEnableButton so a page reopened with earlier picks starts with the
        // finish button already enabled.
        syncSelectDevice(oneShotControlViewModel)
        checkEnableButton(oneShotControlViewModel)
        // The chosen type is stored so later peripheral map updates keep listing the same tab.
        binding?.tabFilter?.onTabSelect = {
            currentSelectTabType = it
            val devices =
                globalPeripheralViewModel.getDKAWSPeripheralListByType(
                    currentSelectTabType,
                    filterType
                )
            adapter.setData(devices)
        }

        adapter.onDKPeripheralSelected = {
            checkEnableButton(oneShotControlViewModel)
        }

        // Refreshes the tab set first, then the list for the remembered tab, on every change to
        // the peripheral map.
        globalPeripheralViewModel.dkPeripheralMapLiveData
            .observe(viewLifecycleOwner, {
                binding?.tabFilter?.setData(
                    globalPeripheralViewModel.getCurrentContainDeviceType(
                        filterType
                    )
                )
                val devices =
                    globalPeripheralViewModel.getDKAWSPeripheralListByType(
                        currentSelectTabType,
                        filterType
                    )
                adapter.setData(devices)
            })

    }

    //====================
    //==========Method
    //====================
    private fun checkEnableButton(oneShotControlViewModel: OneShotControlViewModel) {
        // Counts entries, not their values, so a peripheral mapped to false (power off) still
        // enables the button.
        if (adapter.currentSelectedPeripheralMap.size > 0)
            binding?.appBar?.enableFinishButton {
                // The map is read when the button is clicked, so picks made after enabling are
                // included.
                oneShotControlViewModel.addSelectedPeripheral(
                    adapter.currentSelectedPeripheralMap,
                    uiGlobalDataViewModel.isDemoMode()
                )
                APPPageRouter.removePage(PagePath.AutomationControlPeripheralList)
            }
        else
            binding?.appBar?.disableFinishButton()
    }

    /**
     * Keys are thingName via toString(), so a peripheral without info is keyed by the string
     * "null". Duplicate thing names overwrite each other, and the last one wins: true then false
     * leaves false.
     */
    private fun syncSelectDevice(oneShotControlViewModel: OneShotControlViewModel) {
        //=== Sync selected device
        oneShotControlViewModel.automationData.value?.selectPeripheralList?.forEach {
            adapter.currentSelectedPeripheralMap[it.selectPeripheral?.info?.thingName.toString()] =
                it.isPowerOn
        }

        // Redraws every row so the pre-selected state appears on existing items.
        adapter.notifyDataSetChanged()
    }

    private fun setPeripheralList() {
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        binding?.rvPeripheral?.layoutManager = layoutManager
        binding?.rvPeripheral?.adapter = adapter
    }

    private fun setAppBar() {
        binding?.appBar?.setCancelClickListener {
            // Cancel only removes the page, so the view model keeps its previous selection and
            // nothing picked here is saved.
            APPPageRouter.removePage(PagePath.AutomationControlPeripheralList)
        }

    }


}
