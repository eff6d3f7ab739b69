/*
 * Tracks what the reader screen shows for one saved reading, and can run a server-side upgrade of
 * that reading. refresh may first show a cached copy, then fetches the native document and saves
 * any successful fetch to ReadingCache. If the document reports an available upgrade, refresh
 * hands off to beginUpgrade, which launches runUpgrade in the given scope to poll the job. The
 * fields original, showingOriginal and upgradeTask are shared by both paths. Once showOriginal has
 * been called, upgrade progress and results stop overwriting load.
 */
package com.welnorio.app.books

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.net.Api
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class PersonalBookReaderState(
    private val context: Context,
    private val readingId: String,
    private val account: String,
    private val scope: CoroutineScope,
) {
    var load: PersonalBookLoad by mutableStateOf(PersonalBookLoad.Loading)
        private set
    private var original: PersonalBookPresentation? = null
    private var showingOriginal = false
    private var upgradeTask: Job? = null

    internal suspend fun refresh(showCached: Boolean) {
        val saved = if (account.isNotEmpty()) ReadingCache.load(context, account, readingId) else null
        // A cached copy is shown only when it is flagged to open instantly and nothing is Ready
        // yet, and it is marked offline (true).
        if (showCached && saved != null && saved.opensInstantlyFromCache && load !is PersonalBookLoad.Ready) {
            load = PersonalBookLoad.Ready(PersonalBookPresentation(saved), true)
        }
        val current = try {
            fetchDocument()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            null
        }
        if (current == null) {
            val active = load
            // On a failed fetch an existing Ready screen is kept. Otherwise an Upgrading screen
            // gets an error message, a supported cached copy is shown offline, or else the state
            // becomes Unsupported.
            if (active !is PersonalBookLoad.Ready) {
                val upgrading = active as? PersonalBookLoad.Upgrading
                load = if (upgrading != null) upgrading.copy(error = "网络暂时没有接上，稍后可以再试一次。")
                else if (saved != null && saved.isSupported) PersonalBookLoad.Ready(PersonalBookPresentation(saved), true)
                else PersonalBookLoad.Unsupported
            }
            return
        }
        store(current)
        if (current.upgradeAvailable == true) {
            val interim = PersonalBookPresentation(current)
            original = interim
            // If the reader already chose the original, the shown copy is replaced with the
            // freshly fetched one.
            if (showingOriginal) load = PersonalBookLoad.Ready(interim, false)
            beginUpgrade(current.upgradeJob)
            return
        }
        // Without a pending upgrade, any running poller is cancelled so it cannot overwrite this
        // result later.
        upgradeTask?.cancel()
        original = null
        val ready = load as? PersonalBookLoad.Ready
        // When the revisions match, the existing presentation is kept and only its offline flag is
        // cleared. A null revision always rebuilds the presentation.
        val sameRevision = ready != null && current.revision != null &&
            ready.presentation.document.revision == current.revision
        load = if (sameRevision) ready!!.copy(offline = false) else PersonalBookLoad.Ready(PersonalBookPresentation(current), false)
    }

    fun retry() {
        scope.launch { refresh(false) }
    }

    fun showOriginal() {
        val presentation = original ?: return
        showingOriginal = true
        load = PersonalBookLoad.Ready(presentation, false)
    }

    private fun beginUpgrade(initialJob: PersonalBookUpgradeJob?) {
        // A failed job or one with an empty id is not resumed. Passing null makes runUpgrade
        // create a new job.
        val trackedJob = initialJob?.takeIf { it.status != "failed" && it.id.isNotEmpty() }
        // created is in seconds, so 12 becomes 12000 ms. A missing or non-positive value falls
        // back to now.
        val started = trackedJob?.created?.takeIf { it > 0 }?.let { it * 1000 } ?: System.currentTimeMillis()
        if (!showingOriginal) load = PersonalBookLoad.Upgrading(original, started, null)
        upgradeTask?.cancel()
        upgradeTask = scope.launch { runUpgrade(trackedJob, started) }
    }

    private suspend fun runUpgrade(initialJob: PersonalBookUpgradeJob?, startedAt: Long) {
        try {
            var job = initialJob ?: run {
                val body = buildJsonObject { put("upgradeSavedId", readingId) }
                decodeJob(Api.postJson("/api/personal-book-jobs", body))
            }
            var transientFailures = 0
            // Poll the job every three seconds; three failed polls in a row give up.
            while (true) {
                // Any other status just waits and polls again.
                when (job.status) {
                    "completed" -> {
                        val completed = fetchDocument()
                        store(completed)
                        original = null
                        if (!showingOriginal) load = PersonalBookLoad.Ready(PersonalBookPresentation(completed), false)
                        return
                    }
                    "failed" -> {
                        if (!showingOriginal) {
                            load = PersonalBookLoad.Upgrading(
                                original,
                                startedAt,
                                job.error?.takeIf { it.isNotBlank() } ?: "这次升级没有完成，可以再试一次。",
                            )
                        }
                        return
                    }
                }
                delay(3_000)
                try {
                    job = decodeJob(Api.fetch("/api/personal-book-jobs/${job.id}"))
                    transientFailures = 0
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    transientFailures += 1
                    // The third consecutive failure escapes to the outer catch, which shows the
                    // error message on the Upgrading screen.
                    if (transientFailures >= 3) throw error
                }
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (!showingOriginal) {
                load = PersonalBookLoad.Upgrading(
                    original,
                    startedAt,
                    error.message?.takeIf { it.isNotBlank() } ?: "升级暂时没有接上，可以再试一次。",
                )
            }
        }
    }

    private suspend fun fetchDocument(): PersonalBookDocument {
        val payload = Api.fetch("/api/reading-content?id=$readingId&format=native-v1")
        return Api.json.decodeFromJsonElement(PersonalBookDocument.serializer(), payload).also {
            // Callers handle this differently: refresh treats it as a failed fetch, while
            // runUpgrade reports it as an upgrade error.
            if (!it.isSupported || !it.hasCurrentPresentation) error("这一册的原生格式暂不支持。")
        }
    }

    private fun decodeJob(payload: JsonObject): PersonalBookUpgradeJob {
        // A response without a job entry throws, and runUpgrade turns that into an upgrade error.
        return Api.json.decodeFromJsonElement(PersonalBookUpgradeJob.serializer(), payload["job"] ?: error("升级任务没有返回。"))
    }

    private fun store(document: PersonalBookDocument) {
        // An empty account skips caching, the same guard refresh uses when reading the cache.
        if (account.isNotEmpty()) ReadingCache.save(context, account, document)
    }
}
