/*
 * Wraps one list of strings; data-class equality compares that list element by element.
 */
package com.welnorio.app.books

data class SelfPunish(
    val pillars: List<String>,
)
