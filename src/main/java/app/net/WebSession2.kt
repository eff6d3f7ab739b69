/*
 * Loads site URLs into WebViews only after resetting the cookie store to hold just the current
 * session cookie, and wipes all WebView state on clear. Coroutines run on the main dispatcher and
 * one mutex serializes loads and clears, so a clear's cookie removal cannot interleave with a
 * load's cookie setup. Each load records the generation, session id and Api session when it
 * starts. It checks them again after every suspension and drops the load if a clear, a session
 * change or a release happened in between.
 */
package app.net

import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

object WebSession2 {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val mutex = Mutex()
    private val webViews = mutableListOf<WeakReference<WebView>>()
    // Bumped by clear() so that loads started before it are dropped
    private var generation = 0L

    fun load(view: WebView, url: String) {
        // Non-site URLs are ignored entirely, so no cookie is set for them and the view is not
        // tracked.
        if (!WebSession.isSiteUrl(url)) return
        webViews += WeakReference(view)
        val loadGeneration = generation
        val loadSession = SessionIdProvider.current()
        val session = Api.session
        scope.launch {
            mutex.withLock {
                if (!isCurrentTracked(loadGeneration, loadSession, session, view)) return@withLock
                val manager = CookieManager.getInstance()
                removeCookies(manager)
                // This is checked again after each suspension because clear or release may run
                // while the load waits for a cookie callback.
                if (!isCurrentTracked(loadGeneration, loadSession, session, view)) return@withLock
                if (!session.isNullOrEmpty()) {
                    // Waits for setCookie's callback so that flush and loadUrl run only once the
                    // cookie is stored.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        manager.setCookie("https://books.example", WebSession.buildSessionCookie(session)) {
                            if (continuation.isActive) continuation.resume(Unit)
                        }
                    }
                }
                if (isCurrentTracked(loadGeneration, loadSession, session, view)) {
                    manager.flush()
                    view.loadUrl(url)
                }
            }
        }
    }

    fun clear(): Job {
        // Incrementing before the coroutine launches drops pending loads at once, even those still
        // waiting on the mutex.
        generation += 1
        webViews.mapNotNull { it.get() }.forEach {
            it.stopLoading()
            it.loadUrl("about:blank")
            it.clearCache(true)
            it.clearHistory()
        }
        webViews.clear()
        return scope.launch {
            mutex.withLock {
                val manager = CookieManager.getInstance()
                removeCookies(manager)
                CookieManager.getInstance().flush()
                WebStorage.getInstance().deleteAllData()
            }
        }
    }

    fun release(view: WebView) {
        // Also prunes references whose view has been garbage collected.
        webViews.removeAll { it.get() == null || it.get() === view }
        view.stopLoading()
    }

    // True while no clear() or session change happened since the load began and the view is still tracked
    private fun isCurrentTracked(loadGeneration: Long, loadSession: Long, session: String?, view: WebView): Boolean {
        return generation == loadGeneration &&
               SessionIdProvider.current() == loadSession &&
               Api.session == session &&
               webViews.any { it.get() === view }
    }

    private suspend fun removeCookies(manager: CookieManager) {
        suspendCancellableCoroutine<Unit> { continuation ->
            manager.removeAllCookies {
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
    }
}
