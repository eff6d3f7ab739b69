/*
 * Tracks, per account and year, which annual books have been opened, so isNew can report the ones
 * still unopened. Keys come from discoveryKey, which hashes the normalized account. The set of
 * opened keys is held as Compose state and mirrored to shared preferences, so a markOpened call is
 * seen by recomposition at once.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.security.MessageDigest
import java.util.Base64

/**
 * 按账号与年份记录已打开过的年书，用于显示"新"标记；账号只以 SHA-256 摘要保存。
 */
class AnnualBookDiscoveryStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("annual-book-discovery", Context.MODE_PRIVATE)
    /**
     * The stored set is copied once at construction; each change replaces the whole set, and that
     * reassignment is what notifies Compose.
     */
    private var openedKeys by mutableStateOf(prefs.getStringSet(PREFS_KEY, emptySet())?.toSet() ?: emptySet())

    fun isNew(year: Int, account: String): Boolean {
        // A blank account has no key, so it is never reported as new.
        val key = discoveryKey(year, account) ?: return false
        return !openedKeys.contains(key)
    }

    fun markOpened(year: Int, account: String) {
        val key = discoveryKey(year, account) ?: return
        // Already-opened keys return early, so repeat opens cause no preference write.
        if (openedKeys.contains(key)) return
        openedKeys = openedKeys + key
        prefs.edit().putStringSet(PREFS_KEY, openedKeys).apply()
    }

    companion object {
        private const val PREFS_KEY = "annual-book-discovery.opened.v1"

        fun discoveryKey(year: Int, account: String): String? {
            // Trimming and lowercasing make " Ann@x " and "ann@x" share one key, in the form
            // "<base64 digest>:<year>", such as "…=:2024".
            val normalized = account.trim().lowercase()
            if (normalized.isEmpty()) return null
            val digest = MessageDigest.getInstance("SHA-256").digest(normalized.toByteArray())
            val hash = Base64.getEncoder().encodeToString(digest)
            return "$hash:$year"
        }
    }
}
