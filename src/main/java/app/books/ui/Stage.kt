/*
 * Pairs a stage's short title with its longer detail line.
 */
package app.books.ui

data class Stage(
    val title: String,
    val detail: String,
)
