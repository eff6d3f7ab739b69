/*
 * Carries one node's key, title, caption, numeric share and two flags.
 */
package com.welnorio.app.books

data class ChainNode(
    val key: String,
    val title: String,
    val caption: String,
    val share: Double,
    val strong: Boolean,
    val isSelf: Boolean
)
