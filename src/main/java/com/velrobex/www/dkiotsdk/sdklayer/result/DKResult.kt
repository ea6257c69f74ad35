/*
 * Holds a call's payload and error fields, where errorCode defaults to -1.
 */
package com.velrobex.www.dkiotsdk.sdklayer.result

class DKResult {
    var data: Any? = null
    var errorMsg: String = ""
    var errorCode: Int = -1
    var errorResponse: String = ""
}
