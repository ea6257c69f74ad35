/*
 * Shows a horizontal strip of tabs for choosing one pairable device type, with no "All" option.
 * init inflates the layout and fills it with four fixed types, and the air conditioner tab starts
 * highlighted because currentSelectedType defaults to it. Clicking a tab stores its type, moves
 * the highlight and reports the type through onTabSelect. The selection is kept across setData
 * calls, so a new list re-highlights the chosen type if it is present.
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

class PairPeripheralFilterTab(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var currentSelectedTab: TextView? = null
    /**
     * The type is non-null, so some type is always recorded as chosen, even when the current list
     * lacks it.
     */
    private var currentSelectedType: HitachiDeviceType = HitachiDeviceType.HITACHI_AIRCON
    var onTabSelect: ((HitachiDeviceType?) -> Unit)? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.pair_peripheral_tab, this, true)

        // setData must run after inflate, because it looks up llTabContainer in the inflated
        // views.
        setData(listOf(HitachiDeviceType.HITACHI_AIRCON,
            HitachiDeviceType.HITACHI_DEHUMIDIFIER,
            HitachiDeviceType.HITACHI_HEATEXCHANGER,
            HitachiDeviceType.HITACHI_AQI))
    }

    fun setData(peripheralMap: List<HitachiDeviceType>) {
        val tabContainer = findViewById<LinearLayout>(R.id.llTabContainer)!!
        tabContainer.removeAllViews()

        peripheralMap.forEach { type ->
            val tabItem = createTabItem(type)
            tabItem.setOnClickListener {
                currentSelectedType = type
                updateTabStyle(tabItem)
                onTabSelect?.invoke(type)
            }
            // Matching by type re-applies the highlight after a rebuild. With duplicate entries
            // only the last one stays highlighted.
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
                // Margins in LayoutParams are in raw pixels, not dp.
                marginEnd = 24
            }
        }
    }

    /**
     * The old tab must be unstyled first, which keeps exactly one tab styled as selected.
     */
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
}
