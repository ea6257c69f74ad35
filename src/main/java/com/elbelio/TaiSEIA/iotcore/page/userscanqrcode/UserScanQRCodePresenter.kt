/*
 * Turns a scanned QR code into a request to join a family. initCapture clears the scanner's status
 * text and starts continuous decoding; the view pauses the scanner on each result and passes its
 * text to resultQRCodeDecode, which hands it unchanged to the user controller's
 * joinFamilyWithInviteCode and reports the outcome back through the view.
 */
package com.elbelio.TaiSEIA.iotcore.page.userscanqrcode

import android.content.Context

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager

class UserScanQRCodePresenter :
    UserScanQRCodeContract.Presenter {

    var view: UserScanQRCodeContract.View

    constructor(view: UserScanQRCodeContract.View) {
        this.view = view
    }

    override fun initCapture(context: Context) {
        view.setDecoratedBarcodeViewStatus("")
        view.setDecoratedBarcodeViewDecodeContinuous()
    }

    override fun resultQRCodeDecode(string: String) {
        // The loading indicator gives way to the success message in onSuccess and is hidden in
        // onFailed; onProgress and onDataListEnd only call the base listener and leave it showing.
        UIProgressManager.showLoading()
        IoTCoreSmartHome.getUserController().joinFamilyWithInviteCode(string, object : DKAWSListener<DKResult> {
            override fun onDataListEnd(result: DKResult) {
                super.onDataListEnd(result)
            }

            override fun onProgress(result: DKResult) {
                super.onProgress(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                UIProgressManager.showSuccess(view.viewContext.getString(R.string.Alert_Title_Join_Family_Success))
                // On success, this page is removed from the router. On failure, the page stays
                // open and the scanner resumes when the error dialog is confirmed.
                APPPageRouter.removePage(PagePath.UserScanQRCode)
            }

            override fun onFailed(result: DKResult) {
                super.onFailed(result)
                UIProgressManager.hideLoading()
                // The dialog shows the SDK's fixed failure text whatever the result carries.
                view.showErrorDialog(ErrorMsgConst.joinFamilyFailed)
            }
        })
    }
}
