/*
 * Keeps in-flight periodic ask records as one JSON map in a private SharedPreferences entry, keyed
 * by the account and book hash. Each call decodes the stored map afresh, changes a copy, and
 * writes the whole map back; nothing is cached in memory. begin adds a record, pending reads one
 * and drops it once expired, waitUntil moves its deadline, and clear removes it.
 */
package com.welnorio.app.books

import app.text.sha256Hex
import app.net.Api
import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import java.util.Locale

/**
 * Persists in-flight periodic ask records per account and book. A record
 * expires fifteen minutes after it starts unless its deadline is moved.
 */
internal object PeriodicAskInflight {
    private const val PREFS = "wm_periodic_inflight"
    private const val KEY = "records"

    @Serializable
    data class Record(val question: String, val startedAt: Long, val until: Long)

    private val RECORDS = MapSerializer(String.serializer(), Record.serializer())

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Hashes the trimmed, lower-cased account together with the book key. */
    fun key(account: String, bookKey: String): String =
        sha256Hex(account.trim().lowercase(Locale.ROOT) + "\n" + bookKey)

    /**
     * A missing entry or any decode failure gives an empty map, so unreadable data reads as having
     * no records.
     */
    private fun all(context: Context): MutableMap<String, Record> =
        runCatching {
            prefs(context).getString(KEY, null)
                ?.let { Api.json.decodeFromString(RECORDS, it).toMutableMap() }
                ?: mutableMapOf()
        }.getOrDefault(mutableMapOf())

    /**
     * Encoding or storage errors are swallowed, and apply saves asynchronously.
     */
    private fun write(context: Context, map: Map<String, Record>) {
        runCatching {
            prefs(context).edit().putString(KEY, Api.json.encodeToString(RECORDS, map)).apply()
        }
    }

    fun begin(
        context: Context,
        account: String,
        bookKey: String,
        question: String,
        now: Long = System.currentTimeMillis(),
    ): Record {
        val record = Record(
            question = question,
            startedAt = now,
            until = now + 900_000L,
        )
        all(context).apply {
            // Expired records under other keys are pruned only here, so they stay stored until the
            // next begin.
            values.removeAll { isExpired(it, now) }
            put(key(account, bookKey), record)
            write(context, this)
        }
        return record
    }

    /**
     * The comparison is strict: with until 1000, the record is still live at now 1000 and expired
     * at 1001.
     */
    fun isExpired(record: Record, now: Long): Boolean = now > record.until

    fun pending(
        context: Context,
        account: String,
        bookKey: String,
        now: Long = System.currentTimeMillis(),
    ): Record? {
        val scope = key(account, bookKey)
        val record = all(context)[scope] ?: return null
        if (isExpired(record, now)) {
            clear(context, account, bookKey)
            return null
        }
        return record
    }

    fun waitUntil(context: Context, account: String, bookKey: String, until: Long) {
        all(context).apply {
            val scope = key(account, bookKey)
            // Without an existing record nothing is written, so this never creates one.
            val current = get(scope) ?: return
            put(scope, current.copy(until = until))
            write(context, this)
        }
    }

    fun clear(context: Context, account: String, bookKey: String) {
        all(context).apply {
            // Writes back only when a record was actually removed.
            if (remove(key(account, bookKey)) != null) write(context, this)
        }
    }
}
