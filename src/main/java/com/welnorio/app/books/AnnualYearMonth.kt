/*
 * Builds one month of the annual strip from a loosely typed JSON object, reading each field
 * through LenientJson and turning each entry of the nested "events" array into an
 * AnnualMonthEventLink. calendarLabel derives its display text from startsAt and falls back to the
 * raw month text.
 */
package com.welnorio.app.books

import kotlinx.serialization.json.JsonObject

data class AnnualYearMonth(
    val id: String,
    val month: String,
    val label: String,
    val startsAt: String,
    val endsAt: String,
    val direction: String,
    val past: Boolean,
    val current: Boolean,
    val events: List<AnnualMonthEventLink>,
    val line: String
) {
    /**
     * When AnnualMonthState.parse accepts startsAt, the label is its month value plus 月, so a
     * month value of 3 gives "3月". Otherwise the raw month field is used.
     */
    val calendarLabel: String
        get() = AnnualMonthState.parse(startsAt)?.monthValue?.let { "$it" + "月" } ?: month

    companion object {
        fun parse(obj: JsonObject): AnnualYearMonth = AnnualYearMonth(
            id = LenientJson.str(obj["id"]),
            month = LenientJson.str(obj["month"]),
            label = LenientJson.str(obj["label"]),
            startsAt = LenientJson.str(obj["startsAt"]),
            endsAt = LenientJson.str(obj["endsAt"]),
            direction = LenientJson.str(obj["direction"]),
            past = LenientJson.bool(obj["past"]),
            current = LenientJson.bool(obj["current"]),
            events = LenientJson.objects(obj["events"]).map {
                AnnualMonthEventLink(
                    eventId = LenientJson.str(it["eventId"]),
                    number = LenientJson.int_(it["number"]) ?: 0,
                    label = LenientJson.str(it["label"])
                )
            },
            line = LenientJson.str(obj["line"])
        )
    }
}
