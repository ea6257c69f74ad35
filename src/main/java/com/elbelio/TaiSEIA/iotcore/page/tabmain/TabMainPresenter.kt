/*
 * Presenter that forwards the screen's startSystem request to IoTCoreSmartHome.startSystem.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain

import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome

class TabMainPresenter(view: TabMainPage) : TabMainContract.Presenter {

    override fun startSystem() {
        IoTCoreSmartHome.startSystem()
    }

}
