/*
 * Builds the main tabbed screen: a ViewPager2 filled by TabMainViewpager2Adapter and a TabLayout
 * of four custom icon-and-label tabs, linked by TabLayoutMediator. onViewCreated first subscribes
 * to the activity-scoped ScreenOrientationViewModel, which hides the tab bar when it emits true
 * and shows it on false. It then creates the presenter, which starts the IoTCoreSmartHome system
 * unless MainActivity.isOrientationIng is set, and finally wires the pager. The selection listener
 * switches each tab between a focused icon with primary colour and a plain icon with secondary
 * text colour, using the positions fixed by the companion constants.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elbelio.TaiSEIA.iotcore.MainActivity
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.TabItemBinding
import com.elbelio.TaiSEIA.iotcore.databinding.TabMainBinding
import com.elbelio.TaiSEIA.iotcore.page.tabmain.adapter.TabMainViewpager2Adapter
import com.elbelio.TaiSEIA.iotcore.viewmodel.ScreenOrientationViewModel

class TabMainPage : BasePage(), TabMainContract.View {
    private lateinit var presenter: TabMainPresenter
    private lateinit var binding: TabMainBinding

    /**
     * Tab indexes shared by the mediator's tab setup and the selection listener; they run from 0
     * to 3, matching the positions TabLayoutMediator passes in.
     */
    companion object {
        const val HubPosition = 0
        const val SchedulePosition = 1
        const val Electricity = 2
        const val Mine = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in a lateinit field so later callbacks such as showTabLayout can
        // reach the tab bar; attachToParent is false because the fragment manager adds the
        // returned root itself.
        binding = TabMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().let {
            // Using the activity as the ViewModelProvider owner shares one
            // ScreenOrientationViewModel with the activity, and observing on viewLifecycleOwner
            // stops updates once this view is destroyed, so the callbacks never touch a stale
            // binding.
            ViewModelProvider(it).get(ScreenOrientationViewModel::class.java).screenOrientation.observe(viewLifecycleOwner,{
                isTransform-> if(isTransform) hideTabLayout() else showTabLayout()
            })
        }

        presenter = TabMainPresenter(this)

        // startSystem runs only when MainActivity.isOrientationIng is false; while it is true, the
        // view is still built but the system start is skipped.
        if (!MainActivity.isOrientationIng) {
            presenter.startSystem()
        }
        setViewPager2()
    }

    private fun setViewPager2() {
        // Swipe paging is off, so pages change only through tab selection.
        binding.vpMain.isUserInputEnabled = false
        binding.vpMain.adapter = TabMainViewpager2Adapter(this)

        // attach() creates one tab per adapter item and calls this block with each position; every
        // tab gets its own freshly inflated TabItemBinding as its custom view.
        TabLayoutMediator(binding.tabLayout, binding.vpMain) { tab, position ->
            when (position) {
                HubPosition -> {
                    // Position 0 is the tab selected when the tabs are first built, and the
                    // selection listener is added only after attach, so its focused icon and
                    // primary text colour are set here directly.
                    val tabItemBinding = getTabItemView()
                    tabItemBinding.let {
                        it.imgTabIcon.setImageResource(R.drawable.tab_home_focus)
                        it.tvTabText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                        it.tvTabText.text = getString(R.string.Tab_Peripheral)
                        tab.customView = it.root
                    }
                }
                SchedulePosition -> {
                    val tabItemBinding = getTabItemView()
                    tabItemBinding.let {
                        it.imgTabIcon.setImageResource(R.drawable.tab_schedule)
                        it.tvTabText.text = getString(R.string.Tab_Schedule)
                        tab.customView = it.root
                    }
                }
                Electricity -> {
                    val tabItemBinding = getTabItemView()
                    tabItemBinding.let {
                        it.imgTabIcon.setImageResource(R.drawable.tab_electricity)
                        it.tvTabText.text = getString(R.string.Tab_Electricity)
                        tab.customView = it.root
                    }
                }
                Mine -> {
                    val tabItemBinding = getTabItemView()
                    tabItemBinding.let {
                        it.imgTabIcon.setImageResource(R.drawable.tab_mine)
                        it.tvTabText.text = getString(R.string.Tab_Mine)
                        tab.customView = it.root
                    }
                }
            }
        }.attach()

        // Swaps each tab's custom view between focused and plain states; the icon and label are
        // looked up by id inside tab.customView, so this relies on the views set by the mediator
        // above.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    HubPosition -> {
                    }
                    SchedulePosition -> {
                    }
                    Electricity -> {
                    }
                    Mine -> {
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // A null tab or missing custom view leaves both lookups null, and the safe calls
                // below then do nothing.
                val imageView = tab?.customView?.findViewById<ImageView>(R.id.img_tab_icon)
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_tab_text)
                when (tab?.position) {
                    HubPosition -> {
                        imageView?.setImageResource(R.drawable.tab_home)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                    }
                    SchedulePosition -> {
                        imageView?.setImageResource(R.drawable.tab_schedule)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                    }
                    Electricity -> {
                        imageView?.setImageResource(R.drawable.tab_electricity)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                    }
                    Mine -> {
                        imageView?.setImageResource(R.drawable.tab_mine)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val imageView = tab?.customView?.findViewById<ImageView>(R.id.img_tab_icon)
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_tab_text)
                when (tab?.position) {
                    HubPosition -> {
                        imageView?.setImageResource(R.drawable.tab_home_focus)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                    }
                    SchedulePosition -> {
                        imageView?.setImageResource(R.drawable.tab_schedule_focus)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                    }
                    Electricity -> {
                        imageView?.setImageResource(R.drawable.tab_electricity_focus)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                    }
                    Mine -> {
                        imageView?.setImageResource(R.drawable.tab_mine_focus)
                        textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                    }
                }
            }
        })
    }

    private fun getTabItemView(): TabItemBinding {
        // Inflated without a parent, so the root carries no layout params until TabLayout adds it
        // as the tab's custom view.
        return TabItemBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    }

    private fun setTabWrapContent(view: ImageView) {
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    override fun showTabLayout() {
        binding.tabLayout?.visibility = View.VISIBLE
    }

    override fun hideTabLayout() {
        // GONE rather than INVISIBLE removes the bar from layout, letting the pager take its
        // space.
        binding.tabLayout?.visibility = View.GONE
    }
}
