/*
 * Holds one phase of the year, listing the ids of the months it spans.
 */
package com.welnorio.app.books

data class AnnualYearPhase(
    val id: String,
    val phase: String,
    val range: String,
    val monthIds: List<String>,
    val title: String,
    val text: String
)
