/*
 * Holds a share URL together with its expiry time as a Long.
 */
package com.welnorio.app.books

data class PeriodicShareLink(
    private val url: String,
    private val expiresAt: Long
) {
    fun getUrl(): String = url

    fun getExpiresAt(): Long = expiresAt
}
