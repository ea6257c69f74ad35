/*
 * Sends debug text to Android's log, but only when one private switch is on, and formats bytes as
 * uppercase hex first. Every method checks isShowLog before doing any work.
 */
package com.velrobex.www.dkiotsdk

import android.util.Log

class DKIoTSDKLog {

    companion object {

        /**
         * While this is false, every method below returns without logging, so this value alone
         * turns all output on or off.
         */
        private val isShowLog = false
        val TAG = "cacaca"


        fun printByteArray(bytes:ByteArray?) {

            if (!isShowLog) return

            // A null array logs nothing, not even empty brackets.
            if (bytes == null) return

            val sb = StringBuilder("[")
            bytes.indices.forEach {

                // Each byte gives two uppercase hex digits with no separator, so bytes 0x0A and
                // 0xFF log as [0AFF].
                val hexString = String.format("%02X", bytes[it])

                sb.append(hexString)
            }

            sb.append("]")


            if (isShowLog) {
                Log.d(TAG, sb.toString())
            }
        }


        fun printByte(byte:Byte) {

            if (!isShowLog) return

            val sb = StringBuilder("[ ")
            val hexString = String.format("0x%02X ", byte)
            sb.append(hexString)
            sb.append("]")

            if (isShowLog) {
                Log.d(TAG, sb.toString())
            }
        }

        fun print(str:String) {
            if (isShowLog) Log.d(TAG, str)
        }

        fun printError(str:String) {
            if (isShowLog) Log.e(TAG, str)
        }

        /**
         * Writes under the caller's tag instead of TAG.
         */
        fun log(tag:String, str:String) {
            if (isShowLog) Log.d(tag, str)
        }
    }
}
