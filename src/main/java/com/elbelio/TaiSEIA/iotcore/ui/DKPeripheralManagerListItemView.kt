/*
 * Shows a peripheral list row with an optional type header above an image and a name. Callers
 * toggle the header per row, fill in the texts and image, and get the inner peripheral container
 * from getTargetView.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.databinding.SettingPeripheralManagerListItemBinding

class DKPeripheralManagerListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private var binding: SettingPeripheralManagerListItemBinding? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = SettingPeripheralManagerListItemBinding.inflate(layoutInflater, this, true)
    }

    /**
     * The header switches between VISIBLE and GONE, so a hidden header takes no space in the row.
     */
    fun showHeader() {
        binding?.tvType?.visibility = View.VISIBLE
    }

    fun hideHeader() {
        binding?.tvType?.visibility = View.GONE
    }

    fun setHeaderText(header: String) {
        binding?.tvType?.text = header
    }

    fun setTypeImage(resource: Int) {
        binding?.ivType?.setImageResource(resource)
    }

    fun setNameText(name: String) {
        binding?.tvName?.text = name
    }

    fun getTargetView(): LinearLayout {
        // Returns a new, detached LinearLayout when the binding is missing, so the result is never
        // null.
        return binding?.llPeripheral ?: LinearLayout(context)
    }
}
