/*
 * Reports a null content type for every item, after indexing the list.
 */
package com.welnorio.app.books

class AnnualBookItemsContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
