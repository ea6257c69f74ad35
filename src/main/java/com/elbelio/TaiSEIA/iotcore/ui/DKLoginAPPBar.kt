/*
 * Builds an app bar with a title, an optional subtitle and a back image whose tap calls
 * APPPageRouter.goBack(). Both texts come from XML attributes at construction and can be replaced
 * later through the two setters.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.LoginAppBarBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter

class DKLoginAPPBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):LinearLayout(context, attrs) {

    private var binding: LoginAppBarBinding? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = LoginAppBarBinding.inflate(layoutInflater, this,true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKLoginAPPBar)
        val title = typedArray.getString(R.styleable.DKLoginAPPBar_app_title)
        val subtitle = typedArray.getString(R.styleable.DKLoginAPPBar_app_subtitle)

        // Both strings are read before this, so the array is no longer needed.
        typedArray.recycle()

        binding?.tvTitle?.text = title

        // The subtitle is made visible only when the attribute is given; setSubTitle changes just
        // its text and never its visibility.
        if(subtitle != null) {
            binding?.tvSubtitle?.visibility = View.VISIBLE
            binding?.tvSubtitle?.text = subtitle.toString()
        }

        binding?.imgBack?.setOnClickListener {
            APPPageRouter.goBack()
        }
    }

    fun setTitle(title:String){
        binding?.tvTitle?.text = title.toString()
    }

    fun setSubTitle(subtitle:String){
        binding?.tvSubtitle?.text = subtitle.toString()
    }

}
