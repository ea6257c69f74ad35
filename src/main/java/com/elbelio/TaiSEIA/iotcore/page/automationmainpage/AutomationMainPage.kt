/*
 * Hosts the automation main screen: a two-tab pager that shows an automation list and a one-shot
 * control list, with tab labels set through TabLayoutMediator and swiping turned off. Four view
 * models are taken from the activity, so they are shared with other pages in that activity. The
 * current user's host flag decides whether the app bar shows an add button, and the screen
 * orientation sets the app bar height. What the add button does depends on the tab selected when
 * it is tapped. Automation data is cleared when the view is destroyed.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationmainpage

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.data.UIAutomationType
import com.elbelio.TaiSEIA.iotcore.databinding.AutomationMainBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKSelectAutomationTypeFragment
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.ScreenOrientationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationUIViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIPeripheralViewModel

class AutomationMainPage : BasePage() {
    /**
     * Set in onCreateView; every later access goes through safe calls or !! on this reference.
     */
    private var binding : AutomationMainBinding? = null

    /**
     * Tab indexes must match the pager positions used by AutomationViewPagerAdapter: 0 is the
     * automation list and 1 is the one-shot list.
     */
    private enum class AutomationTab(val tab : Int){
        Automation(0),
        OneShot(1)
    }

    private lateinit var automationViewModel : AutomationViewModel
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var globalCurrentUserViewModel : GlobalCurrentUserViewModel
    private lateinit var screenOrientationViewModel: ScreenOrientationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = AutomationMainBinding.inflate(inflater, container, false)
        binding = view
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        automationViewModel = ViewModelProvider(this.requireActivity()).get(AutomationViewModel::class.java)
        uiGlobalDataViewModel = ViewModelProvider(this.requireActivity()).get(UIGlobalDataViewModel::class.java)
        globalCurrentUserViewModel = ViewModelProvider(this.requireActivity()).get(GlobalCurrentUserViewModel::class.java)
        screenOrientationViewModel = ViewModelProvider(this.requireActivity()).get(ScreenOrientationViewModel::class.java)

        // Runs again on each user update: host users get the add button, and for anyone else it is
        // removed.
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner){ user ->
            if (user.isHost == true) {
                this.setupRightOne()
            } else {
                this.binding?.appBar?.clearRightOne()
            }
        }

        // The emitted value is taken as non-null and used as the landscape flag.
        screenOrientationViewModel.screenOrientation.observe(viewLifecycleOwner) {
            this.setupOrientationLayout(it!!)
        }

        // Applies the current host state at once, because LiveData observers only receive values
        // after the view lifecycle has started.
        if (this.globalCurrentUserViewModel.getData()?.isHost == true) {
            this.setupRightOne()
        }

        setTabViewPager()
    }

    private fun setupOrientationLayout(isLandscape: Boolean) {
        val layoutParams = binding?.appBar?.layoutParams
        // In landscape the app bar gets the fixed size that pxToDp returns for 250. In portrait it
        // wraps its content.
        layoutParams?.height = if (isLandscape)
            GlobalUtility.pxToDp(this.requireContext(), 250f).toInt()
        else
            ViewGroup.LayoutParams.WRAP_CONTENT

        binding?.appBar?.layoutParams = layoutParams
    }

    private fun setupRightOne(){
        this.binding?.appBar?.setRightOneIcon(R.drawable.icon_app_bar_add) {
            // The tab is read when the button is tapped, so one button serves both tabs.
            val type = this.binding?.tabLayout?.selectedTabPosition
            if (type == AutomationTab.Automation.tab) {
                // If a Modbus device is present, a bottom sheet lets the user pick the automation
                // type. Otherwise an IoTCore automation is started directly: the demo flag is set
                // first, then the new automation, then navigation to the schedule page.
                if(UIPeripheralViewModel(requireActivity()).hasModbusDevice()) {
                    DKSelectAutomationTypeFragment.newInstance(this).show()
                } else {
                    val instance = AutomationUIViewModel()
                    instance.setDemoMode(this@AutomationMainPage.requireActivity() ,uiGlobalDataViewModel.isDemoMode())
                    instance.startNewAutomation(this@AutomationMainPage.requireActivity(), UIAutomationType.IoTCore)
                    APPPageRouter.naviTo(PagePath.AutomationScheduleCreate)
                }
            } else if (type == AutomationTab.OneShot.tab) {
                APPPageRouter.naviTo(PagePath.AutomationControlCreate)
            }
        }
    }

    private fun setTabViewPager() {
        // Pages change only through tab taps, never by swiping.
        binding?.vpMain?.isUserInputEnabled = false
        binding?.vpMain?.adapter = AutomationViewPagerAdapter(this)

        // Needs the binding from onCreateView. Positions outside 0 and 1 keep their default text.
        val tabMediator = TabLayoutMediator(binding!!.tabLayout, binding!!.vpMain) { tab, position ->
            if (position == AutomationTab.Automation.tab){
                tab.text = getString(R.string.Automation_Main_Page_Tab_Automatuin)
            }
            if (position == AutomationTab.OneShot.tab){
                tab.text = getString(R.string.Automation_Main_Page_Tab_One_Shot_Control)
            }
        }
        tabMediator.attach()

        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Takes child 1 of the tab view as its label TextView. The selected tab is drawn
                // bold.
                val textView : TextView = (tab.view.getChildAt(1)) as TextView
                textView.setTypeface(null, Typeface.BOLD)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            }

            // Both states use 18sp, so only the weight changes between selected and unselected
            // tabs.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView : TextView = (tab.view.getChildAt(1)) as TextView
                textView.setTypeface(null, Typeface.NORMAL)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is scoped to the activity and outlives this view, so its data is cleared
        // here.
        automationViewModel.clearAllData()
    }
}
