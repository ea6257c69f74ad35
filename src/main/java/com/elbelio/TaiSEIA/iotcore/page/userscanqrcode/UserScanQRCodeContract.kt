/*
 * Pairs the QR scan page's View, which exposes its context, lifecycle owner, scanner controls and
 * an error dialog, with the Presenter, which starts capture and handles each decoded string.
 */
package com.elbelio.TaiSEIA.iotcore.page.userscanqrcode

import android.content.Context

import androidx.lifecycle.LifecycleOwner

class UserScanQRCodeContract {

    interface View {
        val viewContext: Context
        val lifecycleOwner: LifecycleOwner

        fun setDecoratedBarcodeViewStatus(string: String)
        fun setDecoratedBarcodeViewPause()
        fun setDecoratedBarcodeViewDecodeContinuous()

        fun showErrorDialog(message: String)
    }

    interface Presenter {
        fun initCapture(context: Context)
        fun resultQRCodeDecode(string: String)
    }

}
