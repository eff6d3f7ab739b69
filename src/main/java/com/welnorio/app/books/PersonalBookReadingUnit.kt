/*
 * Bundles an id, an optional title and an ordered list of blocks into one unit.
 */
package com.welnorio.app.books

data class PersonalBookReadingUnit(
    val id: Int,
    val title: String?,
    val blocks: List<PersonalBookBlock>,
)
