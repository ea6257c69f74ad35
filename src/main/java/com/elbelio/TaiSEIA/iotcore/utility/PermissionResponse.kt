/*
 * Holds two permission flags, both false until they are set.
 */
package com.elbelio.TaiSEIA.iotcore.utility

class PermissionResponse {
    var isLocationPermission = false
    var isBLEPermission = false
}
