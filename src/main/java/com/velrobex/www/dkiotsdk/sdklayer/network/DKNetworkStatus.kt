/*
 * Enumerates the three states a network connection can be in.
 */
package com.velrobex.www.dkiotsdk.sdklayer.network

enum class DKNetworkStatus {
    Connected, Connecting, Disconnected;
}
