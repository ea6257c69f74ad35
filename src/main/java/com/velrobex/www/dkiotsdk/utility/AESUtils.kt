/*
 * Encrypts and decrypts text with AES/ECB/PKCS5Padding, using a 16-character key built from any
 * string. encrypt takes the text's UTF-8 bytes, encrypts them and returns Base64 text. decrypt
 * reverses these steps and decodes the result with the platform default charset. Keys that agree
 * in their first 16 characters act as the same key.
 */
package com.velrobex.www.dkiotsdk.utility

import android.util.Base64
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object AESUtils {

    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"
    /**
     * Counted in characters by padKey. The key bytes are 16 long only when each character encodes
     * to one byte, and a byte length AES does not accept makes init throw InvalidKeyException.
     */
    private const val KEY_LENGTH = 16 // Key length in bytes

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(plainText: String, key: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = getSecretKey(key)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val encryptedBytes = cipher.doFinal(plainText.toByteArray())
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(cipherText: String, key: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = getSecretKey(key)
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // Typically throws BadPaddingException when the key or data differ from those used to
        // encrypt. It throws IllegalBlockSizeException when the decoded length is not a multiple
        // of 16.
        val decryptedBytes = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT))
        return String(decryptedBytes)
    }

    private fun getSecretKey(key: String): Key {
        val paddedKey = padKey(key)
        return SecretKeySpec(paddedKey.toByteArray(), ALGORITHM)
    }

    /**
     * Example: "abc" becomes "abc" followed by 13 'A' characters; a 20-character key keeps only
     * its first 16.
     */
    private fun padKey(key: String): String {
        return if (key.length >= KEY_LENGTH) {
            key.substring(0, KEY_LENGTH)
        } else {
            key.padEnd(KEY_LENGTH, 'A')  // Padding key to ensure it's 16 bytes
        }
    }
}
