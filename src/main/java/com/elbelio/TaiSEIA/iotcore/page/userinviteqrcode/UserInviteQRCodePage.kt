/*
 * Hosts the invite QR code screen as a fragment that inflates its binding and passes each user
 * action and lifecycle step to a presenter built once the view exists. The presenter calls back
 * into the setters and dialogs below. onStop marks the page as stopped, a later onResume then
 * closes it, and onDestroyView cancels the countdown.
 */
package com.elbelio.TaiSEIA.iotcore.page.userinviteqrcode

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.core.content.ContextCompat

import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.UserInviteQrCodeBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment

class UserInviteQRCodePage: BasePage(), UserInviteQRCodeContract.View{

    /**
     * lateinit: onStop, onResume and onDestroyView assume onViewCreated has already assigned it.
     */
    private lateinit var presenter:UserInviteQRCodePresenter

    private var binding: UserInviteQrCodeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        this.binding = UserInviteQrCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Building the presenter registers its user-list observer on the view lifecycle and at
        // once requests the first invite code, so the binding must already be inflated here.
        presenter = UserInviteQRCodePresenter(this)

        binding?.btnGetCode?.setOnClickListener {
            presenter.clickCreateQrcode()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.setStop()
    }

    override fun onResume() {
        super.onResume()
        presenter.checkComeFromBackground()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.release()
    }

    override fun showInviteSuccessDialog() {
        val dialog = DKAlertDialogFragment.newInstance(this)

        dialog.setTitle(getString(R.string.User_Invite_QR_Code_Message_Invite_Success))
            .setMessage("")
            .setConfirmButton(getString(R.string.User_Invite_QR_Code_Button_Invite_Next)) {
                presenter.clickCreateQrcode()
            }
            .setCancelButton {
                APPPageRouter.removePage(PagePath.UserInviteQRCode)
            }
            .show()
    }

    override fun setQRCodeImageBitmap(bitmap: Bitmap) {
        binding?.ivCode?.setImageBitmap(bitmap)
    }

    override fun setQRCodeTimerString(string: String) {
        binding?.tvTimer?.text = string
    }

    override fun showErrorDialog(message: String) {
        val dialog = DKAlertDialogFragment.newInstance(this)

        dialog.setTitle(message)
            .setMessage("")
            .setConfirmButton {
            }
            .showAlert()
    }

    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun getViewActivity() = requireActivity()


    /**
     * Reads the image's declared layout size, not its measured size, and falls back to 0 when the
     * binding or its layout params are absent. The presenter passes these values straight to the
     * QR encoder as the requested size.
     */
    override fun getQRCodeWidth(): Int = binding?.ivCode?.layoutParams?.width ?: 0

    override fun getQRCodeHeight(): Int = binding?.ivCode?.layoutParams?.height ?: 0

    /**
     * Dark QR modules are drawn in this colour, and the presenter paints light ones white.
     */
    override fun getQRCodeColor(): Int = ContextCompat.getColor(requireActivity(),R.color.black)
}
