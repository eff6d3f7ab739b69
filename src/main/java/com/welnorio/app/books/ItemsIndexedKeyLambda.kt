/*
 * Derives an item's list key from its index and the item at that index.
 */
package com.welnorio.app.books

class ItemsIndexedKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
