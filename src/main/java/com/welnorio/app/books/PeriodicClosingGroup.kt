package com.welnorio.app.books

/** 一件事件及其下的追问。 */
data class PeriodicClosingGroup(
    val eventId: String,
    val title: String,
    val focus: String,
    val questions: List<PeriodicClosingItem>,
)
