/*
 * Builds each list key by passing the index and its item to key.
 */
package com.welnorio.app.books

class AnnualBookItemsKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
