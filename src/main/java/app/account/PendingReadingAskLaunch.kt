/*
 * Holds a reading, a draft and an optional quote; the nanoTime default nonce keeps otherwise equal
 * requests unequal.
 */
package app.account

import app.ask.PeriodicQuoteSource
import com.welnorio.app.books.Reading

data class PendingReadingAskLaunch(
    val reading: Reading,
    val draft: String,
    val nonce: Long = System.nanoTime(),
    val quote: PeriodicQuoteSource? = null
)
