/*
 * Keeps the registration page's view reference and defines no other members.
 */
package com.elbelio.TaiSEIA.iotcore.page.registeraccountdatapage

class RegisterAccountDataPresenter(private val view: RegisterAccountDataContract.View) : RegisterAccountDataContract.Presenter {
}
