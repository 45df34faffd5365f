package com.support.volunteer

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Passwords are stored as "pbkdf2$<iterations>$<salt>$<hash>" (PBKDF2 with HMAC-SHA1, the one form every
 * supported Android version has; salt and hash in Base64), never as typed.
 */
object PasswordHash {
    private const val ITERATIONS = 100000

    fun hash(password: String): String {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return "pbkdf2$" + ITERATIONS + "$" + encode(salt) + "$" + encode(derive(password, salt, ITERATIONS))
    }

    /** True when [password] is the one that [stored] was made from; false for any other stored form. */
    fun matches(password: String, stored: String): Boolean {
        val parts = stored.split("$")
        if (parts.size != 4 || parts[0] != "pbkdf2") return false
        val iterations = parts[1].toIntOrNull() ?: return false
        val salt = Base64.decode(parts[2], Base64.NO_WRAP)
        return MessageDigest.isEqual(derive(password, salt, iterations), Base64.decode(parts[3], Base64.NO_WRAP))
    }

    private fun derive(password: String, salt: ByteArray, iterations: Int): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(password.toCharArray(), salt, iterations, 256)).encoded

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
