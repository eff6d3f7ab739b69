/*
 * One cell of the wealth panel, used for column stems and hidden entries.
 */
package com.welnorio.app.books

data class WealthCell(
    val gan: String,
    val tenGod: String,
    val element: String,
    val wealth: Boolean,
    val tag: String?,
)
