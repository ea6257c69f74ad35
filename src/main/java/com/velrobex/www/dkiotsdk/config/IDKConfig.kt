package com.velrobex.www.dkiotsdk.config

interface IDKConfig {

    /**
     * AWS MQTT連接的 EndPoint
     */
    fun getAWSMQTTEndPoint(): String

    /**
     * AWS MQTT連接的 ClientID+EndPoint+CA+Certificate+PrivateKey
     */
    val AWSConfigJSON: String

    /**
     * iot cloud的Domain
     */
    val serverDomain: String

    /**
     * OTA key
     */
    fun getOTAKey(): String

    /**
     *  password encryption AES Key
     */
    fun getStorePasswordAESKey(): String

    /**
     * MQTT 發出後需要收到訊息的timeout秒數
     */
    fun getMQTTTimeoutSec(): Float {
        // Seconds a published control may wait for its reply before it is reported as TimeOut.
        return 1.5f
    }

    /**
     * 取得 設定 可選的資料收集項目(Data Collection),預設為Device+Peripheral全收集
     */
    val exclusiveCollectDataList: MutableList<ExclusiveCollectData>
        get() {
            // By default both device and peripheral data are collected.
            return mutableListOf(ExclusiveCollectData.DeviceWithPeripheral)
        }

    /**
     * 取得 設定 可選的資料MQTT訂閱註冊項目,預設為空清單
     */
    fun getExclusiveMQTTScriptDataList(): MutableList<ExclusiveMQTTSubscriptData> {
        // Empty by default, so no optional MQTT subscriptions are registered.
        return mutableListOf()
    }
}
