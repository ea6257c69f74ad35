/*
 * Shows one automation as a list row that can be expanded. setData stores the automation, and
 * bindView builds a new AutomationUIViewModel from it to fill the views, so call setData before
 * bindView. Tapping the arrow flips isExpand and binds again. Collapsed, the row shows a short
 * condition line. Expanded, it shows a long condition line and the execution section that
 * setExecution fills. The enable switch flips the view model's state and reports the automation
 * type and its JSON through onEnableChange.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationData
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationExecutionItemBinding
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationListItemBinding
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.DKAutomationUIViewModel

class DKAutomationListItemView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private var binding: AutomationListItemBinding? = null
    private var sdkAutoData: UIAutomationData? = null

    constructor(context: Context) : this(context, null)

    init {
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's children and
        // the binding lasts for the life of the view.
        binding = AutomationListItemBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        // The row fills the parent's width and wraps its height, so it stacks in a vertical list.
        setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The listener reads isExpand only when clicked, so it is safe that the property is
        // declared below this init block.
        binding?.imgExpand?.setOnClickListener {
            isExpand = !isExpand
            bindView(isExpand)
        }
    }

    var isExpand: Boolean = false
    var isDemoMode: Boolean = false
    var isHost: Boolean = false
    /**
     * Called after the user toggles the switch, with the automation type and the view model's JSON
     * taken after setEnable runs.
     */
    var onEnableChange: ((UIAutomationType?, String) -> Unit)? = null

    fun setData(sdkData: UIAutomationData) {
        sdkAutoData = sdkData
    }

    fun bindView(isExpand: Boolean) {
        // A new view model is built on every bind, so nothing is kept between binds. The switch
        // listener below captures this instance.
        val viewModel = AutomationUIViewModel(sdkAutoData)
        val condition: String = viewModel.getConditionWording(isDemoMode)
        this.isExpand = isExpand
        // The switch can only be toggled when isHost is true.
        binding?.switchEnable?.setEnabled(isHost)
        if (isExpand) {
            binding?.tvConditionLong?.visibility = VISIBLE
            binding?.tvConditionShort?.visibility = GONE
            binding?.llExecutionActionContainer?.visibility = VISIBLE
            binding?.imgExpand?.setImageResource(R.drawable.icon_arrow_up)
            binding?.tvConditionLong?.text = condition
            setExecution(viewModel)
        } else {
            binding?.tvConditionLong?.visibility = GONE
            binding?.llExecutionActionContainer?.visibility = GONE
            binding?.tvConditionShort?.visibility = VISIBLE
            binding?.imgExpand?.setImageResource(R.drawable.icon_arrow_down)
            binding?.tvConditionShort?.text = condition
            hideExecution()
        }


        // The checked state is set before the click listener is attached. A click listener, unlike
        // a checked-change listener, does not fire on this call.
        binding?.switchEnable?.setChecked(viewModel.isEnable())
        binding?.switchEnable?.setOnClickListener {
            // If isEnable() was true, the click stores false, and the callback then reports JSON
            // built from that new state.
            viewModel.setEnable(!viewModel.isEnable())
            onEnableChange?.invoke(viewModel.automationType, viewModel.convertToJsonString())
        }

        binding?.tvAutoName?.text = viewModel.getAutomationName()
        binding?.imgAutoType?.setImageResource(viewModel.getConditionCategoryImage())
    }

    fun hideExecution() {
        binding?.llExecutionActionContainer?.visibility = GONE
    }

    /**
     * The exe name comes from the first peripheral's info.customDeviceName. Any null along that
     * chain leaves the text null.
     */
    fun setExecution(dkAutomationViewModel: DKAutomationUIViewModel) {
        binding?.llExecutionActionContainer?.visibility = VISIBLE
        //set first execution peripheral
        binding?.iconType?.setImageResource(dkAutomationViewModel.getExecutionPeripheralImage())
        binding?.tvExeName?.text =
            dkAutomationViewModel.getFirstExecutionPeripheral()?.info?.customDeviceName
        binding?.tvPowerState?.text = dkAutomationViewModel.getPowerExecutionString()
        // Rows from the last bind are removed first. Otherwise rebinding a reused row would keep
        // adding rows.
        binding?.llExeItemContainer?.removeAllViews()
        // The item container stays hidden unless at least one non-power execution adds a row
        // below.
        binding?.llExeItemContainer?.visibility = GONE
        if (!dkAutomationViewModel.getExecutionFilterOutPower().isEmpty()) {
            for (item in dkAutomationViewModel.getExecutionFilterOutPower()) {
                binding?.llExeItemContainer?.visibility = VISIBLE
                val itemBinding = AutomationExecutionItemBinding.inflate(
                    LayoutInflater.from(getContext())
                )

                itemBinding.tvCategory.text = dkAutomationViewModel.getExecutionCategoryString(item)
                itemBinding.tvValue.text =
                    dkAutomationViewModel.getExecutionCategoryValueString(item)

                binding?.llExeItemContainer?.addView(itemBinding.getRoot())
            }
        }
    }

    /**
     * bindView calls this overload, because its argument is statically an AutomationUIViewModel.
     */
    fun setExecution(viewModel: AutomationUIViewModel) {
        binding?.llExecutionActionContainer?.visibility = VISIBLE
        //set first execution peripheral
        binding?.iconType?.setImageResource(viewModel.getExecutionPeripheralImage())
        binding?.tvExeName?.text = viewModel.getFirstExecutionPeripheralName()
        binding?.tvPowerState?.text = viewModel.getPowerExecutionString()
        binding?.llExeItemContainer?.removeAllViews()
        binding?.llExeItemContainer?.visibility = GONE
        if (!viewModel.getExecutionFilterOutPower().isEmpty()) {
            // Each non-power execution gets its own inflated row with a category label and a
            // value. With an empty list, the container stays hidden.
            for (item in viewModel.getExecutionFilterOutPower()) {
                binding?.llExeItemContainer?.visibility = VISIBLE
                val itemBinding = AutomationExecutionItemBinding.inflate(
                    LayoutInflater.from(getContext())
                )

                itemBinding.tvCategory.text = viewModel.getExecutionCategoryString(item)
                itemBinding.tvValue.text = viewModel.getExecutionCategoryValueString(item)

                binding?.llExeItemContainer?.addView(itemBinding.getRoot())
            }
        }
    }


}
