package com.elbelio.TaiSEIA.iotcore.base.helper

/**
 * How strong a password is, as PasswordHelper.checkPasswordStrength judges it.
 */
enum class Strength {
    WEAK,
    MODERATE,
    STRONG
}
