/*
 * Defines the two interfaces that link the invite QR code screen to its presenter. The presenter
 * asks the view for sizing, colour, lifecycle and activity, and pushes back bitmaps, countdown
 * text and dialogs. The view forwards taps and lifecycle events.
 */
package com.elbelio.TaiSEIA.iotcore.page.userinviteqrcode

import android.graphics.Bitmap

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

class UserInviteQRCodeContract {

    interface View{

        fun showInviteSuccessDialog()
        fun setQRCodeImageBitmap(bitmap:Bitmap)
        fun setQRCodeTimerString(string:String)
        fun showErrorDialog(message:String)
        fun getLifecycleOwner():LifecycleOwner
        fun getViewActivity(): FragmentActivity
        fun getQRCodeWidth():Int
        fun getQRCodeHeight():Int
        fun getQRCodeColor():Int
    }

    interface Presenter{

        fun clickCreateQrcode()

        fun checkComeFromBackground()
        fun setStop()
        fun release()
    }
}
