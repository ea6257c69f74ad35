/*
 * Receives Observable callbacks for one changed item, a full refresh, or a removed ID; removal
 * does nothing unless overridden.
 */
package com.velrobex.www.dkiotsdk.logiclayer.observer

/**
 * Observer callback interface
 */
interface IObserver<T> {
    fun update(data: T)
    fun updateAll()
    fun remove(dataID: String?) {

    }
}
