package app.ask

import android.content.Context
import androidx.compose.runtime.MutableState
import app.net.Api
import app.net.AskThread
import com.welnorio.app.books.Reading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [threadKey]'s rounds as last kept on disk, or null when none are (or they do not read back). A
 * cached round without a round id is a question whose answer was never saved: it comes back pending.
 */
internal suspend fun ThreadCache.read(context: Context, threadKey: String): List<Round>? = withContext(Dispatchers.IO) {
    runCatching {
        val file = cacheFile(context, threadKey)
        if (!file.exists()) null else Api.json.decodeFromString(cacheSerializer, file.readText()).map {
            Round(it.question, it.answer, pending = it.roundId.isEmpty(), roundId = it.roundId, ui = it.ui)
        }
    }.getOrNull()
}

/** Keeps [rounds] on disk for [threadKey]; a failed round is left out (it is not resent). */
internal suspend fun ThreadCache.write(context: Context, threadKey: String, rounds: List<Round>) = withContext(Dispatchers.IO) {
    runCatching {
        val file = cacheFile(context, threadKey)
        file.parentFile?.mkdirs()
        val kept = rounds.filterNot { it.failed }.map { CachedRound(it.question, it.answer, it.roundId, it.ui) }
        file.writeText(Api.json.encodeToString(cacheSerializer, kept))
    }
    Unit
}

/**
 * Loads [account]'s [thread] as NoteCacheLoader describes it: the rounds cached on disk are shown
 * while the thread is fetched, the fetched rounds are written back, and a question that was still
 * in flight when the app closed (cached without an answer) is dropped when the server has answered
 * it meanwhile, else sent again; so is the question InflightStore kept for the thread (see [sendKept]).
 * Nothing is resent while the fetch failed.
 */
internal suspend fun restoreThread(
    context: Context,
    account: String,
    thread: AskThread,
    reading: Reading,
    rounds: MutableState<List<Round>>,
    loading: MutableState<Boolean>,
    sending: MutableState<Boolean>,
    error: MutableState<String?>,
    onSaved: suspend (AskThread) -> Unit,
) {
    val key = DraftOwner(account, thread.id).buildKey()
    // The question InflightStore kept for this thread (prefs wm_ask_inflight) when it was sent; a
    // record of another owner is left alone, as NoteCacheLoader leaves it.
    val kept = if (account.isBlank()) null else InflightStore.getRecord(context, thread.id)?.takeIf { it.ownerKey == null || it.ownerKey == key }
    if (account.isNotBlank() && rounds.value.isEmpty()) ThreadCache.read(context, key)?.let { rounds.value = it }
    // The kept question shows at once, as a round waiting for its answer.
    if (kept != null && rounds.value.none { it.question == kept.question }) rounds.value = rounds.value + Round(kept.question, "", pending = true)
    // Only what was restored is sent again: a question sent while the fetch ran is already on its way.
    val restored = rounds.value.filter { it.pending }.map { it.question }.toSet()
    FollowupRepository.loadChatRounds(thread, rounds, loading, error)
    if (account.isBlank() || error.value != null) return
    val unsent = rounds.value.filter { it.pending && it.question in restored }.map { it.question }.distinct()
    rounds.value = rounds.value.filterNot { it.pending && it.question in restored }
    ThreadCache.write(context, key, rounds.value)
    for (question in unsent) {
        if (rounds.value.any { it.question == question && it.roundId.isNotEmpty() }) {
            // Answered by the server meanwhile: the record is stale and nothing is sent again.
            if (question == kept?.question) InflightStore.removeRecord(context, thread.id)
            continue
        }
        sendKept(context, account, thread, reading, question, rounds, sending, error)?.let { onSaved(it) }
    }
}

/**
 * Sends [question] in [thread] through FollowupRepository.startChatRequest while InflightStore keeps it
 * for the thread: a question still in flight when the app closes is found there at the next start.
 * The record goes once the send has ended, answered or failed (a failed round is not sent again).
 */
internal suspend fun sendKept(
    context: Context,
    account: String,
    thread: AskThread,
    reading: Reading,
    question: String,
    rounds: MutableState<List<Round>>,
    sending: MutableState<Boolean>,
    error: MutableState<String?>,
): AskThread? {
    keepInflight(context, account, thread.id, question)
    // A cancelled send (the screen or the app closing) leaves the record for the next start.
    val saved = FollowupRepository.startChatRequest(thread, reading, question, rounds, sending, error)
    InflightStore.removeRecord(context, thread.id)
    return saved
}

/** Puts [question] into InflightStore as [account]'s question in flight in thread [threadId]. */
internal fun keepInflight(context: Context, account: String, threadId: String, question: String) {
    if (account.isBlank()) return
    val records = InflightStore.loadRecords(context)
    records[threadId] = Record(question, System.currentTimeMillis(), ownerKey = DraftOwner(account, threadId).buildKey())
    InflightStore.saveRecords(context, records)
}
