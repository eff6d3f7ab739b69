/*
 * Holds year, month, day and hour strings, all defaulting to empty text, and exposes them as
 * labelled pairs for display.
 */
package com.welnorio.app.books

import kotlinx.serialization.Serializable

@Serializable
data class PersonalBookPillars(
    val year: String = "",
    val month: String = "",
    val day: String = "",
    val hour: String = "",
) {
    val columns: List<Pair<String, String>>
        get() = buildList {
            add("年" to year)
            add("月" to month)
            add("日" to day)
            // An empty hour omits the fourth pair, so the list has three or four entries.
            if (hour.isNotEmpty()) add("时" to hour)
        }
}
