/*
 * Suspend fetch of one day's slice for a reading, keyed by the reading's id and the given day key.
 */
package app.reading

import app.net.DailyDaySlice
import com.welnorio.app.books.Reading

class ReadingIdLoader(
    private val reading: Reading,
    private val dayKey: String
) : suspend () -> DailyDaySlice {
    override suspend fun invoke(): DailyDaySlice = ReadingApi.fetchDaily(reading.id, dayKey)
}
