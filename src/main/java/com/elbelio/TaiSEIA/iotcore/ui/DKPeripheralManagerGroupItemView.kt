/*
 * Shows a group row in the peripheral manager list with a name, and exposes its more-options image
 * to callers through getTargetView.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.databinding.SettingPeripheralManagerGroupItemBinding

class DKPeripheralManagerGroupItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private var binding: SettingPeripheralManagerGroupItemBinding? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = SettingPeripheralManagerGroupItemBinding.inflate(layoutInflater, this, true)
    }

    fun setNameText(name: String) {
        binding?.tvName?.text = name
    }

    fun getTargetView(): ImageView {
        // Falls back to a new, detached ImageView if the binding is missing, so callers always get
        // a non-null view.
        return binding?.ivMore ?: ImageView(context)
    }
}
