/*
 * One month entry of an AnnualEvent, filled by AnnualEvent.parse from "months".
 */
package com.welnorio.app.books

data class AnnualEventMonth(
    val id: String,
    val role: String,
    val label: String,
    val span: String,
    val note: String,
    val past: Boolean,
    val current: Boolean,
)
