/*
 * Presenter for the forgot-password main page, holding its view reference.
 */
package com.elbelio.TaiSEIA.iotcore.page.forgotpasswordmain

class ForgotPasswordMainPresenter(
    private val view: ForgotPasswordMainContract.View
) : ForgotPasswordMainContract.Presenter {

}
