package app.lookup

import com.welnorio.app.books.Reading

/**
 * Finds the reading with this id in the list. The selected reading counts too, but only on the
 * final attempt (after the list was fetched afresh), since it may have left the list.
 */
fun matchReading(id: String, readings: List<Reading>, selected: Reading?, final: Boolean): Reading? =
    readings.firstOrNull { it.id == id } ?: selected?.takeIf { final && it.id == id }
