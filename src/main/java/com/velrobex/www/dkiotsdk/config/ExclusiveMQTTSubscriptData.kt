package com.velrobex.www.dkiotsdk.config

/**
 * 不同回調代表要收什麼MQTT資料
 */
enum class ExclusiveMQTTSubscriptData {
    /**
     * 確認是否為允許收集的DeviceUUID清單
     */
    DeviceResponse,

    /**
     * Device 的 Shadow資料
     */
    Shadow,

    /**
     *  Device 的 Report資料
     */
    DataChange,

    /**
     * Device 的 Notification資料
     */
    NotificationResponse,

    /**
     * Device 的 historyEventResponse資料
     */
    HistoryEventResponse,

    /**
     * Device 的 aggregatedDataResponse資料
     */
    AggregatedDataResponse,

    /**
     * Cloud的設備相關Response
     */
    APIResponse

}
