package com.welnorio.app.books

// Chapter items declare no content type.
class ItemsIndexedContentTypeLambda(
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items.
        items[index]
        return null
    }
}
