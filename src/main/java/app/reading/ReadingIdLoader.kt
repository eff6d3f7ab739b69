package app.reading

import app.net.DailyPrompt
import com.welnorio.app.books.Reading

/**
 * Deferred fetch of one reading's daily prompt for a fixed day key.
 */
class ReadingIdLoader(
    private val reading: Reading,
    private val dayKey: String
) : suspend () -> DailyPrompt {
    override suspend fun invoke(): DailyPrompt = ReadingApi.fetchDaily(reading.id, dayKey)
}
