/*
 * Error kinds stored in DKAWSControl.errorType; TimeOut is the only kind defined.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

enum class DKAWSControlErrorType {
    TimeOut
}
