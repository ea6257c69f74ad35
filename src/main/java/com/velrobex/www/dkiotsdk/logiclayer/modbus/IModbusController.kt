package com.velrobex.www.dkiotsdk.logiclayer.modbus

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Queries for Modbus config tables and peripheral energy usage. Results arrive only through the
 * callback, and listModbusConfigTableDetails takes a nullable callback so it can run as a refresh
 * nobody waits on.
 */
interface IModbusController {
    /**
     * 取得Modbus表格各模組工作表ID
     *
     * @param callback the callback
     */
    fun listModbusConfigTableID(callback: DKAWSListener<DKResult>)

    /**
     * 取得Modbus設定表詳細清單
     *
     * @param callback the callback
     */
    fun listModbusConfigTableDetails(callback: DKAWSListener<DKResult>?)

    /**
     * 透過 Modbus Table ID 判斷是否需要更新 Modbus Config Table
     *
     * @param callback the callback
     * @see .listModbusConfigTableID
     */
    fun listModbusConfigTableIDAndUpdateDetailsIfNeed(callback: DKAWSListener<DKResult>)

    /**
     * 取得設備年度用電資訊
     *
     * @param year          指定年份
     * @param regionId      指定區域ID
     * @param thingName     家用IoT設備的名稱
     * @param peripheralUID 請求的modbus設備
     * @param callback      the callback
     */
    fun getPeripheralEnergyUsage(
        year: Int,
        regionId: String,
        thingName: String,
        peripheralUID: String,
        callback: DKAWSListener<DKResult>
    )
}
