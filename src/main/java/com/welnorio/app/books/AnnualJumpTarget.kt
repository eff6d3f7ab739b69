/*
 * Jump destination: a book chapter, an optional entry key and an optional month to reveal.
 */
package com.welnorio.app.books

data class AnnualJumpTarget(
    val chapter: AnnualBookChapter,
    val key: String?,
    val revealMonth: String? = null,
)
