/*
 * Extension that treats the receiver string as a package name and returns that app's label, or
 * "Unknown" when the package isn't found.
 */
@file:JvmName("StringExtensionKt")

package com.elbelio.TaiSEIA.iotcore.base.extension

import android.content.Context
import android.content.pm.PackageManager

fun String.getAppName(context: Context): String {
    return try {
        val pm = context.packageManager
        val packageInfo = pm.getApplicationInfo(this, 0)
        pm.getApplicationLabel(packageInfo).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        "Unknown"
    }
}
