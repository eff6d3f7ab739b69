/*
 * Sorts Reading entries by kind and by profile ownership, and builds a date suffix that tells
 * apart books sharing a title.
 */
package com.welnorio.app.books

import java.text.SimpleDateFormat
import java.util.Locale

object BookShelfRules {
    private val askShelfKinds = setOf("gua", "qimen", "liuyao")
    private val shelfKinds = setOf("report", "synastry", "astro", "astro-synastry", "vedic", "ziwei")

    fun isAskShelfKind(kind: String): Boolean = kind in askShelfKinds

    fun isAstrology(book: Reading): Boolean = book.kind == "astro" || book.kind == "vedic"

    fun isSynastry(book: Reading): Boolean = book.kind == "synastry" || book.kind == "astro-synastry"

    fun belongs(book: Reading, profileId: String?): Boolean {
        // A null profileId applies no filter, so every book belongs.
        if (profileId == null) return true
        if (book.profileId.isBlank()) return false
        return book.profileId == profileId
    }

    fun unassigned(books: List<Reading>, profileIds: Set<String>): List<Reading> {
        // Only books of the listed shelf kinds count; a book is unassigned when its profileId is
        // blank or is not among the known profiles.
        return books.filter { it.kind in shelfKinds && (it.profileId.isBlank() || it.profileId !in profileIds) }
    }

    fun disambiguation(book: Reading, all: List<Reading>, locale: Locale = Locale.CHINA): String? {
        val sameTitle = all.filter { it.title == book.title }
        if (sameTitle.size <= 1) return null
        val format = SimpleDateFormat("M月d日 HH:mm", locale)
        // created is treated as seconds and scaled to milliseconds for Date.
        val datePart = format.format(java.util.Date(book.created * 1000))
        val copies = sameTitle.count { it.created == book.created }
        // When books share both title and creation time, the 1-based position in the same-title
        // list is added, so the second copy reads "其2".
        if (copies > 1) {
            val idx = sameTitle.indexOfFirst { it.id == book.id }
            if (idx >= 0) return "$datePart · 其${idx + 1}"
        }
        return datePart
    }
}
