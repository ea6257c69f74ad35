/*
 * Declares empty View and Presenter roles for the forgot-password main page.
 */
package com.elbelio.TaiSEIA.iotcore.page.forgotpasswordmain

class ForgotPasswordMainContract {

    interface View
    interface Presenter
}
