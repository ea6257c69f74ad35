/*
 * Lets the user pick the fan speed a Modbus automation schedule will apply, from the speeds the
 * edited automation supports. The view model comes from the activity, so the draft automation is
 * shared with the other editing pages. Once the view exists, the app bar is set up and the list is
 * filled. The list is filled again each time the draft changes. The chosen speed stays in
 * selectFanSpeed until the back action writes it to the draft for the current Modbus device.
 */
package com.elbelio.TaiSEIA.iotcore.page.modbusautomationscheduleexecutionfanspeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSESGAutomation
import com.velrobex.www.dkiotsdk.logiclayer.device.modbusdevice.hitachi.statusdefine.ModbusDeviceFanSpeed
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationScheduleExecutionBaseSelectorBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionStringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.esg.DKESGAutomationViewModel

class ModbusAutomationScheduleExecutionFanSpeedPage : BasePage() {

    /**
     * Null means no speed is chosen, and null is what the back action writes in that case.
     */
    internal var selectFanSpeed: ModbusDeviceFanSpeed? = null
    private lateinit var dkESGAutomationViewModel: DKESGAutomationViewModel
    internal lateinit var binding: AutomationScheduleExecutionBaseSelectorBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AutomationScheduleExecutionBaseSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dkESGAutomationViewModel = ViewModelProvider(requireActivity()).get(DKESGAutomationViewModel::class.java)
        setAppBar(dkESGAutomationViewModel.currentAutomationEdit())

        setActionList(dkESGAutomationViewModel.currentAutomationEdit())
        // Each time the draft changes, selectFanSpeed is taken from the draft again, so a tap that
        // has not been saved is replaced.
        dkESGAutomationViewModel.automationEdit.observe(viewLifecycleOwner, {
            setActionList(it)
        })
    }

    private fun setAppBar(dkaws: DKAWSESGAutomation?) {
        binding.appBar.setCancelToBack()
        // The finish button is hidden, so going back is the only action that saves the choice.
        binding.appBar.hideFinishButton()

        val dkAutomationUIViewModel = DKESGAutomationUIViewModel(dkaws)

        binding.appBar.setTitle(dkAutomationUIViewModel.getAutomationExecutionControlTitle(DKAutomationUIViewModel.ExecutionControls.FanSpeed))

        binding.appBar.setCancelClickListener {
            dkESGAutomationViewModel.setAutomationEditFanSpeed(dkESGAutomationViewModel.currentModbusDevice(), selectFanSpeed)
            APPPageRouter.removePage(PagePath.ModbusAutomationScheduleExecutionFanSpeed)
        }
    }

    private fun setActionList(dkaws: DKAWSESGAutomation?) {
        val dkAutomationUIViewModel = DKESGAutomationUIViewModel(dkaws)
        val modbusFanSpeedList = dkAutomationUIViewModel.getFanSpeedExecutionSupportList()
        // The speed already stored in the draft wins, and the default is used only when the draft
        // has none.
        selectFanSpeed =
            dkAutomationUIViewModel.getExecutionModbusFanSpeedStatus() ?: dkAutomationUIViewModel.getDefaultFanSpeed()

        binding.rvAction.setData(modbusFanSpeedList.map { AutomationExecutionStringUtil.getModbusFanSpeedString(it.value) })
        // indexOf gives -1 when the speed is null or not in the list, the same value used below to
        // clear the highlight.
        binding.rvAction.setCurrentSelectPosition(modbusFanSpeedList.indexOf(selectFanSpeed))
        binding.rvAction.setItemClickListener { pos ->
            // Tapping the already selected speed clears the selection
            if (modbusFanSpeedList[pos] != selectFanSpeed) {
                selectFanSpeed = modbusFanSpeedList[pos]
            } else {
                selectFanSpeed = null
                binding.rvAction.setCurrentSelectPosition(-1)
            }
        }
    }
}
