/*
 * Rebuilds an ask thread's rounds when the screen opens and resumes a send that was still pending.
 * load first shows rounds cached on disk if nothing is shown yet, then fetches from the server and
 * writes the person file. Finally it checks the stored inflight record: a record that was already
 * answered is dropped, one that converts back to a card is sent again through
 * dispatchSynastryLocked, and one that does not becomes a loading placeholder. The screen's state
 * holders are all passed in so the fetch and dispatch helpers can update them directly.
 */
package app.ask

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountViewModel
import app.net.Api
import app.net.AskThread
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class NoteCacheLoader(
    private val context: Context,
    private val thread: AskThread,
    private val forceRefreshFlag: Boolean,
    private val threadId: String,
    private val signedInOwner: Owner,
    private val notes: MutableState<List<Round>>,
    private val localRefresh: MutableState<Boolean>,
    private val cards: MutableState<List<SynastryCompatibilityState>>,
    private val synastryTabFlatItems: MutableState<List<SynastryTabFlatItem>>,
    private val faces: MutableState<List<SynastryPersonEditState>>,
    private val panResult: MutableState<SynastryFlatCollection?>,
    private val interpretation: MutableState<SynastryPalaceInterpretation?>,
    private val cooldown: MutableState<Boolean>,
    private val profile: MutableState<SynastryTab>,
    private val sendClicks: SendClickCounter,
    private val scope: CoroutineScope,
    private val shouldScrollToBottom: Boolean,
    private val readingInfo: MutableState<SynastryPalaceState?>,
    private val memoryError: MutableState<String?>,
    private val activeCardIds: MutableState<Set<String>>,
    private val startup: MutableState<Boolean>,
    private val pendingRemovalIds: MutableState<Set<String>>,
    private val viewModel: AccountViewModel,
) {
    suspend fun load() {
        val inflightJson = InflightStore.getRecord(context, thread.threadId)
        // A record saved under a different signed-in owner is ignored, while a record with no
        // owner key is accepted for anyone.
        val localInflight = inflightJson?.takeIf {
            it.ownerKey == null || it.ownerKey == signedInOwner.buildKey()
        }
        // Show the rounds cached on disk while the thread is being fetched.
        if (!forceRefreshFlag && notes.value.isEmpty()) {
            // Both ids must be non-blank because they name the cache directory and the file. If
            // either is blank, the cache is skipped.
            val cacheCopy = if (threadId.isNotBlank() && thread.threadId.isNotBlank()) {
                // Any read or decode failure yields null, so a missing or corrupt file simply
                // means nothing is shown early.
                runCatching {
                    val file = File(
                        SynastryPersonCache.cacheDir(context, threadId),
                        SynastryPersonCache.fileKey(thread.threadId) + ".json",
                    )
                    if (!file.exists()) {
                        null
                    } else {
                        Api.json.decodeFromString(SynastryPersonCache.roundsSerializer, file.readText())
                    }
                }.getOrNull()
            } else {
                null
            }
            // Emptiness is checked again right before writing, so cached rounds never replace
            // rounds that are already present.
            if (cacheCopy != null && notes.value.isEmpty()) {
                // Only person, report text, task id and meta are copied from each cached round;
                // the other Round fields take their defaults.
                notes.value = cacheCopy.map { cached ->
                    Round(
                        person = cached.person,
                        reportText = cached.reportText,
                        taskId = cached.taskId,
                        meta = cached.meta,
                    )
                }
            }
        }
        // A forced refresh goes through fetchSavedRound6Cards, which also receives cards, flat
        // items, faces and localRefresh. When localRefresh is already true, or there is no forced
        // refresh, only fetchTabInfo runs.
        if (forceRefreshFlag && !localRefresh.value) {
            fetchSavedRound6Cards(thread, cards, synastryTabFlatItems, faces, notes, panResult, interpretation, localRefresh)
        } else {
            fetchTabInfo(thread, notes, panResult, interpretation)
        }
        // This is called after whichever fetch ran, with the same notes holder and the force flag.
        persistPersonFile(forceRefreshFlag, context, threadId, thread, notes)

        // A finished round for the same question makes the inflight record stale; drop it
        // instead of sending again.
        if (localInflight != null && localInflight.requestId == null) {
            // Example: a record for peer P with no requestId, while notes hold a round for P whose
            // text is non-blank and which is not loading. The record is deleted and load returns
            // without sending.
            val duplicateExists = notes.value.any {
                it.person == localInflight.peerName && it.reportText.isNotBlank() && !it.isLoading
            }
            if (duplicateExists) {
                InflightStore.removeRecord(context, thread.threadId)
                return
            }
        }

        // While cooldown is true, the record stays in the store and nothing is resent or shown for
        // it.
        if (localInflight != null && !cooldown.value) {
            val cardEntity = localInflight.toCard(signedInOwner)
            if (cardEntity != null) {
                // Clear the saved draft when it is the card being resent.
                if (profile.value.copy(person = profile.value.person.trim()) == cardEntity) {
                    // The draft matches when it equals the card after its person is trimmed, so a
                    // draft person of "  P " matches "P". The draft is then reset to an empty tab,
                    // and that empty tab is saved over the stored draft.
                    profile.value = SynastryTab()
                    AppUtils.saveDraft(context, signedInOwner, profile.value)
                }
                // The inflight record itself is passed along with its card and peer name, and
                // threadId is given as the name.
                dispatchSynastryLocked(
                    owner = signedInOwner,
                    context = context,
                    thread = thread,
                    sendClicks = sendClicks,
                    scope = scope,
                    cooldown = cooldown,
                    shouldScrollToBottom = shouldScrollToBottom,
                    panResult = panResult,
                    readingInfo = readingInfo,
                    profile = profile,
                    memoryError = memoryError,
                    activeCardIds = activeCardIds,
                    startup = startup,
                    pendingRemovalIds = pendingRemovalIds,
                    notes = notes,
                    forceRefreshFlag = forceRefreshFlag,
                    viewModel = viewModel,
                    localRefresh = localRefresh,
                    cards = cards,
                    synastryTabFlatItems = synastryTabFlatItems,
                    faces = faces,
                    interpretation = interpretation,
                    name = threadId,
                    label = localInflight.peerName,
                    payload = cardEntity,
                    inflight = localInflight,
                )
            } else {
                // Records that cannot be turned back into a card show as a loading placeholder.
                notes.value = notes.value + Round(localInflight.peerName, "", isLoading = true)
            }
        }
    }
}
