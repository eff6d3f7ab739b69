/*
 * Builds the key for quote index i by passing the boxed index and items[i] to key.
 */
package com.welnorio.app.books

class QuoteItemKeyLambda(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<DivinationQuote.Item>,
) : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return key(Integer.valueOf(i), items[i])
    }
}
