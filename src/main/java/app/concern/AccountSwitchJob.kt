/*
 * Applies the account change chosen by useLegacy and ends by asking host to refresh. A null result
 * from either change call returns early with nothing changed. The old email stays in profile after
 * currentUser is updated, so every later cache key still points at the old account.
 */
package app.concern

import app.ask.ThreadCache
import app.net.Api
import app.net.SessionIdProvider
import app.net.SnapshotStore
import com.welnorio.app.books.PersonalBookBookmarkStore
import com.welnorio.app.books.ReadingCache

/**
 * useLegacy 为真：取新邮箱，把当前用户、书签与最近阅读迁到新邮箱，清理旧账号的缓存后刷新；
 * 否则取新值，仅当 source 的账号与当前会话一致且该值非空白时保存并刷新。
 */
suspend fun accountSwitchJob(useLegacy: Boolean, source: AccountViewModel, host: app.account.AccountViewModel) {
    if (useLegacy) {
        // 改邮箱 → 迁移本地数据 → 清缓存 → 刷新
        val bundle = source.changeEmail() ?: return
        val currentUser = host.currentUser
        val profile = currentUser.value ?: return
        // With an unchanged email the old and new hashed keys match, so the copy and then the
        // remove would delete the recent-reading entry.
        if (profile.email == bundle) return
        currentUser.value = profile.copy(email = bundle)
        PersonalBookBookmarkStore.moveAccount(host.getApplication(), profile.email, bundle)
        val sp = host.getApplication<android.app.Application>().getSharedPreferences("wm_recent_reading", android.content.Context.MODE_PRIVATE)
        // Recent reading is copied to the new email's hashed key only when an entry exists, but
        // the old key is removed either way.
        val recentPayload = sp.getString(app.account.AccountViewModel.hashCacheKey(profile.email), null)
        if (recentPayload != null) {
            sp.edit().putString(app.account.AccountViewModel.hashCacheKey(bundle), recentPayload).apply()
        }
        sp.edit().remove(app.account.AccountViewModel.hashCacheKey(profile.email)).apply()
        SnapshotStore.clear(host.getApplication())
        ReadingCache.clearAll(host.getApplication(), profile.email)
        // runCatching stops a failed delete of the old thread cache from skipping the session
        // clear and refresh.
        runCatching { ThreadCache.cacheDir(host.getApplication(), profile.email).deleteRecursively() }
        host.clearSession()
        host.requestRefresh()
        return
    }
    val newPassword = source.changePassword() ?: return
    val signedInAccount = source.accountKey
    // The value is saved only for the account of the current Api.session, and only when the isBlank
    // check is false. Otherwise nothing is saved and nothing refreshes.
    if (signedInAccount != null && signedInAccount == Api.session && !newPassword.isBlank()) {
        SessionIdProvider.saveToken(host.getApplication(), newPassword)
        host.requestRefresh()
    }
}
