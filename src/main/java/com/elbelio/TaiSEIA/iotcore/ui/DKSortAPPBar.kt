/*
 * A title bar with a back icon, an optional subtitle, a cancel label and a right-side text action,
 * inflated from SortAppBarBinding. The title and subtitle come from the DKLoginAPPBar styleable
 * attributes. The back icon navigates through APPPageRouter until enableBackAction or
 * enableCancelAction replaces that behavior.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.SortAppBarBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter

class DKSortAPPBar : LinearLayout {

    private var binding: SortAppBarBinding? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        binding = SortAppBarBinding.inflate(LayoutInflater.from(context), this, true)

        // Uses the DKLoginAPPBar attribute set, so XML must use that styleable's app_title and
        // app_subtitle.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKLoginAPPBar)
        val title = typedArray.getString(R.styleable.DKLoginAPPBar_app_title)
        val subtitle = typedArray.getString(R.styleable.DKLoginAPPBar_app_subtitle)
        typedArray.recycle()
        binding?.tvTitle?.text = title ?: ""
        // The subtitle view is made visible only when the attribute is present; setSubTitle
        // changes the text but not the visibility.
        subtitle?.let {
            binding?.tvSubtitle?.visibility = View.VISIBLE
            binding?.tvSubtitle?.text = it.toString()
        }

        // Default back behavior; enableBackAction replaces this listener.
        binding?.imgBack?.setOnClickListener {
            APPPageRouter.goBack()
        }
    }

    fun setTitle(title: String) {
        binding?.tvTitle?.text = title
    }

    fun setSubTitle(subtitle: String) {
        binding?.tvSubtitle?.text = subtitle
    }

    /**
     * Each call replaces the previous click listener and shows the action.
     */
    fun enableRightAction(title: String, callback: () -> Unit) {
        binding?.let {
            it.tvRightAction.text = title
            it.tvRightAction.visibility = View.VISIBLE
            it.tvRightAction.setOnClickListener {
                callback()
            }
        }
    }

    fun disableRightAction() {
        binding?.let {
            it.tvRightAction.text = ""
            it.tvRightAction.visibility = View.GONE
        }
    }

    /**
     * Cancel and back are exclusive: whichever of enableCancelAction or enableBackAction ran last
     * decides which one is shown.
     */
    fun enableCancelAction(callback: () -> Unit) {
        binding?.tvCancel?.visibility = View.VISIBLE
        binding?.imgBack?.visibility = View.GONE
        binding?.tvCancel?.setOnClickListener {
            callback()
        }
    }

    fun enableBackAction(callback: () -> Unit) {
        binding?.tvCancel?.visibility = View.GONE
        binding?.imgBack?.visibility = View.VISIBLE
        binding?.imgBack?.setOnClickListener {
            callback()
        }
    }
}
