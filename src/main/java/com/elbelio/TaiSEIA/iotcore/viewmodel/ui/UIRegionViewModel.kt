/*
 * Reports whether a region holds a complete Thread network configuration.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion

class UIRegionViewModel(val region: DKAWSRegion) {
    fun isThreadNetworkExist(): Boolean {
        // All six fields must be non-null and non-empty, and the first one that fails returns
        // false; a blank channel fails even when both keys are set.
        if (region.panID?.isNotEmpty() != true) {
            return false
        }
        if (region.extPANID?.isNotEmpty() != true) {
            return false
        }
        if (region.packetKey?.isNotEmpty() != true) {
            return false
        }
        if (region.networkKey?.isNotEmpty() != true) {
            return false
        }
        if (region.channel?.isNotEmpty() != true) {
            return false
        }
        if (region.networkName?.isNotEmpty() != true) {
            return false
        }
        return true
    }
}
