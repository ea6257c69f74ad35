/*
 * Watches the system auto-rotate setting and passes its current on/off state to a callback given
 * by the caller. Callers must call register() before any change is reported and unregister() to
 * stop. Each change arrives on the main looper's Handler, so the callback runs on the main thread
 * after the setting is reread through GlobalUtility.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings

import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility

class RotationSettingObserver(
    private val context: Context,
    private val onRotationChanged: (Boolean) -> Unit
) : ContentObserver(Handler(Looper.getMainLooper())) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // 系統自動旋轉設定有變更，重新讀取設定
        val isAutoRotateEnabled = isAutoRotateEnabled(context)
        // 執行自定義的回調函數，將設定值傳遞出去
        onRotationChanged(isAutoRotateEnabled)
    }

    // 註冊觀察者
    fun register() {
        // Passing false means only this exact setting URI is watched, not URIs below it.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this
        )
    }

    // 取消註冊觀察者
    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
    }

    private fun isAutoRotateEnabled(context: Context): Boolean {
        return GlobalUtility.isAutoRotateEnabled(context)
    }
}
