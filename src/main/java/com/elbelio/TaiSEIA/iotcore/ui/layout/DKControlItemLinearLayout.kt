/*
 * Builds a collapsible control row by inflating a layout with a title, an icon and an arrow. The
 * title and icon come from the XML attributes. The first view added after the inflated layout,
 * such as a child declared in XML, is recorded as firstChild. Tapping the arrow hides or shows
 * that child together with viewMargin and swaps the arrow image.
 */
package com.elbelio.TaiSEIA.iotcore.ui.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.databinding.ControlItemLinerarLayoutBinding

class DKControlItemLinearLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // With attachToRoot true this inflate goes through addView below while binding is still
        // null, so the inflated root is not taken as firstChild.
        binding = ControlItemLinerarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // 設置根布局的布局參數
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // 獲取自定義屬性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DKControlItemLinearLayout)

        // 獲取並應用默認圖片資源
        defaultIconDrawable = typedArray.getDrawable(R.styleable.DKControlItemLinearLayout_app_control_parent_icon)
        // 獲取並應用標題文本

        title = typedArray.getString(R.styleable.DKControlItemLinearLayout_app_control_parent_title)
        // Both attributes are read above this call, because the TypedArray must not be used after
        // it is recycled.
        typedArray.recycle()

        // A missing attribute gives null, and the layout's own text or image stays in place.
        title?.let { binding?.tvTitle?.text = it }
        defaultIconDrawable?.let { binding?.imgIcon?.setImageDrawable(it) }
        // Example: if firstChild is visible, it and viewMargin become GONE and the arrow turns to
        // icon_arrow_up. Otherwise they become VISIBLE and the arrow turns to icon_arrow_down.
        // This else branch also runs when there is no firstChild, and then it only toggles the
        // margin and the arrow.
        binding?.imgArrowDown?.setOnClickListener {
            val fChild = firstChild
            if (fChild != null && fChild.visibility == View.VISIBLE) {
                firstChild?.visibility = View.GONE
                binding?.viewMargin?.visibility = View.GONE
                binding?.imgArrowDown?.setImageResource(R.drawable.icon_arrow_up)
            } else {
                firstChild?.visibility = View.VISIBLE
                binding?.viewMargin?.visibility = View.VISIBLE
                binding?.imgArrowDown?.setImageResource(R.drawable.icon_arrow_down)
            }
        }
    }

    /**
     * These initializers run before the constructor body, so the values assigned in the
     * constructor are not reset to null afterwards.
     */
    private var binding: ControlItemLinerarLayoutBinding? = null
    /**
     * Public and settable, so code outside this class can replace which view the arrow toggles.
     */
    var firstChild: View? = null
    var defaultIconDrawable: Drawable? = null
    var title: String? = null
    /**
     * ViewGroup routes its addView overloads here, so firstChild holds the first child added
     * after the inflated root.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // binding is assigned only after inflate returns, so the inflated root is skipped. Once
        // firstChild is set, later children are ignored.
        if (binding != null && firstChild == null) firstChild = child
    }
}
