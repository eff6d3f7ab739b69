/*
 * Reads and writes one chapter-id string per document id in a private preferences file.
 */
package com.welnorio.app.books

import android.content.Context
import android.content.SharedPreferences

/**
 * 记住用户上次读到的章节（按书）。
 */
object PersonalBookProgress {
    private const val PREFS = "wm_personal_book_progress"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun load(context: Context, documentId: String): String? {
        if (documentId.isBlank()) return null
        // If the preferences read throws, the error is swallowed and null is returned.
        return runCatching { prefs(context).getString(documentId, null) }.getOrNull()
    }

    fun save(context: Context, documentId: String, chapterId: String) {
        // Blank ids are ignored, and the write is applied asynchronously.
        if (documentId.isBlank() || chapterId.isBlank()) return
        runCatching { prefs(context).edit().putString(documentId, chapterId).apply() }
    }

    fun clearAll(context: Context) {
        // Removes the saved chapter for every document.
        runCatching { prefs(context).edit().clear().apply() }
    }
}
