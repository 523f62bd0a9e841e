/*
 * Wraps AES in CBC mode with PKCS5 padding through the JCA Cipher API. aesEncrypt draws a fresh
 * random 16-byte IV on each call and puts it in front of the ciphertext. aesDecrypt expects that
 * same layout and takes the first 16 bytes as the IV. The key bytes go straight into
 * SecretKeySpec, so they must be a length AES accepts: 16, 24 or 32 bytes.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesSecurity {
    companion object {
        fun aesEncrypt(message: ByteArray, key: ByteArray): ByteArray {
            val initializationVector = ByteArray(16)
            val random = SecureRandom()
            random.nextBytes(initializationVector)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val secretKey: SecretKey = SecretKeySpec(key, "AES")
            val ivSpec = IvParameterSpec(initializationVector)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)

            // Padding rounds up to the next 16-byte block and adds a whole block when the input is
            // already aligned. A 24-byte message becomes 32 bytes, or 48 with the IV.
            val encryptedData = cipher.doFinal(message)

            // The IV is sent in front of the ciphertext
            val ivAndEncryptedData = initializationVector + encryptedData

            return ivAndEncryptedData
        }


        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun aesDecrypt(ciphertext: ByteArray, key: ByteArray): ByteArray {

            // Input shorter than 16 bytes makes copyOfRange throw before any decryption is tried.
            val initializationVector = ciphertext.copyOfRange(0, 16)
            val encryptedData = ciphertext.copyOfRange(16, ciphertext.size)

            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val secretKey: SecretKey = SecretKeySpec(key, "AES")
            val ivSpec = IvParameterSpec(initializationVector)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

            return cipher.doFinal(encryptedData)
        }
    }
}
