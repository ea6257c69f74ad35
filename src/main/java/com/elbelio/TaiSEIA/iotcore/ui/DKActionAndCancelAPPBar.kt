/*
 * A top bar with a title, an optional subtitle, a cancel button and a right action button. It is
 * inflated through a view binding and filled from the DKActionANdCancelAPPBar styled attributes.
 * By default, cancel calls APPPageRouter.goBack(), and setCancelClickListener replaces that
 * handler. enableFinishButton and disableFinishButton switch the right action's color and click
 * handler together, so the color always matches whether a tap does anything.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.ActionAndCancelAppBarBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter

class DKActionAndCancelAPPBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)  {

    private var binding: ActionAndCancelAppBarBinding? = null

    init {
        binding = ActionAndCancelAppBarBinding.inflate(LayoutInflater.from(context), this, true)
        // 綁定自訂義屬性並填入
        context.obtainStyledAttributes(attrs, R.styleable.DKActionANdCancelAPPBar)
            .apply {
                val strTitle = getString(R.styleable.DKActionANdCancelAPPBar_app_action_cancel_bar_title)
                val strAction = getString(R.styleable.DKActionANdCancelAPPBar_app_action_cancel_bar_right_text)
                // Both strings are read before recycle(), since the TypedArray can't be used after
                // it; a missing title becomes empty text.
                recycle()
                binding?.tvTitle?.text = strTitle.orEmpty()
                // The right text is replaced only when the attribute is set; otherwise the
                // inflated layout's text stays.
                strAction?.let {
                    binding?.tvRightAction?.text = it.toString()
                }
            }
        // 綁定基本會用到的功能
        binding?.tvCancel?.setOnClickListener {
            APPPageRouter.goBack()
        }
    }

    fun setTitle(title:String) {
        binding?.tvTitle?.text = title
    }

    fun setSubTitle(title:String) {
        binding?.tvSubtitle?.visibility = View.VISIBLE
        binding?.tvSubtitle?.text = title
    }

    fun setCancelClickListener(callback:()->Unit) {
        // This replaces the goBack listener set in init, so going back no longer happens unless
        // the callback does it.
        binding?.tvCancel?.setOnClickListener {
            callback()
        }
    }

    fun setCancelToBack(isShowBackText:Boolean = true) {
        if (isShowBackText) {
            binding?.tvCancel?.text = "返回"
        } else {
            binding?.tvCancel?.text = ""
        }
        // The icon goes in the start slot, so it sits on the left in left-to-right layouts and on
        // the right in right-to-left ones.
        val drawable = ContextCompat.getDrawable(this.context, R.drawable.icon_back)
        binding?.tvCancel?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    fun enableFinishButton(callback: () -> Unit){
        binding?.tvRightAction?.setTextColor(ContextCompat.getColor(this.context,R.color.text_interactable_secondary))
        binding?.tvRightAction?.setOnClickListener {
           callback()
        }
    }

    fun disableFinishButton(){
        binding?.tvRightAction?.setTextColor(ContextCompat.getColor(this.context,R.color.text_disable))
        // An empty listener replaces any earlier callback, so taps do nothing while the button is
        // disabled.
        binding?.tvRightAction?.setOnClickListener {
            // Not do anything .
        }
    }

    fun hideFinishButton(){
        binding?.tvRightAction?.visibility = View.GONE
    }

    fun hideCancelButton(){
        binding?.tvCancel?.visibility = View.GONE
    }
}
