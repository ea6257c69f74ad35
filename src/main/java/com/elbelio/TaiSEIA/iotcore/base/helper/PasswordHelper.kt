package com.elbelio.TaiSEIA.iotcore.base.helper

import android.content.Context
import com.elbelio.TaiSEIA.iotcore.R

/**
 * The password rules of the sign-up and password pages. A password is WEAK unless it has at least
 * MIN_LENGTH characters, a lower-case and an upper-case letter and a digit; one that also has a
 * character that is neither a letter nor a digit is STRONG, otherwise MODERATE.
 */
object PasswordHelper {
    private const val MIN_LENGTH = 8

    fun checkPasswordStrength(password: CharSequence?): Strength {
        if (password == null || password.length < MIN_LENGTH) return Strength.WEAK
        if (password.none { it.isLowerCase() } || password.none { it.isUpperCase() }) return Strength.WEAK
        if (password.none { it.isDigit() }) return Strength.WEAK
        return if (password.any { !it.isLetterOrDigit() }) Strength.STRONG else Strength.MODERATE
    }

    fun getHintString(context: Context, strength: Strength): CharSequence {
        return when (strength) {
            Strength.WEAK -> context.getString(R.string.Forgot_Password_Reset_Display_Weak)
            Strength.MODERATE -> context.getString(R.string.Forgot_Password_Reset_Display_Middle)
            Strength.STRONG -> context.getString(R.string.Forgot_Password_Reset_Display_Strong)
        }
    }
}
