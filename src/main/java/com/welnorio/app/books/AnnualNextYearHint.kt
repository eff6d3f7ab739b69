/*
 * Pairs a year with hint text.
 */
package com.welnorio.app.books

data class AnnualNextYearHint(
    val year: Int,
    val text: String,
)
