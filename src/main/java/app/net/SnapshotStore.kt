/*
 * Caches JSON result objects as files in the app cache's snapshots folder, one file per name and
 * owner pair. load and save run disk work on the IO dispatcher. save and clear share one lock, so
 * a persist check and its write cannot interleave with a wipe. read and write swallow every
 * failure, so a missing, unreadable or non-object file reads as null. todayKey and isSameDay
 * compare a stored day stamp with the current Shanghai calendar day.
 */
package app.net

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// 离线快照缓存: 每份结果写一个 JSON 到 cache/snapshots/
object SnapshotStore {
    private val lock = Any()

    fun clear(context: Context) {
        synchronized(lock) {
            runCatching { snapshotDir(context).deleteRecursively() }
        }
    }

    private fun snapshotDir(context: Context): File =
        File(context.cacheDir, "snapshots").also { it.mkdirs() }

    private fun snapshotFile(dir: File, owner: String, name: String): File =
        File(dir, "${name}_${stableOwnerId(owner)}.json")

    // 稳定 hash, 文件名不含非法字符
    private fun stableOwnerId(owner: String): String {
        // Overflow wraps silently, and toHexString prints the value unsigned, so the id never has
        // a minus sign. For example, owner "a" gives 7*31+97 = 314, which becomes "13a".
        var hash = 7L
        for (ch in owner) hash = hash * 31 + ch.code
        return java.lang.Long.toHexString(hash)
    }

    fun todayKey(now: Date = Date()): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        return format.format(now)
    }

    /**
     * A null or blank stamp never matches, even when today is blank too.
     */
    fun isSameDay(cachedAt: String?, today: String): Boolean =
        !cachedAt.isNullOrBlank() && cachedAt == today

    fun read(dir: File, owner: String, name: String): JsonObject? =
        runCatching {
            val file = snapshotFile(dir, owner, name)
            if (!file.exists()) return@runCatching null
            Api.json.parseToJsonElement(file.readText()) as? JsonObject
        }.getOrNull()

    fun write(dir: File, owner: String, name: String, data: JsonObject) {
        runCatching {
            dir.mkdirs()
            snapshotFile(dir, owner, name)
                .writeText(Api.json.encodeToString(JsonObject.serializer(), data))
        }
    }

    suspend fun load(context: Context, owner: String, name: String): JsonObject? =
        withContext(Dispatchers.IO) {
            read(snapshotDir(context), owner, name)
        }

    // persist() 在锁内决定是否写入快照
    suspend fun save(
        context: Context, owner: String, name: String, data: JsonObject,
        persist: () -> Boolean,
    ) {
        withContext(Dispatchers.IO) {
            synchronized(lock) {
                if (persist()) {
                    write(snapshotDir(context), owner, name, data)
                }
            }
        }
    }
}
