package app.ask

import app.divination.Person
import app.reading.Template

// The names app/ask/UiCallback.kt reads a share template and a synastry side by.

/** The template's key in the daily share preferences, as SignShareSettings stores it (its name). */
internal val Template.id: String get() = name

/** The side's day master (日主): its day stem with the stem's element, as "甲木". */
internal fun Person.dayMaster(): String = ganWuxing
