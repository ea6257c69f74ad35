/*
 * Shows the current region's electricity use: total kWh, a comparison figure, cost, a bar chart by
 * date, a group pie chart with a colour-label grid, and a peripheral list. Most view models are
 * activity-scoped and shared with other pages of the same activity; one statistic model is scoped
 * to this fragment. Every observed change funnels into updateUI, which rebuilds the peripheral
 * list and recomputes every figure and both charts from it. The date arrows and the tabs only call
 * into ElectricityConsumptionViewModel; the redraws come from the observers. The binding exists
 * only between onCreateView and onDestroyView, so most view access goes through safe calls.
 */
package com.elbelio.TaiSEIA.iotcore.page.electricityconsumptionmainpage

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.tabs.TabLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData
import com.elbelio.TaiSEIA.iotcore.databinding.ElectricityConsumptionMainBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.adapter.DKElectricityMainPeripheralAdapter
import com.elbelio.TaiSEIA.iotcore.ui.adapter.ElectricityGroupChartLabelAdapter
import com.elbelio.TaiSEIA.iotcore.ui.itemdecotration.DKDividerItemDecoration
import com.elbelio.TaiSEIA.iotcore.ui.mpchart.CustomMarkerView
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.BarChartDateData
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.ElectricityConsumptionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity.Period
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalElectricityGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalElectricityStatisticViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalModbusDeviceViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ScreenOrientationViewModel
import java.text.DecimalFormat
import kotlin.math.roundToInt

class ElectricityConsumptionMainPage : BasePage() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the safe calls below turn any late UI work
     * into a no-op instead of touching a destroyed view.
     */
    private var binding: ElectricityConsumptionMainBinding? = null
    private lateinit var electricityConsumptionViewModel: ElectricityConsumptionViewModel
    private lateinit var screenOrientationViewModel: ScreenOrientationViewModel

    private lateinit var globalPeripheralViewModel: GlobalPeripheralViewModel
    private lateinit var globalModbusDeviceViewModel: GlobalModbusDeviceViewModel

    private lateinit var groupViewModel: GlobalGroupViewModel
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var globalElectricityGroupViewModel: GlobalElectricityGroupViewModel

    /**
     * Created once per fragment instance, so it outlives each view and is attached to the new
     * RecyclerView in setPeripheralList every time the view is rebuilt.
     */
    val dkElectricityMainPeripheralAdapter = DKElectricityMainPeripheralAdapter()

    /**
     * Like the peripheral adapter, this one survives view recreation and is reattached in
     * setGroupChartGridList.
     */
    val electricityGroupChartLabelAdapter = ElectricityGroupChartLabelAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            ElectricityConsumptionMainBinding.inflate(
                inflater,
                container,
                false
            )
        // The non-null assertion cannot fail here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope means this instance and its period, date and demo state are shared with
        // other fragments of the same activity, such as the settings page opened from the app bar.
        electricityConsumptionViewModel =
            ViewModelProvider(requireActivity()).get(ElectricityConsumptionViewModel::class.java)
        globalPeripheralViewModel =
            ViewModelProvider(requireActivity()).get(GlobalPeripheralViewModel::class.java)
        globalModbusDeviceViewModel =
            ViewModelProvider(requireActivity()).get(GlobalModbusDeviceViewModel::class.java)
        groupViewModel = ViewModelProvider(requireActivity()).get(GlobalGroupViewModel::class.java)
        uiGlobalDataViewModel =
            ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        globalElectricityGroupViewModel =
            ViewModelProvider(requireActivity()).get(GlobalElectricityGroupViewModel::class.java)
        screenOrientationViewModel =
            ViewModelProvider(requireActivity()).get(ScreenOrientationViewModel::class.java)
        // Fragment scope, held only in this local; it is used just to observe the statistic map,
        // and any change triggers a full updateUI.
        val globalElectricityStatisticViewModel =
            ViewModelProvider(this).get(GlobalElectricityStatisticViewModel::class.java)

        // Demo mode is copied into the consumption view model before updateUI, so the
        // recomputation that follows already uses the new mode.
        uiGlobalDataViewModel.currentLiveData.observe(viewLifecycleOwner) {
            electricityConsumptionViewModel.isDemoMode = it.demoMode
            updateUI()
        }

        groupViewModel.dkGroupMapLiveData.observe(viewLifecycleOwner) {
            updateUI()
        }

        globalElectricityStatisticViewModel.dkElectricityStatisticMapLiveData.observe(
            viewLifecycleOwner
        ) {
            updateUI()
        }

        // The formatted date text goes straight to the header; updateUI then refreshes the figures
        // and arrow states for that date.
        electricityConsumptionViewModel.currentTime.observe(viewLifecycleOwner) {
            binding?.tvData?.text = it
            updateUI()
        }

        globalElectricityGroupViewModel.dkElectricityGroupMapLiveData.observe(viewLifecycleOwner) {
            updateUI()
        }

        screenOrientationViewModel.screenOrientation.observe(viewLifecycleOwner) {
            setupOrientationLayout(it)
        }

        // LiveData delivers to these observers only once the view lifecycle is started, which is
        // after onViewCreated returns, so the adapters and tabs set up below are in place before
        // the first updateUI runs.
        setAPPBar()
        setTabBar()
        setPeripheralList()
        setGroupChartGridList()


        // Nothing is redrawn here; the change is expected to reach the page through the
        // currentTime observer, and updateUI disables this arrow when no earlier period exists.
        binding?.imgPre?.setOnClickListener {
            electricityConsumptionViewModel.moveDateTimeBackward()
        }

        binding?.imgNext?.setOnClickListener {
            electricityConsumptionViewModel.moveDateTimeForward()
        }
    }

    // 切换画面改变app bar的高度默认为-2
    private fun setupOrientationLayout(isLandscape: Boolean) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; in landscape the height becomes
        // GlobalUtility.pxToDp(250) truncated to an Int.
        val appBarLayoutParams = binding?.appBar?.layoutParams
        appBarLayoutParams?.height =
            if (isLandscape)
                GlobalUtility.pxToDp(
                    requireContext(),
                    250f
                ).toInt()
            else -2
        // Reassigning layoutParams makes the view request a new layout, which in-place edits to
        // the height alone would not do.
        binding?.appBar?.layoutParams = appBarLayoutParams
    }

    private fun setGroupChartGridList() {
        binding?.rvGroupChartLabel?.adapter = electricityGroupChartLabelAdapter
        binding?.rvGroupChartLabel?.setHasFixedSize(true)
    }

    private fun setPeripheralList() {
        // Changes to either the peripheral map or the Modbus device map rebuild the same list, so
        // the rows stay current whichever source updates.
        globalPeripheralViewModel.dkPeripheralMapLiveData.observe(viewLifecycleOwner) {
            dkElectricityMainPeripheralAdapter.setData(getElectricityList())
        }

        globalModbusDeviceViewModel.modbusMapLiveData.observe(viewLifecycleOwner) {
            dkElectricityMainPeripheralAdapter.setData(getElectricityList())
        }
        // The adapter receives the shared consumption view model so its rows can read the same
        // period and date as the page.
        dkElectricityMainPeripheralAdapter.electricityViewModel = electricityConsumptionViewModel
        binding?.rvPeripheral?.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding?.rvPeripheral?.adapter = dkElectricityMainPeripheralAdapter
        binding?.rvPeripheral?.setHasFixedSize(true)
        val decoration = DKDividerItemDecoration(requireActivity())
        binding?.rvPeripheral?.addItemDecoration(decoration)

    }

    private fun getElectricityList(): List<UIPeripheralData> {
        // Builds a fresh UIPeripheralViewModel on each call, and updateUI calls this several times
        // per refresh. With no current region, the nullable id's toString yields the text "null".
        val uiPeripheralViewModel = UIPeripheralViewModel(requireActivity())
        return uiPeripheralViewModel.getElectricMainUIPeripheralList(
            uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString()
        )
    }

    private fun setAPPBar() {
        // The app bar icon opens the consumption settings page.
        binding?.appBar?.setRightOneIcon(R.drawable.icon_app_bar_electricity) {
            APPPageRouter.naviTo(PagePath.ElectricityConsumptionSetting)
        }
    }

    private fun updateUI() {
        // Group percentages are recomputed first so the pie chart built later in this method reads
        // up-to-date values.
        electricityConsumptionViewModel.updateElectricityGroupPercentage()

        binding?.tvTotalPower?.text =
            electricityConsumptionViewModel.getAllkWh(getElectricityList()).toString()

        // At either end of the browsable range the arrow is dimmed to half opacity and disabled,
        // so taps cannot move the date past the limit.
        if (electricityConsumptionViewModel.canMoveDateTimeBackward()) {
            binding?.imgPre?.alpha = 1f
            binding?.imgPre?.isEnabled = true
        } else {
            binding?.imgPre?.alpha = 0.5f
            binding?.imgPre?.isEnabled = false

        }

        if (electricityConsumptionViewModel.canMoveDateTimeForward()) {
            binding?.imgNext?.alpha = 1f
            binding?.imgNext?.isEnabled = true
        } else {
            binding?.imgNext?.alpha = 0.5f
            binding?.imgNext?.isEnabled = false
        }

        // Week hides the comparison row. Month shows current minus last year's same-period total,
        // which can be negative. Year shows a monthly average.
        when (electricityConsumptionViewModel.currentPeriod) {
            Period.WEEK -> {
                binding?.llComparePower?.visibility = View.GONE
                binding?.tvCompareWording?.text = ""
            }
            Period.MONTH -> {
                binding?.llComparePower?.visibility = View.VISIBLE
                binding?.tvComparePower?.text =
                    (electricityConsumptionViewModel.getAllkWh(getElectricityList()) - electricityConsumptionViewModel.getLastYearAllKWh(
                        getElectricityList()
                    )).toString()
                binding?.tvCompareWording?.text =
                    getString(R.string.Electricity_Consumption_Cell_Compare_Same_Time)
            }
            Period.YEAR -> {
                binding?.llComparePower?.visibility = View.VISIBLE
                // The yearly total is split over 12 months; for example, a total of 1200 is shown
                // as 100.
                binding?.tvComparePower?.text =
                    (electricityConsumptionViewModel.getAllkWh(getElectricityList())
                        .div(12)).toString()
                binding?.tvCompareWording?.text =
                    getString(R.string.Electricity_Consumption_Cell_Average_Monthly_Electricity)
            }
            else -> {
            }
        }

        // "#,###" groups thousands and shows no decimals. For example, 1234 kWh at a cost of 2.5
        // gives 3085.0, which roundToInt makes 3085 and the formatter shows as "3,085".
        val formatter = DecimalFormat("#,###")
        binding?.tvCost?.text =
            formatter.format((electricityConsumptionViewModel.getAllkWh(getElectricityList())
                .toFloat() * electricityConsumptionViewModel.getElectricityCost()).roundToInt())
        binding?.tvCostUnit?.text = getString(
            R.string.Electricity_Consumption_Cust_Format,
            electricityConsumptionViewModel.getElectricityCost()
        )

        setBarChart()

        setGroupChart()

        // The list is rebuilt and the whole RecyclerView refreshed on every updateUI, not only
        // when the peripheral maps change.
        dkElectricityMainPeripheralAdapter.setData(getElectricityList())
        dkElectricityMainPeripheralAdapter.notifyDataSetChanged()

        val spannableString =
            SpannableString(getString(R.string.Electricity_Device_Hint_2))

        // The "<icon_app_bar_electricity>" token in the hint text is swapped for the small app bar
        // icon, so the hint shows the same symbol the user taps.
        binding?.tvDeviceHint?.text =
            StringUtil.replaceStringWithDrawable(
                requireContext(),
                spannableString,
                "<icon_app_bar_electricity>",
                R.drawable.icon_app_bar_electricity_s
            )
    }

    private fun setBarChart() {
        // Each entry carries a BarChartDateData in its data field, which the x-axis formatter
        // below reads for its label text.
        val chartDateList = electricityConsumptionViewModel.getBarChartEntryList(
            requireContext(), getElectricityList()
        )

        val barDataSet =
            BarDataSet(
                chartDateList,
                getString(R.string.Electricity_Consumption_Cell_Accumulated)
            )
        // All bars share one colour; a tapped bar is drawn in the theme's primary colour at full
        // alpha (255).
        barDataSet.setColors(mutableListOf(Color.parseColor(("#8FDFF8"))))
        barDataSet.setValueTextColor(Color.parseColor(("#000000")))
        barDataSet.setHighLightColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_primary
            )
        );
        barDataSet.setHighLightAlpha(255)
        barDataSet.setValueTextSize(12f)
        barDataSet.setHighlightEnabled(true)

        val barData = BarData(barDataSet)
        barData.barWidth = 0.3f
        // Value labels are drawn transparent so no numbers sit above the bars; the marker view
        // shows a bar's value when it is tapped instead.
        barData.setValueTextColor(Color.TRANSPARENT)

        binding?.barchart?.setPinchZoom(false)
        binding?.barchart?.setScaleEnabled(false)
        binding?.barchart?.setHighlightPerTapEnabled(true)
        // 设置轴方向
        binding?.barchart?.description?.isEnabled = false
        binding?.barchart?.axisRight?.isEnabled = false
        binding?.barchart?.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        binding?.barchart?.xAxis?.setCenterAxisLabels(false)
        // A granularity of 1 keeps axis labels on whole steps, which the formatter treats as list
        // indices.
        binding?.barchart?.xAxis?.granularity = 1f
        binding?.barchart?.xAxis?.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // X positions at or beyond the list size get an empty label. For example, with 7
                // entries, a value of 7.0 gives "" instead of an index error. Otherwise
                // value.toInt() truncates to the entry index.
                if (chartDateList.size <= value) return ""
                val data =
                    (chartDateList[value.toInt()].data as BarChartDateData).xAxisShowDate
                return data
            }

        }
        // Pinning the axis minimum at 0 keeps bars growing from zero even when all values are
        // large.
        binding?.barchart?.axisLeft?.axisMinimum = 0f

        binding?.barchart?.setMarker(
            CustomMarkerView(
                requireContext(),
                R.layout.bar_chart_markview
            )
        )
        binding?.barchart?.legend?.isEnabled = false
        binding?.barchart?.data = barData
        binding?.barchart?.invalidate()
    }

    private fun setGroupChart() {
        val groupPercentage =
            electricityConsumptionViewModel.getGroupPercentage(
                requireContext(), getElectricityList(),
                groupViewModel.getGroupListByRegion(uiGlobalDataViewModel.getCurrentRegion()?.regionId.toString())
            )
        // The first map entry is shown as the top group, so this relies on getGroupPercentage
        // ordering its result. On an empty map, first() throws NoSuchElementException.
        binding?.tvMostGroupName?.text = groupPercentage.entries.first().key.groupName
        binding?.tvNostGroupPercentage?.text = groupPercentage.entries.first().value.toString()

        binding?.pieChart?.description?.isEnabled = false
        binding?.pieChart?.setDrawCenterText(true)
        binding?.pieChart?.setDrawHoleEnabled(true)

        val pieEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        val electricityGroupChartLabelData =
            ArrayList<ElectricityGroupChartLabelAdapter.ElectricityGroupChartLabelData>()
        for (data in groupPercentage.entries.withIndex()) {
            val chartLabelData = ElectricityGroupChartLabelAdapter.ElectricityGroupChartLabelData()
            // The "other" group always gets otherColor. Other groups cycle through colorList by
            // loop index modulo its size, so with 5 colours the entry at index 6 gets colour 1.
            // The pie slice and its grid label get the same colour.
            if (ElectricityConsumptionViewModel.otherGroupId == data.value.key.groupId) {
                colors.add(
                    ElectricityConsumptionViewModel.otherColor.toArgb()
                )
                chartLabelData.labelColor =
                    ElectricityConsumptionViewModel.otherColor
            } else {
                colors.add(
                    ElectricityConsumptionViewModel.colorList[data.index % ElectricityConsumptionViewModel.colorList.size].toArgb()
                )
                chartLabelData.labelColor =
                    ElectricityConsumptionViewModel.colorList[data.index % ElectricityConsumptionViewModel.colorList.size]
            }
            // The slice value is the group's percentage, and its label is the group name; entry
            // labels are hidden below, so the label grid shows the names instead.
            pieEntries.add(PieEntry(data.value.value.toFloat(), data.value.key.groupName))
            chartLabelData.labelPercentage = data.value.value.toFloat()
            chartLabelData.labelText = data.value.key.groupName.toString()
            electricityGroupChartLabelData.add(chartLabelData)
        }

        // Declared var because the all-zero case below replaces the data set.
        var pieDataSet =
            PieDataSet(pieEntries, "")
        pieDataSet.setDrawValues(false)
        pieDataSet.setColors(colors)

        // With no consumption at all, show a single full slice in the "other" color
        if (groupPercentage.values.sum() == 0.toDouble()) {
            // Only the pie is replaced; the label grid still receives the per-group rows with
            // their zero percentages built above.
            pieEntries.clear()
            pieEntries.add(PieEntry(1f))
            pieDataSet =
                PieDataSet(pieEntries, "")
            pieDataSet.setDrawValues(false)
            pieDataSet.setColors(ElectricityConsumptionViewModel.otherColor.toArgb())
        }

        val pieData = PieData(pieDataSet)
        binding?.pieChart?.data = pieData

        binding?.pieChart?.legend?.isEnabled = false
        binding?.pieChart?.setDrawEntryLabels(false)
        binding?.pieChart?.setDrawSlicesUnderHole(false)
        electricityGroupChartLabelAdapter.setData(electricityGroupChartLabelData)
        electricityGroupChartLabelAdapter.notifyDataSetChanged()
        binding?.pieChart?.invalidate()
    }

    private fun setTabBar() {
        // Tabs are added as week, month and year, so onTabSelected receives positions 0, 1 and 2
        // in that order. The first tab added to the empty layout becomes selected before the
        // listener is attached, so that initial selection does not call onTabSelected.
        binding?.tabLayout!!.apply {
            val tab0 = newTab()
            tab0.text = getString(R.string.Electricity_Consumption_Tab_Week)
            addTab(tab0)
        }
        binding?.tabLayout!!.apply {
            val tab0 = newTab()
            tab0.text = getString(R.string.Electricity_Consumption_Tab_Month)
            addTab(tab0)
        }
        binding?.tabLayout!!.apply {
            val tab0 = newTab()
            tab0.text = getString(R.string.Electricity_Consumption_Tab_Year)
            addTab(tab0)
        }
        binding?.tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Clearing the highlight keeps the marker of a bar from the old period from
                // staying on screen over the new data.
                binding?.barchart?.highlightValue(null)
                electricityConsumptionViewModel.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // and its adapters live on.
        binding = null
    }
}
