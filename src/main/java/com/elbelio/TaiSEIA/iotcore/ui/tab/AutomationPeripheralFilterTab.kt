/*
 * Shows a horizontal strip of tabs for filtering by device type, with a leading "All" tab that
 * means no filter. Tabs are built in code into llTabContainer, which comes from the inflated
 * layout. Clicking a tab stores its type, moves the highlight to it and reports the type through
 * onTabSelect, or null for "All". currentSelectedTab and currentSelectedType carry the selection
 * across setData calls, so a rebuilt strip re-highlights the tab whose type is still chosen.
 */
package com.elbelio.TaiSEIA.iotcore.ui.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil

class AutomationPeripheralFilterTab(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * This is the tab drawn as selected, and updateTabStyle turns it back to unselected before
     * moving the highlight.
     */
    private var currentSelectedTab: TextView? = null
    /**
     * Null means "All" is chosen. It starts null, so the first "All" tab built in init is
     * highlighted.
     */
    private var currentSelectedType: HitachiDeviceType? = null
    var onTabSelect: ((HitachiDeviceType?) -> Unit)? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.automation_peripheral_filter_tab, this, true)
        currentSelectedTab = addDefaultAllTab()
    }

    fun setData(peripheralMap: List<HitachiDeviceType>) {
        val tabContainer = findViewById<LinearLayout>(R.id.llTabContainer)!!
        tabContainer.removeAllViews()

        // addDefaultAllTab clears the container again and puts "All" first, so the type tabs are
        // appended after it.
        addDefaultAllTab()

        peripheralMap.forEach { type ->
            val tabItem = createTabItem(type)
            tabItem.setOnClickListener {
                currentSelectedType = type
                updateTabStyle(tabItem)
                onTabSelect?.invoke(type)
            }
            // If the list holds the chosen type twice, the later tab keeps the highlight because
            // updateTabStyle unstyles the earlier one. If the type is absent, no tab ends up
            // highlighted.
            if (currentSelectedType == type) updateTabStyle(tabItem)
            tabContainer.addView(tabItem)
        }
    }

    private fun createTabItem(deviceType: HitachiDeviceType?): TextView {
        return TextView(context, null, 0, R.style.AutomationSelectPeripheralTabUnselected
        ).apply {
            text = if (deviceType == null) {
                context.getString(R.string.General_All)
            } else {
                StringUtil.getPeripheralTypeName(context, deviceType)
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Margins in LayoutParams are in raw pixels, so this gap changes with screen
                // density.
                marginEnd = 24
            }
        }
    }

    private fun updateTabStyle(newSelectedTextView: TextView) {
        currentSelectedTab?.apply {
            setTextAppearance(R.style.AutomationSelectPeripheralTabUnselected)
            setBackgroundResource(R.drawable.automation_peripheral_tab_unselect_bg)
        }

        newSelectedTextView.apply {
            setTextAppearance(R.style.AutomationSelectPeripheralTabSelected)
            setBackgroundResource(R.drawable.automation_peripheral_tab_select_bg)
        }

        currentSelectedTab = newSelectedTextView
    }
    private fun addDefaultAllTab(): TextView {
        val tabContainer = findViewById<LinearLayout>(R.id.llTabContainer)!!
        tabContainer.removeAllViews()

        // A null type makes createTabItem use the General_All label.
        val allTab = createTabItem(null)
        allTab.setOnClickListener {
            currentSelectedType = null
            updateTabStyle(allTab)
            onTabSelect?.invoke(null)
        }

        // After a rebuild, "All" is highlighted only when no specific type is chosen.
        if (currentSelectedType == null) {
            updateTabStyle(allTab)
        }

        tabContainer.addView(allTab)

        return allTab
    }
}
