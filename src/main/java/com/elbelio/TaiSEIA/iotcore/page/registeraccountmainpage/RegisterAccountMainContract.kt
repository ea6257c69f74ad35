/*
 * Declares empty View and Presenter contracts for the registration page.
 */
package com.elbelio.TaiSEIA.iotcore.page.registeraccountmainpage

class RegisterAccountMainContract {

    interface View {

    }

    interface Presenter {

    }

}
