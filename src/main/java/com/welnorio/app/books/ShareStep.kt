/*
 * Two share steps, Note with path and expiry, Send with path only; sealed, so a `when` over them
 * needs no else.
 */
package com.welnorio.app.books

sealed interface ShareStep {
    data class Note(val path: String, val expiresAt: Long) : ShareStep
    data class Send(val path: String) : ShareStep
}
