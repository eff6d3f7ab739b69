package app.account

import com.welnorio.app.books.Reading

/**
 * A request to open a reading, optionally at an anchor inside it.
 */
data class ReadingOpenRequest(val reading: Reading, val anchor: String?)
