/*
 * Drives the invite QR code screen. It requests a sub-user invite code from the smart-home SDK,
 * renders it as a QR bitmap and counts down its lifetime on the view. It also watches the shared
 * user list: when a user id appears that the previous snapshot lacked, it stops the countdown and
 * tells the view the invite succeeded. The first request is sent from the constructor, so creating
 * the presenter starts the whole flow, and the page then forwards stop, resume and destroy events.
 */
package com.elbelio.TaiSEIA.iotcore.page.userinviteqrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.CountDownTimer

import androidx.lifecycle.ViewModelProvider

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSUser
import com.velrobex.www.dkiotsdk.logiclayer.user.data.GenerateSubUserInviteCodeData
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalUserViewModel

import java.util.ArrayList
import java.util.EnumMap
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserInviteQRCodePresenter(view: UserInviteQRCodeContract.View):UserInviteQRCodeContract.Presenter {

    var view: UserInviteQRCodeContract.View = view
    /**
     * Snapshot of the user list from the previous observer emission. It stays null until the first
     * emission, which only sets the baseline.
     */
    private var currentSubUserList : List<DKAWSUser>? = null
    /**
     * Set by setStop and never cleared here, so every resume after the first stop closes the page.
     */
    private var isStop = false

    /**
     * Countdown for the current code, cancelled and replaced whenever a new code arrives.
     */
    internal var timer: CountDownTimer? = null

    init {
        //資料更新的Listener
        val viewModel = ViewModelProvider(view.getViewActivity()).get(GlobalUserViewModel::class.java)
        // Observes through the view's lifecycle owner, so updates arrive only while that view
        // lifecycle is active.
        viewModel.dkUserMapLiveData.observe(view.getLifecycleOwner()){
            if(currentSubUserList == null){
                currentSubUserList = viewModel.getUserListData()
                return@observe
            }
            // Example: snapshot ids [a, b] and a new list [a, b, c] leave idList as [c]. That list
            // is not empty, so the timer stops and the success dialog shows. An unchanged or
            // shrinking list leaves idList empty.
            val idList = ArrayList<String>()
            viewModel.getUserListData()?.forEach {
                idList.add(it.userId.toString())
            }
            currentSubUserList?.forEach {user ->
                idList.remove(user.userId)
            }
            if(idList.isNotEmpty()){
                cancelTimer()
                this.view.showInviteSuccessDialog()
            }
            // Refreshed after every comparison, so the next emission is compared against this one.
            currentSubUserList = viewModel.getUserListData()
        }

        clickCreateQrcode()
    }


    /**
     * Shows the loading indicator and hides it in both the success and failure callbacks. The
     * other two callbacks only defer to the listener defaults.
     */
    override fun clickCreateQrcode() {
        UIProgressManager.showLoading()
        IoTCoreSmartHome.getUserController()
            .generateSubUserInviteCode(object : DKAWSListener<DKResult> {
                override fun onDataListEnd(result: DKResult) {
                    super.onDataListEnd(result)
                }

                override fun onProgress(result: DKResult) {
                    super.onProgress(result)
                }

                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                    UIProgressManager.hideLoading()
                    val data = result.data as GenerateSubUserInviteCodeData
                    val inviteCode = data.inviteCode.toString()
                    // Falls back to 600 seconds when the SDK gives no expiry.
                    val expiredInSecond = data.expiredInSecond ?: 600
                    initQRCodeEvent(inviteCode,expiredInSecond)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                    UIProgressManager.hideLoading()
                    view.showErrorDialog(ErrorMsgConst.crateInviteQRCodeFailed)
                }
            })
    }

    override fun setStop() {
        isStop = true
    }

    override fun release() {
        cancelTimer()
    }

    override fun checkComeFromBackground() {
        if (isStop) {
            APPPageRouter.removePage(PagePath.UserInviteQRCode)
        }
    }


    internal fun cancelTimer() {
        timer?.cancel()
    }

    private fun initQRCodeEvent(codeString:String,countDownSec:Int){
        // Runs on the main thread because it updates the view and creates a CountDownTimer whose
        // callbacks then arrive on this thread.
        CoroutineScope(Dispatchers.Main).launch {
            // An empty code keeps the previous image but still restarts the countdown.
            if (codeString.isNotEmpty()) {
                view.setQRCodeImageBitmap(encodeAsBitmap(codeString))
            }
            // Cancels any earlier countdown so that an older timer stops writing the timer text.
            cancelTimer()
            // The duration is in milliseconds with a 1-second tick, so 600 seconds becomes 600000
            // ms.
            timer = object : CountDownTimer(countDownSec * 1000L, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates: 125400 ms left gives 125 s, shown as 02:05.
                    val seconds = (millisUntilFinished / 1000).toInt()
                    val timeString = String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        seconds / 60, seconds % 60
                    )
                    view.setQRCodeTimerString(timeString)
                }

                override fun onFinish() {
                    // The last tick can land above zero, so the text is set to 00:00 explicitly
                    // when time runs out.
                    view.setQRCodeTimerString("00:00")
                }
            }
            timer?.start()
        }
    }

    internal fun encodeAsBitmap(codeString: String): Bitmap {

        val writer = QRCodeWriter()
        val hints : MutableMap<EncodeHintType,Any> = EnumMap(EncodeHintType::class.java)
        // A zero margin drops the quiet-zone border so the code fills the requested area.
        hints[EncodeHintType.MARGIN] = 0
        val bitMatrix: BitMatrix = writer.encode(
            codeString,
            BarcodeFormat.QR_CODE,
            view.getQRCodeWidth(),
            view.getQRCodeHeight(),
            hints
        )
        // Sizes the pixel array and bitmap from the matrix itself, since its size can differ from
        // the requested view size.
        val width: Int = bitMatrix.width
        val height: Int = bitMatrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Row-major index: pixel (x, y) sits at y * width + x. Set modules take the view's
                // colour and unset ones are white.
                pixels[offset + x] = if (bitMatrix.get(x, y)) view.getQRCodeColor() else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(
            width, height,
            Bitmap.Config.ARGB_8888
        )
        // The stride equals the width, so the whole array is copied into the bitmap from its
        // top-left corner.
        bitmap.setPixels(
            pixels, 0, width, 0, 0, width,
            height
        )
        return bitmap
    }

}
