package com.project.pjlinkcontroller.helper

/**
 * Converts text to its hex form and hex back to bytes; SearchThread builds its UDP payload
 * through both.
 */
object StringUtil {
    fun StringToHexString(text: String): String {
        // UTF-8 bytes, each written as two uppercase hex digits: "%2" gives "2532".
        return text.toByteArray().joinToString("") { "%02X".format(it) }
    }

    fun hexStringToByte(hex: String): ByteArray {
        // Reads digit pairs, so an odd last digit is dropped; a non-hex pair throws
        // NumberFormatException.
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
