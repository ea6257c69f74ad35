/*
 * Declares the tab screen's view, which toggles its tab layout, and presenter contract.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain

open class TabMainContract {

    interface View {

        fun showTabLayout()

        fun hideTabLayout()

    }

    interface Presenter {

        fun startSystem()

    }

}
