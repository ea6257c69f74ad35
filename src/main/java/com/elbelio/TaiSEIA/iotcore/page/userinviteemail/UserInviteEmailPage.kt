/*
 * Lets the user invite another person by email. Each text change enables the invite button only
 * for a valid address. A tap first checks the user list held by an activity-scoped view model and
 * shows an alert if the address is already there. Otherwise it shows a loading indicator, calls
 * addSubUser, and hides the indicator before showing a success or failure dialog. A second button
 * opens the QR code invite page.
 */
package com.elbelio.TaiSEIA.iotcore.page.userinviteemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.UserInviteEmailBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalUserViewModel

class UserInviteEmailPage : BasePage() {
    /**
     * Set in onCreateView; every later access uses ?. calls, which do nothing while this is null.
     */
    private var binding: UserInviteEmailBinding? = null
    private var globalUserViewModel: GlobalUserViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserInviteEmailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so this is the same instance that other pages
        // in that activity use.
        globalUserViewModel = ViewModelProvider(requireActivity()).get(GlobalUserViewModel::class.java)

        // An invalid address disables the invite button and dims it to half opacity; a valid one
        // restores both.
        binding?.etEmail?.onTextChanged = { text ->
            if (!StringUtil.isValidEmail(text)) {
                binding?.tvInvite?.isEnabled = false
                binding?.tvInvite?.alpha = 0.5f
            } else {
                binding?.tvInvite?.isEnabled = true
                binding?.tvInvite?.alpha = 1.0f
            }
        }

        binding?.tvInvite?.setOnClickListener {
            val email = binding?.etEmail?.getText() ?: ""
            // The check is an exact string match, so a case difference is not treated as a
            // duplicate.
            if (isExistFamilyUser(email)) {
                val dialog = DKAlertDialogFragment.newInstance(this)
                dialog.setTitle(getString(R.string.User_Invite_Email_Message_Already_Joined)).setMessage("").setConfirmButton {}.showAlert()
            } else {
                // Both callbacks hide the indicator before showing their dialog, so it goes away
                // on either outcome.
                UIProgressManager.showLoading()
                IoTCoreSmartHome.getUserController()
                    .addSubUser(binding?.etEmail?.getText() ?: "", object : DKAWSListener<DKResult> {
                        override fun onSuccess(result: DKResult) {
                            super.onSuccess(result)
                            UIProgressManager.hideLoading()
                            val dialog = DKAlertDialogFragment.newInstance(this@UserInviteEmailPage)
                            dialog.setTitle(getString(R.string.User_Invite_Email_Hint_Invite_Family_Success)).setMessage("").setConfirmButton {}.show()
                        }

                        override fun onFailed(result: DKResult) {
                            super.onFailed(result)
                            UIProgressManager.hideLoading()
                            val dialog = DKAlertDialogFragment.newInstance(this@UserInviteEmailPage)
                            // The failure title is a fixed message; nothing from result is shown.
                            dialog.setTitle(ErrorMsgConst.addSubUserFailed).setMessage("").setConfirmButton {}.showAlert()
                        }
                    })
            }
        }

        binding?.btnGetCode?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.UserInviteQRCode)
        }
    }

    private fun isExistFamilyUser(email: String): Boolean {
        // Returns true on the first matching email; a null view model or list gives false, so the
        // invite goes ahead.
        globalUserViewModel?.getUserListData()?.forEach { user ->
            if (user.email == email) {
                return true
            }
        }
        return false
    }
}
