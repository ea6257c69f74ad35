// Stand-in for the segmented control's SegmentedControlGroup: a row of SegmentedControlButtons of which one is selected; a tap selects it and reports its index.
package com.alanvan.segmented_control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class SegmentedControlGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Hears the index of the option the user taps, when it differs from the selected one. */
    var onSelectedOptionChangeCallback: ((Int) -> Unit)? = null

    private var selectedIndex = -1

    init {
        orientation = HORIZONTAL
    }

    private val buttons: List<SegmentedControlButton>
        get() = (0 until childCount).map { getChildAt(it) }.filterIsInstance<SegmentedControlButton>()

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is SegmentedControlButton) {
            child.setOnClickListener {
                val index = buttons.indexOf(child)
                if (index != selectedIndex) {
                    setSelectedIndex(index, true)
                    onSelectedOptionChangeCallback?.invoke(index)
                }
            }
            child.isSelected = buttons.indexOf(child) == selectedIndex
        }
    }

    /**
     * Selects the option at index (buttons counted in order) without telling the callback. The
     * stand-in switches at once, animated or not.
     */
    fun setSelectedIndex(index: Int, animated: Boolean) {
        selectedIndex = index
        buttons.forEachIndexed { i, button -> button.isSelected = i == index }
    }
}
