/*
 * Runs a no-argument action on an AccountViewModel whose effect is chosen by kind. Kind 0 works
 * out which ask route the AI panel should show and then opens the panel. It tries pending
 * navigation first, then a pending thread, then a draft summary, and clears every pending value it
 * consumes. The other kinds toggle session flags, dismiss the panel, grant or revoke AI data
 * consent in shared preferences and view-model state, or pass kind 0 or kind 5 to runAfterConsent.
 */
package app.account

import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.ask.AskRoute
import app.chart.ChartConverter
import app.net.AskThread
import app.theme2.TipPreferences

class ReadingStateAction(private val owner: AccountViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val vm = owner
                val pending = vm.pendingNavigation.value
                // The pending navigation is cleared right after it is read, so only this call
                // consumes it.
                vm.pendingNavigation.value = null
                val targetChapter = when {
                    pending != null -> {
                        val sourceQuote = pending.quote
                        val reading = pending.reading
                        // Without a quote, a thread already anchored to this reading is reused, or
                        // a new one is built. With a quote, the reading's main thread is used
                        // instead.
                        val ask = if (sourceQuote == null) {
                            val anchorId = reading.id
                            vm.threadList.value.find { it.readingId == anchorId }
                                ?: AccountViewModel.newAskThread(reading)
                        } else vm.mainThreadFor(reading)
                        AskRoute(ask, pending.reading, pending.draft, pending.quote)
                    }
                    else -> {
                        val anchorThread = vm.pendingThread.value
                        when {
                            anchorThread != null -> {
                                vm.pendingThread.value = null
                                // The draft summary is cleared too, so the draft branch below
                                // cannot fire later for the same request.
                                vm.draftSummary.value = null
                                val anchorQuestion = vm.pendingQuestion.value
                                vm.pendingQuestion.value = null
                                val anchorNote = vm.pendingNote.value
                                vm.pendingNote.value = null
                                vm.resultMessage.value = null
                                val reconstructed = ChartConverter.readingOf(anchorThread)
                                // A pending question wins over a pending note as the route's draft
                                // text; both are cleared either way.
                                AskRoute(anchorThread, reconstructed, anchorQuestion ?: anchorNote)
                            } else -> {
                                val draft = vm.draftSummary.value
                                // With nothing pending at all, the target stays null and the panel
                                // keeps whatever target it already had.
                                if (draft == null) null
                                else {
                                    vm.draftSummary.value = null
                                    val anchorQuestion = vm.pendingQuestion.value
                                    vm.pendingQuestion.value = null
                                    // Looks for the main thread derived from the draft's id. If
                                    // none exists, a fresh main thread is built from the draft's
                                    // id, title and kind.
                                    val existingThread = vm.threadList.value.find {
                                        it.threadId == AskThread.mainThreadId(draft.id)
                                    }
                                    AskRoute(
                                        existingThread ?: AskThread(
                                            AskThread.mainThreadId(draft.id), draft.id, draft.title, draft.kind,
                                            "main", "\u65e2\u5f80\u7eed\u95ee"
                                        ),
                                        draft, anchorQuestion
                                    )
                                }
                            }
                        }
                    }
                }
                if (targetChapter != null) vm.panelTarget.value = targetChapter
                // The panel opens in every case, even when no new target was chosen above.
                vm.aiPanelOpen.value = true
            }
            1 -> {
                val vm = owner
                vm.sessionActive.value = false
                vm.refreshPending = false
                // Tips stay suppressed for 8 s of uptime; for example, at uptime 10000 ms they are
                // held back until 18000 ms.
                TipPreferences.suppressUntilMillis = SystemClock.uptimeMillis() + 8_000L
            }
            2, 3, 4, 5 -> owner.dismissAiPanel()
            6 -> {
                val storage = owner.storage
                // Writing consent version 1 sits inside runCatching, so a storage or cast failure
                // does not stop consent being granted in memory.
                runCatching {
                    (storage.value as Application).getSharedPreferences("wm_ai_data_consent", Context.MODE_PRIVATE)
                        .edit().putInt("version", 1).apply()
                }
                owner.aiConsent.value = true
                owner.pendingActionFlag.value = false
            }
            7 -> {
                // The deferred action is dropped without being run.
                owner.deferredAction = null
                owner.pendingActionFlag.value = false
            }
            // A fresh kind 0 action is handed to runAfterConsent rather than run directly.
            8 -> owner.runAfterConsent(ReadingStateAction(owner, 0))
            9 -> {
                // This mirrors kind 1 for the same two flags but leaves tip suppression alone.
                owner.refreshPending = true
                owner.sessionActive.value = true
            }
            10 -> {
                val storage = owner.storage
                // Revoking removes the stored version, and failures are swallowed the same way as
                // when granting. Any deferred action is dropped as well.
                runCatching {
                    (storage.value as Application).getSharedPreferences("wm_ai_data_consent", Context.MODE_PRIVATE)
                        .edit().remove("version").apply()
                }
                owner.aiConsent.value = false
                owner.deferredAction = null
                owner.pendingActionFlag.value = false
            }
            else -> owner.runAfterConsent(ReadingStateAction(owner, 5))
        }
        return Unit
    }
}
