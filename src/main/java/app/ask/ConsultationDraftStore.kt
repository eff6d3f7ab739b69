package app.ask

import android.content.Context
import app.net.Api
import java.security.MessageDigest

/**
 * Renaming this file would leave earlier drafts unreadable.
 */
private const val DRAFT_PREFS = "wm_consultation_draft"

/** The preference key of [owner]'s draft of consultation [id]: the SHA-256 hex of "owner:id". */
internal fun draftKey(owner: String, id: String): String =
    MessageDigest.getInstance("SHA-256").digest("$owner:$id".toByteArray()).joinToString("") { "%02x".format(it) }

// An empty draft removes the stored entry instead of saving it.
internal fun saveConsultationDraft(context: Context, owner: String, id: String, draft: ConsultationDraft) {
    val editor = context.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE).edit()
    // A draft counts as empty only with empty text and no pending submission. Whitespace-only
    // text is still saved.
    if (draft.text.isEmpty() && draft.pending == null) {
        editor.remove(draftKey(owner, id))
    } else {
        editor.putString(draftKey(owner, id), Api.json.encodeToString(ConsultationDraft.serializer(), draft))
    }
    // apply updates the in-memory preferences at once and writes to disk asynchronously.
    editor.apply()
}

/** [owner]'s saved draft of consultation [id]; null when none is stored or it does not decode. */
internal fun loadConsultationDraft(context: Context, owner: String, id: String): ConsultationDraft? =
    context.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE).getString(draftKey(owner, id), null)
        ?.let { runCatching { Api.json.decodeFromString(ConsultationDraft.serializer(), it) }.getOrNull() }
