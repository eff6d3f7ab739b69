package com.welnorio.app.books

import android.content.Context
import java.io.File

/**
 * A disk cache of readings, one file per account and record:
 * `readings/<hash(account)>/plain-<hash(id)>.json` under the cache directory. The account
 * and id are hashed rather than used as path parts. The file carries the id and kind it was
 * written under and is checked back against both before it is used.
 */
object DivinationCache {

    /** 64-bit FNV-1a: offset basis 0xcbf29ce484222325, prime 1099511628211, as hex. */
    private fun hash(s: String): String {
        // Multiplication wraps modulo 2^64, which matches the unsigned FNV arithmetic bit for bit.
        var h = -0x340d631b7bdddcdbL // 0xcbf29ce484222325 as a signed long
        for (b in s.encodeToByteArray()) {
            h = (h xor b.toLong()) * 0x100000001b3L
        }
        // This is unsigned hex without leading zeros, so names run up to 16 characters.
        return java.lang.Long.toHexString(h)
    }

    private fun file(context: Context, account: String, id: String): File =
        File(context.cacheDir, "readings/${hash(account)}/plain-${hash(id)}.json")

    /** The cached reading, or null when nothing valid is on disk. */
    fun load(context: Context, account: String, id: String, kind: String): SavedDivination? {
        // Blank keys never reach disk, matching save.
        if (account.isBlank() || id.isBlank()) return null
        // Read and decode failures count as a miss.
        return runCatching {
            val f = file(context, account, id)
            if (!f.exists()) return@runCatching null
            SavedDivination.decode(f.readText())
        }.getOrNull().takeIf { it != null && it.id == id && it.kind == kind && it.reading.isNotBlank() }
    }

    /** Writes the reading through; storage failures are ignored. */
    fun save(context: Context, account: String, saved: SavedDivination) {
        // A blank reading would be rejected by load anyway, so it is never written.
        if (account.isBlank() || saved.id.isBlank() || saved.reading.isBlank()) return
        runCatching {
            val f = file(context, account, saved.id)
            // A mkdirs failure surfaces as a writeText exception, which is swallowed.
            f.parentFile?.mkdirs()
            f.writeText(saved.encode())
        }
    }
}
