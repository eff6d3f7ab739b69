/*
 * Builds an AnnualEvent from one JSON object, reading each value through LenientJson helpers. The
 * "do" key fills doItems and "facts" fills factTexts. Each object in "months" becomes an
 * AnnualEventMonth.
 */
package com.welnorio.app.books

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Every other field takes the JSON key of the same name in parse.
 */
data class AnnualEvent(
    val id: String,
    val aspect: String,
    val aspectTitle: String,
    val tone: String,
    val title: String,
    val text: String,
    val doItems: List<String>,
    val dont: List<String>,
    val signals: List<String>,
    val basis: String,
    val followup: String,
    val factTexts: List<String>,
    val months: List<AnnualEventMonth>,
) {
    companion object {
        /**
         * A fact is kept only when it holds a string, either inside a "text" field or as the entry
         * itself. That string is trimmed. Numbers, booleans, nulls, objects without "text" and
         * blank strings are dropped, so ["  a ", {"text": 3}, ""] yields ["a"]. Months are read
         * only from object entries of "months", and each month field goes through the same
         * LenientJson helpers.
         */
        fun parse(obj: JsonObject): AnnualEvent = AnnualEvent(
            id = LenientJson.str(obj["id"]),
            aspect = LenientJson.str(obj["aspect"]),
            aspectTitle = LenientJson.str(obj["aspectTitle"]),
            tone = LenientJson.str(obj["tone"]),
            title = LenientJson.str(obj["title"]),
            text = LenientJson.str(obj["text"]),
            doItems = LenientJson.strings(obj["do"]),
            dont = LenientJson.strings(obj["dont"]),
            signals = LenientJson.strings(obj["signals"]),
            basis = LenientJson.str(obj["basis"]),
            followup = LenientJson.str(obj["followup"]),
            // 史实条目可以是字符串，也可以是带 text 字段的对象
            factTexts = LenientJson.array(obj["facts"]).mapNotNull { fact ->
                ((fact as? JsonObject)?.get("text") ?: fact).let { it as? JsonPrimitive }
                    ?.takeIf { it.isString }?.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }
            },
            months = LenientJson.objects(obj["months"]).map { m ->
                AnnualEventMonth(
                    id = LenientJson.str(m["id"]),
                    role = LenientJson.str(m["role"]),
                    label = LenientJson.str(m["label"]),
                    span = LenientJson.str(m["span"]),
                    note = LenientJson.str(m["note"]),
                    past = LenientJson.bool(m["past"]),
                    current = LenientJson.bool(m["current"]),
                )
            },
        )
    }
}
