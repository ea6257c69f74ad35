/*
 * Empty View and Presenter interfaces that tie the page to its presenter.
 */
package com.elbelio.TaiSEIA.iotcore.page.registeraccountdatapage

class RegisterAccountDataContract {
    interface View {}

    interface Presenter {}
}
