/*
 * Keeps one full-screen, transparent, undimmed loading dialog for the whole process, built by init
 * and then changed from any thread by posting view updates to a main-looper handler. showLoading
 * shows a spinner with an optional message, showSuccess swaps the spinner for an icon and closes
 * the dialog after a pause, and hideLoading closes it. init must run first: until then the handler
 * is null, so every show or hide call does nothing and isLoading reports false.
 */
package com.elbelio.TaiSEIA.iotcore.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.elbelio.TaiSEIA.iotcore.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UIProgressManager {
    lateinit var mContext: Context
    internal var mLoadingDialog: Dialog? = null
    private var mHandler: Handler? = null

    fun init(context: Context) {
        mContext = context


        mLoadingDialog = Dialog(mContext)

        val window = mLoadingDialog?.window
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        mLoadingDialog?.setContentView(R.layout.loading_dialog)

        mLoadingDialog?.setCancelable(false)

        // Setting the size after the content is set stretches the dialog over the whole screen.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lp = window?.getAttributes()
        // A dim amount of 0 keeps the screen behind the dialog from darkening.
        lp?.dimAmount = 0f
        window?.setAttributes(lp)

        // The handler runs posted blocks on the UI thread, so callers on any thread can change the
        // views.
        mHandler = Handler(Looper.getMainLooper())
    }

    fun showLoading(msg: String = "", showBackground: Boolean = true) {
        mHandler?.post {
            // A second call while the dialog is open is ignored, so its message is never shown.
            if (mLoadingDialog!!.isShowing) {
                return@post
            }

            val ivIcon = mLoadingDialog?.findViewById<ImageView>(R.id.img_icon)
            val pbLoading = mLoadingDialog?.findViewById<ProgressBar>(R.id.progress_bar)
            val tvMessage = mLoadingDialog!!.findViewById<TextView>(R.id.tv_message)!!
            val ivBackground = mLoadingDialog?.findViewById<ImageView>(R.id.iv_background)

            ivIcon?.visibility = View.GONE
            pbLoading?.visibility = View.VISIBLE
            ivBackground?.visibility = View.INVISIBLE

            // With showBackground the progress bar fills the dialog; without it the bar is fixed
            // at 100 by 100. The background image is hidden in both cases.
            val lp = pbLoading?.layoutParams
            if (showBackground) {
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                lp?.width = 100
                lp?.height = 100
            }
            pbLoading?.setLayoutParams(lp)

            // The default empty msg hides the text view instead of showing a blank line.
            if (msg.isEmpty()) {
                tvMessage.visibility = View.GONE
            } else {
                tvMessage.visibility = View.VISIBLE
                tvMessage.text = msg
            }

            try {
                // Showing the dialog makes it cancelable, so the back key can close it even though
                // init set it non-cancelable.
                mLoadingDialog?.setCancelable(true)
                mLoadingDialog?.show()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Does not check or call show, so it only changes the views of the dialog in its current state
     * and then schedules the dismiss.
     */
    fun showSuccess(msg: String) {
        mHandler?.post {
            val ivIcon = mLoadingDialog?.findViewById<ImageView>(R.id.img_icon)
            val pbLoading = mLoadingDialog?.findViewById<ProgressBar>(R.id.progress_bar)
            val tvMessage = mLoadingDialog?.findViewById<TextView>(R.id.tv_message)

            ivIcon?.visibility = View.VISIBLE
            pbLoading?.visibility = View.GONE


            tvMessage?.text = msg

            // Close the success dialog automatically after a short pause
            CoroutineScope(Dispatchers.IO).launch {
                // The 1200 ms wait starts when the post runs; a dialog opened again before the
                // delay ends is closed as well.
                delay(1200)
                mLoadingDialog?.dismiss()

            }


        }
    }

    fun hideLoading() {
        mHandler?.post { mLoadingDialog?.dismiss() }

    }

    /**
     * Reads isShowing directly, so a show or hide that is still queued on the handler is not
     * counted yet.
     */
    val isLoading: Boolean get() {
        return mLoadingDialog?.isShowing ?: false
    }
}
