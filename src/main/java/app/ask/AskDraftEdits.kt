package app.ask

/**
 * The draft with [text] in place of its text and [sourceRoundId] as the round it follows up (null:
 * none); what else it holds stays.
 */
fun AskDraft.withSourceRoundId(text: String, sourceRoundId: String?): AskDraft =
    copy(text = text, sourceRoundId = sourceRoundId)
