package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

/**
 * Listener for the push notification token request; relies on the default callbacks
 */
private class PushNotificationTokenListener : DKAWSListener<DKResult>
