/*
 * Holds whether the screen counts as landscape, exposed as read-only LiveData and saved to
 * preferences under one key. The value starts from the display's rotation, flips on a manual tap,
 * and follows system rotation unless a manual tap came first. A manual tap suppresses exactly one
 * following system update, after which automatic updates resume.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel

import android.view.Surface
import android.view.WindowManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.utility.UIPreferenceUtility

class ScreenOrientationViewModel : ViewModel() {

    private fun updateCurrentOrientation() {
        // 當前螢幕朝向
        val windowManager =
            UIApplication.uiApplication?.getSystemService(WindowManager::class.java)
        val display = windowManager?.defaultDisplay
        val rotation = display?.rotation

        // A null rotation, when there is no application or display, falls into the else branch and
        // counts as portrait.
        when (rotation) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                // 螢幕目前為橫版
                _screenOrientation.value = true
            }

            else -> {
                // 螢幕目前為直版
                _screenOrientation.value = false
            }
        }
    }

    private val _screenOrientation =
        MutableLiveData<Boolean>() // 切換為包含兩種狀態的 LiveData
    val screenOrientation: LiveData<Boolean> = _screenOrientation // 暴露為不可變的 LiveData

    // 是否為自動螢幕切換方向，避免APP使用期間系統自動旋轉覆蓋使用者手動旋轉的設定
    var isAutoOrientation = true

    /**
     * Property initializers and init blocks run in textual order, so this must stay below
     * _screenOrientation or the update would touch an uninitialized field.
     */
    init {
        updateCurrentOrientation()
    }

    // 點擊
    fun rotationScreen() {
        isAutoOrientation = false
        _screenOrientation.value = !(_screenOrientation.value ?: false)

        UIPreferenceUtility.saveData(
            "KeyScreenOrientationLandscape",
            _screenOrientation.value ?: false
        )
    }

    // 系統自動旋轉，更新螢幕方向
    fun updateOrientation(isLandscape: Boolean) {
        if (isAutoOrientation) {
            _screenOrientation.value = isLandscape

            UIPreferenceUtility.saveData(
                "KeyScreenOrientationLandscape",
                _screenOrientation.value ?: false
            )
        }
        // Resetting here means only the first system update after a tap is skipped.
        isAutoOrientation = true
    }

    fun isScreenLandscape(): Boolean {

        return _screenOrientation.value ?: false
    }
}
