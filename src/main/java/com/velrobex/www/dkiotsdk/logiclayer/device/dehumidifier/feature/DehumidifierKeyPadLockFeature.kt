/*
 * Wraps a nullable value as a BaseFeature, where non-null means supported.
 */
package com.velrobex.www.dkiotsdk.logiclayer.device.dehumidifier.feature

import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseFeature

class DehumidifierKeyPadLockFeature(value: Int?): BaseFeature(value)
