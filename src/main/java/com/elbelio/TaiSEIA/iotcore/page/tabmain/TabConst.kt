/*
 * Holds tab indices: four hub tabs, automation versus one-shot lists, and the peripheral manager's
 * type versus group tabs.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain

object TabConst {

    const val hubMainPosition = 0
    const val hubSchedulePosition = 1
    const val hubElectricityPosition = 2
    const val hubMinePosition = 3

    const val tabAutomationList = 0
    const val tabOneShotList = 1

    /**
     *
     * 外设管理Activity的Tab
     *
     */
    const val peripheralManagerType = 0
    const val peripheralManagerGroup = 1

}
