/*
 * Holds a chapter prepared for display with its blocks and reading units; `plainTitle` derives
 * from `title` unless given, and `group` defaults to `SELF`.
 */
package com.welnorio.app.books

data class PersonalBookChapterPresentation(
    val id: String,
    val number: Int,
    val title: String,
    val readingTitle: String,
    val blocks: List<PersonalBookBlock>,
    val units: List<PersonalBookReadingUnit>,
    val plainTitle: String = PersonalBookChapterMap.plainTitle(title),
    val group: PersonalBookChapterMap.Group = PersonalBookChapterMap.Group.SELF,
    val visuals: List<PersonalBookChapterMap.Visual> = emptyList(),
)
