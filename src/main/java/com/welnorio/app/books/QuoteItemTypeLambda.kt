/*
 * Gives every quote index a null content type, and reading items[i] throws on bad indexes.
 */
package com.welnorio.app.books

class QuoteItemTypeLambda(
    private val items: List<DivinationQuote.Item>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
