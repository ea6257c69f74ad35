package com.elbelio.TaiSEIA.iotcore.base.helper

import com.elbelio.TaiSEIA.iotcore.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The password rules the sign-up and password pages apply: the register and reset buttons stay off while a
 * password is WEAK, and the hint under the field names the strength.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordHelperTest {

    @Test
    fun strengthRules() {
        // Each of the three rules alone makes a password weak.
        assertEquals(Strength.WEAK, PasswordHelper.checkPasswordStrength(null))
        assertEquals(Strength.WEAK, PasswordHelper.checkPasswordStrength("Abc1234"))
        assertEquals(Strength.WEAK, PasswordHelper.checkPasswordStrength("abcd1234"))
        assertEquals(Strength.WEAK, PasswordHelper.checkPasswordStrength("ABCD1234"))
        assertEquals(Strength.WEAK, PasswordHelper.checkPasswordStrength("Abcdefgh"))
        assertEquals(Strength.MODERATE, PasswordHelper.checkPasswordStrength("Abcd1234"))
        assertEquals(Strength.STRONG, PasswordHelper.checkPasswordStrength("Abcd123!"))
    }

    @Test
    fun hintNamesTheStrength() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(R.string.Forgot_Password_Reset_Display_Weak),
            PasswordHelper.getHintString(context, PasswordHelper.checkPasswordStrength("abc")))
        assertEquals(context.getString(R.string.Forgot_Password_Reset_Display_Strong),
            PasswordHelper.getHintString(context, PasswordHelper.checkPasswordStrength("Abcd123!")))
    }
}
