package app.books.ui

/** A chapter of a book being written, by its [title] (ListLookup matches a heading against it). */
data class ChapterEntry(val title: String)
