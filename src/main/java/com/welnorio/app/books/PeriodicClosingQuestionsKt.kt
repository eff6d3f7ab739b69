/*
 * Adapts monthly and annual books into PeriodicClosingEvent lists and passes them, with the book's
 * name and closing JSON, to PeriodicClosingQuestions.groups.
 */
@file:JvmName("PeriodicClosingQuestionsKt")

package com.welnorio.app.books

fun MonthlyBook.closingGroups(): List<PeriodicClosingGroup> {
    // A monthly book not in events layout has no closing groups.
    if (!isEventsLayout) return emptyList()
    return PeriodicClosingQuestions.groups(
        bookName = periodTitle.takeIf { it.isNotBlank() } ?: yearLabel,
        questionsJson = closingQuestionsJson,
        events = events.map { event ->
            PeriodicClosingEvent(
                id = event.id,
                aspect = event.aspect,
                aspectTitle = event.aspectTitle,
                title = event.title,
                followup = event.followup,
            )
        },
    )
}

/**
 * Callers may pass a prepared eventsBook. A null eventsBook, whether passed in or produced by the
 * default, gives an empty list.
 */
fun AnnualBook.closingGroups(
    eventsBook: AnnualEventsBook? = AnnualEventsBook.from(this),
): List<PeriodicClosingGroup> {
    val json = eventsBook ?: return emptyList()
    return PeriodicClosingQuestions.groups(
        bookName = yearLabel,
        questionsJson = closingQuestionsJson,
        events = json.events.map { event ->
            PeriodicClosingEvent(
                id = event.id,
                aspect = event.aspect,
                aspectTitle = event.aspectTitle,
                title = event.title,
                followup = event.followup,
            )
        },
    )
}
