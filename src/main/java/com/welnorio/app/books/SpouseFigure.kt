/*
 * Bundles the cells with two string lists, compared by value.
 */
package com.welnorio.app.books

data class SpouseFigure(
    val cells: List<SpouseCell>,
    val groups: List<String>,
    val touches: List<String>
)
