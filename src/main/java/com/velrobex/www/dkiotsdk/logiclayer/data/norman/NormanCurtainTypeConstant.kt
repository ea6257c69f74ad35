/*
 * Model type codes that PeripheralUtility.getUIModelType matches against modelType.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data.norman

object NormanCurtainTypeConstant {
    const val MS4 = 0x01
    const val DMCS = 0x21
    const val MCS = 0x20
    const val MRS = 0x30
}
