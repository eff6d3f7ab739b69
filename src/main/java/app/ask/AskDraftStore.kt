package app.ask

/**
 * Ask drafts live in prefs wm_ask_draft; the epoch is bumped when local data is wiped so a draft
 * writer started before the wipe can tell its write is stale.
 */
object AskDraftStore {
    @Volatile
    var epoch: Int = 0
}
