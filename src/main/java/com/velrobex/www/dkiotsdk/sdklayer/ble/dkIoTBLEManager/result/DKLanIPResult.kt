package com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.result

import com.velrobex.www.dkiotsdk.sdklayer.ble.dkIoTBLEManager.command.IPType

/**
 * 用來儲存取得 Lan IP 的結果
 */
data class DKLanIPResult(
        /**
         * Lan IP 類別
         */
        var ipType: IPType? = null,

        /**
         * IP 狀態偵測(Cable detection)
         */
        var isCableDetection: Boolean = false,

        /**
         * Device IP 第一部份
         */
        var deviceIPSectionOne: Int = 0,

        /**
         * Device IP 第二部份
         */
        var deviceIPSectionTwo: Int = 0,

        /**
         * Device IP 第三部份
         */
        var deviceIPSectionThree: Int = 0,

        /**
         * Device IP 第四部份
         */
        var deviceIPSectionFour: Int = 0,

        /**
         * Gateway IP 第一部份
         */
        var gatewayIPSectionOne: Int = 0,

        /**
         * Gateway IP 第二部份
         */
        var gatewayIPSectionTwo: Int = 0,

        /**
         * Gateway IP 第三部份
         */
        var gatewayIPSectionThree: Int = 0,

        /**
         * Gateway IP 第四部份
         */
        var gatewayIPSectionFour: Int = 0,

        /**
         * Subnet Mask 第一部份
         */
        var subnetMaskOne: Int = 0,

        /**
         * Subnet Mask 第二部份
         */
        var subnetMaskTwo: Int = 0,

        /**
         * Subnet Mask 第三部份
         */
        var subnetMaskThree: Int = 0,

        /**
         * Subnet Mask 第四部份
         */
        var subnetMaskFour: Int = 0
)
