/*
 * Stores each supported document as a JSON file under cacheDir/readings, in a folder named by the
 * hashed account and a file named by the hashed document id, so raw ids never appear in paths.
 * Writes and reads swallow failures, and callers see any miss as null.
 */
package com.welnorio.app.books

import android.content.Context
import app.net.Api
import java.io.File

/**
 * 文档的本地缓存，按账号哈希隔离目录。
 */
object ReadingCache {

    /** FNV-1a 64 位哈希，用作目录名与文件名。 */
    private fun hash(value: String): String {
        val dataToHash = value.encodeToByteArray()
        var prime = 1099511628211
        var hash = -3750763034362895579
        dataToHash.forEach { byte ->
            hash = hash xor byte.toLong()
            hash *= prime
        }
        // The hex string is unsigned with no leading zeros, so names can be shorter than 16
        // characters.
        return java.lang.Long.toHexString(hash)
    }

    private fun dir(context: Context, account: String): File =
        File(context.cacheDir, "readings/${hash(account)}")

    private fun file(context: Context, account: String, id: String): File =
        File(dir(context, account), "${hash(id)}.json")

    fun save(context: Context, account: String, doc: PersonalBookDocument) {
        // Blank keys and unsupported documents are skipped without writing anything.
        if (account.isBlank() || doc.id.isBlank() || !doc.isSupported) return
        runCatching {
            dir(context, account).mkdirs()
            file(context, account, doc.id).writeText(Api.json.encodeToString(PersonalBookDocument.serializer(), doc))
        }
    }

    fun load(context: Context, account: String, id: String): PersonalBookDocument? {
        if (account.isBlank() || id.isBlank()) return null
        return runCatching {
            file(context, account, id).takeIf { it.exists() }?.let { f ->
                val decoded = Api.json.decodeFromString(PersonalBookDocument.serializer(), f.readText())
                // A file that decodes but is now reported as unsupported is ignored rather than
                // returned.
                if (decoded.isSupported) decoded else null
            }
        }.getOrNull()
    }

    /** 清除该账号的档案缓存与书签，并清空阅读进度。 */
    fun clearAll(context: Context, account: String) {
        runCatching { dir(context, account).deleteRecursively() }
        PersonalBookProgress.clearAll(context)
        PersonalBookBookmarkStore.removeAll(context, account)
    }
}
