/*
 * Bundles a chapter-map group with its heading texts and the chapters listed under it.
 */
package com.welnorio.app.books

internal data class AtlasGroup(
    val group: PersonalBookChapterMap.Group,
    val eyebrow: String,
    val title: String,
    val description: String,
    val chapters: List<PersonalBookChapterPresentation>
)
