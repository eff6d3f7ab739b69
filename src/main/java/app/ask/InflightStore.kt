/*
 * Keeps a map from thread id to QuestionRecord as one JSON string under "records" in the private
 * "wm_ask_inflight" preferences. Each call loads and decodes the whole map, changes it and writes
 * the whole map back. getRecord also drops records that have no request id and are older than 15
 * minutes, and find simply delegates to it.
 */
package app.ask

import android.content.Context
import app.net.Api
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

// Persists in-flight ask records per thread in SharedPreferences.
internal object InflightStore {
    private val recordsSerializer = MapSerializer(String.serializer(), QuestionRecord.serializer())

    fun loadRecords(context: Context): MutableMap<String, QuestionRecord> {
        // Any failure, such as malformed JSON, yields an empty mutable map, so callers never see
        // an exception.
        return runCatching {
            context
                .getSharedPreferences("wm_ask_inflight", Context.MODE_PRIVATE)
                .getString("records", null)
                ?.let { Api.json.decodeFromString(recordsSerializer, it) }
                ?.toMutableMap()
                ?: mutableMapOf()
        }.getOrDefault(mutableMapOf())
    }

    fun saveRecords(context: Context, records: Map<String, QuestionRecord>) {
        // apply() writes asynchronously, and failures are swallowed.
        runCatching {
            context
                .getSharedPreferences("wm_ask_inflight", Context.MODE_PRIVATE)
                .edit()
                .putString("records", Api.json.encodeToString(recordsSerializer, records))
                .apply()
        }
    }

    fun getRecord(context: Context, threadId: String): QuestionRecord? {
        val now = System.currentTimeMillis()
        val map = loadRecords(context)
        val record = map[threadId] ?: return null
        // A record with a request id is kept whatever its age.
        if (record.requestId != null) return record
        // 15 * 60 * 1000 = 900,000 ms: a record started 600,000 ms ago is kept, and one started
        // 1,200,000 ms ago is dropped.
        if (now - record.startedAt <= 15 * 60 * 1000L) return record
        // Stale record without a request id; drop it.
        map.remove(threadId)
        // The removal is persisted so later loads no longer see the stale record.
        saveRecords(context, map)
        return null
    }

    fun removeRecord(context: Context, threadId: String) {
        val map = loadRecords(context)
        // Skips the write when the thread had no record.
        if (map.remove(threadId) == null) return
        saveRecords(context, map)
    }

    /** The question kept in flight for [threadId], as [getRecord] gives it: the ask sheet's "回答中". */
    fun find(context: Context, threadId: String): QuestionRecord? = getRecord(context, threadId)
}
