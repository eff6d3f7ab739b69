package app.ask

import app.util2.AppUtils

/**
 * Whose ask draft this is: the signed-in [account] and the [threadId] the draft belongs to, taken
 * in session [sessionId]. Drafts are kept in prefs wm_ask_draft under [buildKey], and only an
 * owner of the current session (AppUtils.isOwnerCurrent) loads or saves them.
 */
data class DraftOwner(
    val account: String,
    val threadId: String,
    val sessionId: Long = AppUtils.currentSessionId,
) {
    /** Both the account and the thread are known. */
    val isComplete: Boolean get() = account.isNotBlank() && threadId.isNotBlank()

    /** The prefs key of this owner's draft: one per account and thread. */
    fun buildKey(): String = "$account|$threadId"
}

/**
 * The draft as kept for [account]'s thread [threadId]: a matter tag belongs only to daily threads
 * ("daily:…"), so on any other thread it is dropped.
 */
fun AskDraft.withMatter(account: String, threadId: String): AskDraft =
    if (matterId == null || threadId.startsWith("daily:")) this else copy(matterId = null)

/** Nothing worth keeping: no text, quote, source round, matter or UI source. */
fun AskDraft.isEmptyDraft(): Boolean =
    text.isBlank() && quoteEnvelope == null && sourceRoundId == null && matterId == null && uiSource == null
