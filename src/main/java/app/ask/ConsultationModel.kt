/*
 * Holds the Compose state for one consultation screen: the fetched consultation, the follow-up
 * draft text and a pending submission. Draft text and pending submissions are also kept in
 * companion maps keyed by account and route id, so new instances of the model pick them up, and
 * saveDraft passes the draft to stateListener. Network results are applied only while the account
 * captured at construction still matches accountProvider and has a non-null second component. The
 * busy and fetching flags keep requests from overlapping, and a pending submission is cleared once
 * applyDetail sees its answer round or a job.
 */
package app.ask

import androidx.compose.runtime.mutableStateOf
import app.net.Api
import app.net.Consultation
import app.net.ConsultationRoute
import app.net.ConsultationSubmission
import app.net.Consultations
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class ConsultationModel(
    private val route: ConsultationRoute,
    savedState: () -> ConsultationDraft?,
    private val stateListener: (ConsultationDraft?) -> Unit
) {
    private companion object {
        /**
         * Shared by every instance: the draft text per storage key, removed when the text becomes
         * empty.
         */
        val draftTexts = LinkedHashMap<String, String>()
        /**
         * Submissions sent but not yet seen in a fetched consultation, per storage key; removed on
         * that sighting or on a 4xx error.
         */
        val sessionStates = LinkedHashMap<String, ConsultationSubmission>()
    }

    private val accountProvider = { currentAccount() }
    private val bookAction: suspend (ConsultationRoute) -> Consultation = Consultations::get
    private val submitAction: suspend (ConsultationSubmission) -> Consultation = { submitFollowupRequest(it) }

    private val account = accountProvider()
    /**
     * Built from the account captured once, so after an account switch this key stays and
     * isAccountReady turns false.
     */
    private val storageKey = "$account:${route.id}"
    private val detailState = mutableStateOf<Consultation?>(null)
    private val extraState = mutableStateOf<JsonObject?>(null)
    private val textState = mutableStateOf(draftTexts[storageKey].orEmpty())
    private val fetchingState = mutableStateOf(false)
    private val busyState = mutableStateOf(false)
    private val errorState = mutableStateOf<Exception?>(null)
    private val pendingState = mutableStateOf(sessionStates[storageKey])

    /**
     * A saved draft overrides the text and pending values read from the companion maps, and also
     * restores extra.
     */
    init {
        savedState()?.let {
            text = it.text
            pendingState.value = it.pending
            extraState.value = it.uiSource
        }
    }

    var detail: Consultation?
        get() = detailState.value
        set(value) { detailState.value = value }
    var extra: JsonObject?
        get() = extraState.value
        set(value) { extraState.value = value }
    var fetching: Boolean
        get() = fetchingState.value
        set(value) { fetchingState.value = value }
    var busy: Boolean
        get() = busyState.value
        set(value) { busyState.value = value }
    val error: Exception?
        get() = errorState.value
    var pending: ConsultationSubmission?
        get() = pendingState.value
        set(value) { pendingState.value = value }
    var text: String
        get() = textState.value
        set(value) { textState.value = value }

    fun applyDetail(u: Consultation) {
        detail = u
        val p = pending
        if (p != null) {
            // The pending submission is done once its answer round or a job shows up.
            val round = if (p.afterRoundId.isNotEmpty()) {
                val idx = u.rounds.indexOfFirst { round -> round.id == p.afterRoundId }
                // With rounds [r1, r2] and afterRoundId r1, the answer round is r2; if r1 is the
                // last round or is absent, round is null.
                if (idx < 0) null else u.rounds.getOrNull(idx + 1)
            } else u.rounds.lastOrNull()
            if (round != null || u.job != null) {
                // The draft is cleared only if it still equals the submitted question, so text
                // typed after submitting is kept.
                if (text.trim() == p.question) {
                    text = ""
                    saveDraft()
                }
                pending = null
                sessionStates.remove(storageKey)
                saveDraft()
            }
        }
    }

    fun canSubmit(): Boolean {
        val u = detail ?: return false
        // Before any round, the question is the consultation's own, capped at 500 code points;
        // follow-ups use the trimmed draft, capped at 3000.
        val question = if (u.rounds.isEmpty()) u.question else text.trim()
        val max = if (u.rounds.isEmpty()) 500 else 3000
        return !busy && u.job == null && question.isNotEmpty() && question.codePointCount(0, question.length) <= max
    }

    /**
     * Every write and error report below is skipped when this is false.
     */
    fun isAccountReady() = account == accountProvider() && account.second != null
    fun saveDraft() {
        if (!isAccountReady()) return
        if (text.isEmpty()) draftTexts.remove(storageKey) else draftTexts[storageKey] = text
        stateListener(ConsultationDraft(text, pending, extra))
    }
    fun setError(value: Exception?) { errorState.value = value }

    suspend fun submitBooking(topic: String, confirmed: Boolean): JsonObject? {
        if (busy || !isAccountReady()) return null
        busy = true
        setError(null)
        return try {
            val json = Api.postJson(
                "/api/question-first/book",
                buildJsonObject {
                    put("id", route.id)
                    put("topic", topic)
                    put("confirmed", confirmed)
                    // retry is true when a reading with this topic has already failed.
                    put("retry", detail?.readings?.any { it.readingTopic == topic && it.status == "failed" } == true)
                }
            )
            if (!isAccountReady()) null else {
                // Only a confirmed booking refreshes the consultation; the response JSON is
                // returned either way.
                if (confirmed) fetchDetail()
                json
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as an error.
            throw e
        } catch (e: Exception) {
            if (isAccountReady()) setError(e)
            null
        } finally { busy = false }
    }

    suspend fun fetchDetail() {
        // This flag keeps fetches from overlapping.
        if (!isAccountReady() || fetching) return
        fetching = true
        try {
            val result = bookAction(route)
            if (isAccountReady()) {
                applyDetail(result)
                setError(null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (isAccountReady()) setError(e)
        } finally { fetching = false }
    }

    suspend fun prepareDraft(retry: Boolean) {
        val u = detail ?: return
        // Goes ahead when canSubmit holds, or for an idle retry of a failed job, which canSubmit
        // rejects because the job is set.
        if (!canSubmit() && (!retry || busy || u.job?.status != "failed")) return
        if (!isAccountReady()) return
        busy = true
        setError(null)
        // A stored pending submission is resent unchanged rather than rebuilt from the current
        // draft.
        val request = pending ?: ConsultationSubmission(
            u.id, u.rounds.lastOrNull()?.id.orEmpty(),
            if (retry) u.job?.question.orEmpty() else if (u.rounds.isEmpty()) u.question else text.trim(),
            route.bookId, retry, extra
        )
        // Recorded before sending so it outlives a failed or interrupted call; applyDetail clears
        // it once its answer shows up.
        pending = request
        sessionStates[storageKey] = request
        saveDraft()
        try {
            val result = submitAction(request)
            if (isAccountReady()) applyDetail(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (isAccountReady()) {
                // A client error means the stored submission will never succeed.
                if (e is Api.ApiException && e.code in 400..499) {
                    pending = null
                    sessionStates.remove(storageKey)
                    saveDraft()
                }
                setError(e)
            }
        } finally { busy = false }
    }

    /** Puts [passage] in quotes at the head of the draft, so the next follow-up asks about it. */
    fun quote(passage: String) {
        // For example, quote("  text ") on the draft "abc" gives "「text」\nabc".
        text = "「${passage.trim()}」\n" + text
        saveDraft()
    }

    /** Reads the consultation again, under the name its continuation frame (ReadStateContinuation) calls. */
    suspend fun readState() = fetchDetail()

    /** Sends the follow-up or retries the failed job ([prepareDraft]), as MarkReadContinuation calls it. */
    suspend fun markRead(retry: Boolean) = prepareDraft(retry)

    /** Orders the topic's book ([submitBooking]), as ParseBlocksContinuation calls it. */
    suspend fun parseBlocks(topic: String?, confirmed: Boolean) = submitBooking(topic.orEmpty(), confirmed)
}
