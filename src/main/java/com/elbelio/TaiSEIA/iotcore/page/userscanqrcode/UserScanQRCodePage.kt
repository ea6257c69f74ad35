package com.elbelio.TaiSEIA.iotcore.page.userscanqrcode

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner

import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.UserScanQrCodeBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.PermissionUtility

/**
 * Scanner page. Camera permission is checked when the view is created, and decoding starts only
 * once the permission is granted.
 */
class UserScanQRCodePage : BasePage(), UserScanQRCodeContract.View {

    private var binding: UserScanQrCodeBinding? = null
    private lateinit var presenter: UserScanQRCodePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserScanQrCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be assigned before checkPermission, because both permission paths
        // call presenter.initCapture.
        presenter = UserScanQRCodePresenter(this)
        checkPermission()
    }

    override fun onPause() {
        super.onPause()
        // The scanner pauses and resumes with the fragment, so the camera is only in use while the
        // page is in the foreground.
        binding?.zxingBarcodeScanner?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.zxingBarcodeScanner?.resume()
    }


    /**
     * This is a property initializer so the launcher is registered before the fragment is created,
     * as registerForActivityResult requires. If camera permission is denied, the page closes, so a
     * permanent denial answered at once cannot request it again without end.
     */
    private val requestMultiplePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions[Manifest.permission.CAMERA] == true) {
            presenter.initCapture(requireContext())
        } else {
            APPPageRouter.removePage(PagePath.UserScanQRCode)
        }
    }

    private fun checkPermission() {
        if (PermissionUtility.hasCameraPermission(requireContext())) {
            presenter.initCapture(requireContext())
        } else {
            requestMultiplePermissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
        }
    }

    override val viewContext: Context
        get() = requireContext()

    override val lifecycleOwner: LifecycleOwner
        get() = viewLifecycleOwner

    override fun setDecoratedBarcodeViewStatus(string: String) {
        binding?.zxingBarcodeScanner?.setStatusText(string)
    }

    override fun setDecoratedBarcodeViewPause() {
        binding?.zxingBarcodeScanner?.pause()
    }

    override fun setDecoratedBarcodeViewDecodeContinuous() {
        binding?.zxingBarcodeScanner?.decodeContinuous { result ->
            setDecoratedBarcodeViewPause()
            presenter.resultQRCodeDecode(result.text)
        }
    }

    override fun showErrorDialog(message: String) {
        // The error text goes in the title and the message body is empty. The confirm button
        // closes the dialog and resumes the scanner, which the decoded result paused.
        DKAlertDialogFragment.newInstance(this)
            .setTitle(message)
            .setMessage("")
            .setConfirmButton {
                binding?.zxingBarcodeScanner?.resume()
            }
            .showAlert()
    }
}
