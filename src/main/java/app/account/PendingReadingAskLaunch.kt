package app.account

import com.welnorio.app.books.Reading

/** A question to start on [reading], with a [draft] text and/or a [quote] from it. */
data class PendingReadingAskLaunch(val reading: Reading, val draft: String? = null, val quote: String? = null)
