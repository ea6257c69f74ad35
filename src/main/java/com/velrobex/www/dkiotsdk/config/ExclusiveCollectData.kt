package com.velrobex.www.dkiotsdk.config

/**
 * 資料收集可以選擇collect的資料類型
 */
enum class ExclusiveCollectData {
    /**
     * Device資料
     */
    Device,

    /**
     * Device與Peripheral(Sensor)資料
     */
    DeviceWithPeripheral
}
