/*
 * Shows one row of a user-management list: it inflates its item layout into itself, exposes
 * setters for the header, type icon, name and email, and hands out the trailing image view so
 * callers can attach actions to it.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.databinding.SettingUserManagerItemBinding

class DKUserManagerItemView : LinearLayout {
    private var binding : SettingUserManagerItemBinding? = null

    constructor (context: Context) : this(context, null)
    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * LinearLayout; the one-argument constructor also ends up here.
     */
    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //把目前既有的view加到該元件中
        binding = SettingUserManagerItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun showHeader() { binding?.tvType?.visibility = View.VISIBLE }
    fun hideHeader() { binding?.tvType?.visibility = View.GONE }
    fun setHeaderText(header: String) { binding?.tvType?.text = header }
    fun setTypeImage(resource: Int) { binding?.ivType?.setImageResource(resource) }
    fun setNameText(name: String) { binding?.tvName?.text = name }
    fun setEmailText(email: String) { binding?.tvMail?.text = email }
    fun getTargetView(): ImageView { return binding?.ivMore ?: ImageView(context) }
}
