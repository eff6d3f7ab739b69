/*
 * Returns the trimmed yearKey of the first existing annual or annualNext book with the given id,
 * or null unless it is exactly four digits.
 */
package com.welnorio.app.books

import app.net.PeriodicBooks

object PeriodicQuoteSource {
    fun annualYear(books: PeriodicBooks?, bookId: String): String? =
        listOfNotNull(books?.annual, books?.annualNext)
            .firstOrNull { it.exists && it.id == bookId }
            ?.yearKey
            ?.trim()
            ?.takeIf { it.length == 4 && it.all(Char::isDigit) }
}
