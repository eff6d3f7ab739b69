/*
 * Gives every index a null content type, but reads items[i] first so bad indexes throw.
 */
package com.welnorio.app.books

import app.ask.AdviceBlock

class AdviceItemTypeLambda(
    private val items: List<AdviceBlock>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
