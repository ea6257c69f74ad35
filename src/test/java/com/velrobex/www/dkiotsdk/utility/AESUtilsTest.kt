package com.velrobex.www.dkiotsdk.utility

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A password sealed with the store key (IDKConfig.getStorePasswordAESKey) opens with that key only, under Android's
 * crypto providers (Robolectric's), as on a phone.
 */
@RunWith(RobolectricTestRunner::class)
class AESUtilsTest {
    @Test
    fun aPasswordSealedWithTheStoreKeyOpensWithItOnly() {
        val sealed = AESUtils.encrypt("Passw0rd!", "local-aes-key")
        assertNotEquals("Passw0rd!", sealed)
        assertEquals("Passw0rd!", AESUtils.decrypt(sealed, "local-aes-key"))
        assertEquals(false, runCatching { AESUtils.decrypt(sealed, "other-key") }.getOrNull() == "Passw0rd!")
    }
}
