package com.velrobex.www.dkiotsdk.base

/**
 * Fixed Traditional Chinese messages, one per failed operation or error case.
 */
object ErrorMsgConst {

    val CreateSceneFailed = "新增一鍵控制失敗！"
    /**
     * The text names a limit of 8 scenes, but nothing here enforces it.
     */
    val MaxSceneCntError = "一鍵控制最大設定組數為8組!"
    val DeleteSceneFailed = "刪除一鍵控制失敗！"

    val CreateAutomationScheduleFailed = "新增自動化排程失敗！"
    val UpdateAutomationScheduleFailed = "更新自動化排程失敗！"
    val DeleteAutomationScheduleFailed = "刪除自動化排程失敗！"

    val CreateElectricityGroupFailed = "新增配對歸屬失敗！"
    val UpdateElectricityGroupFailed = "修改配對歸屬失敗！"
    val DeleteElectricityGroupFailed = "刪除配對歸屬失敗！"

    val CreateRegionFailed = "新增場域失敗！"
    val EditRegionFailed = "修改場域失敗！"
    val DeleteRegionFailed = "刪除場域失敗！"

    val CreateGroupFailed = "新增空間失敗！"
    val EditGroupFailed = "修改空間失敗！"
    val DeleteGroupFailed = "刪除空間失敗！"

    val ForgotPasswordFailed = "請求忘記密碼失敗！"
    val ForgotPasswordParameterFailed = "參數錯誤！"
    val ForgotPasswordAcciuntNotFountFailed = "找不到該帳號！"
    val ForgotPasswordOverLimitFailed = "超過請求密碼上限次數！"
    val ForgotEmailNotVerifyFailed = "此Email尚未認證！"

    val DeleteAccountFailed = "刪除帳號失敗！"
    val LogoutAccountFailed = "登出帳號失敗！"
    val RenameAccountFailed = "更改姓名失敗！"
    val ResetPasswordFailed = "更改密碼失敗！"

    val UpdatePeripheralNameFailed = "更新裝置名稱失敗！"
    val UpdatePeripheralGroupFailed = "更新裝置空間失敗！"
    val DeletePeripheralFailed = "刪除裝置失敗！"

    val AddSubUserFailed = "送出邀請家庭成員失敗！"
    val LeaveFamilyFailed = "退出家庭群組失敗！"
    val RemoveSubUserFailed = "移除家庭成員失敗！"

    val JoinFamilyFailed = "加入家庭群組失敗！"
    val CrateInviteQRCodeFailed = "產生邀請碼失敗！"
    val SetPushNotificationFailed = "設定推播通知失敗！"

    val LoginUserNameOrPasswordFailed = "登入失敗，請檢查帳號密碼！"
    val LoginUserNotConfirmedFailed = "信箱尚未驗證！"
    val RegisterAccountFailed = "註冊帳號密碼失敗！"
    val RegisterUsernameExistsFailed = "信箱已註冊！"



}
