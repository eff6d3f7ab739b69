/*
 * Links an event by id to a number and a label.
 */
package com.welnorio.app.books

data class AnnualMonthEventLink(
    val eventId: String,
    val number: Int,
    val label: String,
)
