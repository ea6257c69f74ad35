/*
 * Holds stateless UI helpers: a tablet test, dp/px conversion, a power-icon width lookup, a read
 * of the system auto-rotate setting, and a styler that sizes a number's integer and fractional
 * parts differently. Helpers that read resources go through UIApplication.uiApplication and fall
 * back to 0 when it is null.
 */
package com.elbelio.TaiSEIA.iotcore.utility

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication

object GlobalUtility {


    fun isTabletDevice(context: Context): Boolean {
        // Only the size bits of screenLayout are compared, so large and xlarge count as tablets
        // while small, normal and undefined do not.
        val screenSize = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    fun pxToDp(context: Context, px: Float): Float {
        val density = context.getResources().getDisplayMetrics().density
        // Example: with density 2.0, 100 px gives 50 dp; dpToPx is the inverse, turning 50 dp back
        // into 100 px.
        return px / density
    }


    fun dpToPx(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun getPowerWidth(resource: Int): Int {
        // Only the online power icon gets the item image width; every other drawable ID, including
        // 0, gets the mode width.
        return if (resource == R.drawable.icon_power_online)
            UIApplication.uiApplication?.resources?.getDimensionPixelSize(R.dimen.simple_device_item_image_width) ?: 0
        else
            UIApplication.uiApplication?.resources?.getDimensionPixelSize(R.dimen.simple_device_item_image_mode_width) ?: 0
    }



    fun isAutoRotateEnabled(context: Context): Boolean {
        // The setting defaults to 0 when absent, so a missing value reads as disabled.
        return Settings.System.getInt(
            context.contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        ) == 1
    }


    // Sizes the integer and decimal parts separately; text without a decimal point
    // uses a single size (30sp when it contains the "normal" energy-saving label).
    fun setDecimalStyleText(
        textView: TextView,
        value: String,
        intSizeSp: Int = 36,
        decimalSizeSp: Int = 18
    ) {
        val spannable = SpannableString(value)

        val decimalIndex = value.indexOf(".")
        // Example: "25.5" has the dot at index 2, so "25" gets intSizeSp and ".5", dot included,
        // gets decimalSizeSp.
        if (decimalIndex != -1) {
            spannable.setSpan(AbsoluteSizeSpan(intSizeSp, true), 0, decimalIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(AbsoluteSizeSpan(decimalSizeSp, true), decimalIndex, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            if (value.contains(UIApplication.uiApplication?.getString(R.string.Peripheral_Control_Main_Aircon_Page_Energy_Saving_Mode_Normal).toString())) {
                spannable.setSpan(AbsoluteSizeSpan(30, true), 0, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannable.setSpan(AbsoluteSizeSpan(intSizeSp, true), 0, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        textView.text = spannable
    }


}
