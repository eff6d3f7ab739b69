/*
 * Gives the SHA-256 of the text's UTF-8 bytes as lowercase hex.
 */
package app.text

import java.security.MessageDigest

fun sha256Hex(text: String): String = MessageDigest.getInstance("SHA-256")
    .digest(text.toByteArray())
    .joinToString("") { byte -> "%02x".format(byte) }
