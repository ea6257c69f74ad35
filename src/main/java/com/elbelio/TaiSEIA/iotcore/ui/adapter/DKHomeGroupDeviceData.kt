/*
 * Pairs one group with its peripheral list, forming one row of the home-group adapter.
 */
package com.elbelio.TaiSEIA.iotcore.ui.adapter

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.elbelio.TaiSEIA.iotcore.data.UIPeripheralData

class DKHomeGroupDeviceData(
    val group: DKAWSGroup?,
    val peripherals: List<UIPeripheralData>?
)
