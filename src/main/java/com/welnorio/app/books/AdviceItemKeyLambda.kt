/*
 * Builds the key for list index i by passing the boxed index and items[i] to key.
 */
package com.welnorio.app.books

import app.ask.AdviceBlock

class AdviceItemKeyLambda(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<AdviceBlock>,
) : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return key(Integer.valueOf(i), items[i])
    }
}
