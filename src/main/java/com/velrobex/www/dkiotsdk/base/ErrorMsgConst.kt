/*
 * Holds fixed user-facing failure messages in Traditional Chinese, grouped by area: scenes,
 * automation schedules, electricity pairing groups, regions, spaces, password recovery, account,
 * devices, family sharing, login and registration.
 */
package com.velrobex.www.dkiotsdk.base

object ErrorMsgConst {

    val createSceneFailed = "新增一鍵控制失敗！"
    /**
     * The text states a limit of eight one-touch control sets, so the wording must be updated if
     * that limit changes.
     */
    val maxSceneCntError = "一鍵控制最大設定組數為8組!"
    val deleteSceneFailed = "刪除一鍵控制失敗！"

    val createAutomationScheduleFailed = "新增自動化排程失敗！"
    val updateAutomationScheduleFailed = "更新自動化排程失敗！"
    val deleteAutomationScheduleFailed = "刪除自動化排程失敗！"

    val createElectricityGroupFailed = "新增配對歸屬失敗！"
    val updateElectricityGroupFailed = "修改配對歸屬失敗！"
    val deleteElectricityGroupFailed = "刪除配對歸屬失敗！"

    val createRegionFailed = "新增場域失敗！"
    val editRegionFailed = "修改場域失敗！"
    val deleteRegionFailed = "刪除場域失敗！"

    val createGroupFailed = "新增空間失敗！"
    val editGroupFailed = "修改空間失敗！"
    val deleteGroupFailed = "刪除空間失敗！"

    val forgotPasswordFailed = "請求忘記密碼失敗！"
    /**
     * The password recovery messages tell apart bad parameters, an unknown account, too many
     * requests and an unverified email.
     */
    val forgotPasswordParameterFailed = "參數錯誤！"
    val forgotPasswordAcciuntNotFountFailed = "找不到該帳號！"
    val forgotPasswordOverLimitFailed = "超過請求密碼上限次數！"
    val forgotEmailNotVerifyFailed = "此Email尚未認證！"

    val deleteAccountFailed = "刪除帳號失敗！"
    val logoutAccountFailed = "登出帳號失敗！"
    val renameAccountFailed = "更改姓名失敗！"
    val resetPasswordFailed = "更改密碼失敗！"

    val updatePeripheralNameFailed = "更新裝置名稱失敗！"
    val updatePeripheralGroupFailed = "更新裝置空間失敗！"
    val deletePeripheralFailed = "刪除裝置失敗！"

    /**
     * The family messages cover sending invitations, leaving, removing members, joining and
     * creating an invite QR code.
     */
    val addSubUserFailed = "送出邀請家庭成員失敗！"
    val leaveFamilyFailed = "退出家庭群組失敗！"
    val removeSubUserFailed = "移除家庭成員失敗！"

    val joinFamilyFailed = "加入家庭群組失敗！"
    val crateInviteQRCodeFailed = "產生邀請碼失敗！"
    val setPushNotificationFailed = "設定推播通知失敗！"

    /**
     * The login and registration messages tell apart wrong credentials, an unverified mailbox and
     * an email that is already registered.
     */
    val loginUserNameOrPasswordFailed = "登入失敗，請檢查帳號密碼！"
    val loginUserNotConfirmedFailed = "信箱尚未驗證！"
    val registerAccountFailed = "註冊帳號密碼失敗！"
    val registerUsernameExistsFailed = "信箱已註冊！"



}
