/*
 * Holds a named integer project identifier as a compile-time constant.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http

object ProjectIdConst {
    const val VelrobexESG = 3
}
