/*
 * Immutable labelled cell with a branch, an element, a day flag and two string lists.
 */
package com.welnorio.app.books

data class SpouseCell(
    val key: String,
    val label: String,
    val branch: String,
    val element: String,
    val isDay: Boolean,
    val hidden: List<String>,
    val relations: List<String>
)
