/*
 * Keeps bookmark lists in one private SharedPreferences file, as one JSON string per account and
 * document under the key formed by the account prefix plus the document id. Load and save ignore
 * blank document ids, and load yields an empty list when the value is missing or fails to decode.
 * The prefix is a hash of the lowercased account, so accounts differing only in case share
 * entries.
 */
package com.welnorio.app.books

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import app.net.Api
import app.text.sha256Hex

object PersonalBookBookmarkStore {
    private const val PREFS = "wm_personal_book_bookmarks"
    private val serializer = ListSerializer(PersonalBookBookmark.serializer())

    private fun accountPrefix(account: String): String =
        "${sha256Hex(account.lowercase())}."

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun load(context: Context, account: String, documentId: String): List<PersonalBookBookmark> {
        if (documentId.isBlank()) return emptyList()
        val text = runCatching {
            prefs(context).getString(accountPrefix(account) + documentId, null)
        }.getOrNull() ?: return emptyList()
        return runCatching { Api.json.decodeFromString(serializer, text) }.getOrNull().orEmpty()
    }

    fun save(
        context: Context,
        bookmarks: List<PersonalBookBookmark>,
        account: String,
        documentId: String,
    ) {
        if (documentId.isBlank()) return
        runCatching {
            prefs(context).edit()
                .putString(
                    accountPrefix(account) + documentId,
                    Api.json.encodeToString(serializer, bookmarks),
                )
                .apply()
        }
    }

    fun moveAccount(context: Context, previous: String, next: String) {
        val oldPrefix = accountPrefix(previous)
        val nextPrefix = accountPrefix(next)
        // An equal prefix means nothing to move; carrying on would put and then remove the same
        // key.
        if (oldPrefix == nextPrefix) return
        val store = prefs(context)
        val editor = store.edit()
        // Only String values under the old prefix are carried over; each is rewritten under the
        // new prefix and its old key removed, all in one editor applied once.
        store.all.entries
            .filter { (key, value) -> key.startsWith(oldPrefix) && value is String }
            .forEach { (key, value) ->
                editor.putString(nextPrefix + key.removePrefix(oldPrefix), value as String)
                editor.remove(key)
            }
        editor.apply()
    }

    fun remove(context: Context, account: String, documentId: String) {
        runCatching {
            prefs(context).edit().remove(accountPrefix(account) + documentId).apply()
        }
    }

    fun removeAll(context: Context, account: String) {
        val prefix = accountPrefix(account)
        runCatching {
            val store = prefs(context)
            val editor = store.edit()
            // Removes every document entry for the account; keys of other accounts carry different
            // hash prefixes and stay.
            store.all.keys
                .filter { it.startsWith(prefix) }
                .forEach(editor::remove)
            editor.apply()
        }
    }
}
