/*
 * Watches Bluetooth adapter state broadcasts for a context and forwards each power state to a
 * BluetoothCallback. register creates and registers at most one receiver, and unregister removes
 * it so a later register can attach a new one.
 */
package com.elbelio.TaiSEIA.iotcore.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 藍牙開關事件監聽
 */
class BluetoothListener(val context: Context?) {
    private var mReceiver: BluetoothReceiver? = null
    private var mCallback: BluetoothCallback? = null

    fun register(callback: BluetoothCallback?) {
        mCallback = callback
        if (mReceiver == null) {
            // The receiver captures the callback now; a later register call while registered
            // changes mCallback but not the receiver's callback.
            mReceiver = BluetoothReceiver(mCallback)
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            // With a null context the receiver is kept but never registered, and unregister then
            // only clears it.
            context?.registerReceiver(mReceiver, filter)
        }
    }

    fun unregister() {
        if (mReceiver != null) {
            context?.unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

    private class BluetoothReceiver(val mCallback: BluetoothCallback?) :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing state extra defaults to ERROR and falls to the ignored else branch.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_TURNING_ON -> mCallback?.onBluetoothTurningOn()
                BluetoothAdapter.STATE_ON -> mCallback?.onBluetoothOn()
                BluetoothAdapter.STATE_TURNING_OFF -> mCallback?.onBluetoothTurningOff()
                BluetoothAdapter.STATE_OFF -> mCallback?.onBluetoothOff()
                else -> {}
            }
        }
    }
}
