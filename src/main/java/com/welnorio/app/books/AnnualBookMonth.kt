/*
 * Serializable record for one month of an annual book: text fields, signal and evidence lists, and
 * a current-month flag.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

/**
 * All properties default to empty or false, so decoding tolerates missing fields.
 */
@Serializable
data class AnnualBookMonth(
    val id: String = "",
    val month: String = "",
    val range: String = "",
    val startsAt: String = "",
    val endsAt: String = "",
    val ganZhi: String = "",
    val tenGod: String = "",
    val alignment: String = "",
    val title: String = "",
    val text: String = "",
    val action: String = "",
    val watch: String = "",
    val question: String = "",
    val signals: List<String> = emptyList(),
    val evidence: List<String> = emptyList(),
    val isCurrent: Boolean = false,
)
