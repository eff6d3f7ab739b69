package app.ask

import com.welnorio.app.books.quote
import com.welnorio.app.books.withQuote

/**
 * The draft with [text] in place of its text and [sourceRoundId] as the round it follows up (null:
 * none); what else it holds stays.
 */
fun AskDraft.withSourceRoundId(text: String, sourceRoundId: String?): AskDraft =
    copy(text = text, sourceRoundId = sourceRoundId)

/** The quoted passage the draft carries in its quote envelope, if any. */
fun AskDraft.findQuoteEnvelope(): PeriodicQuoteSource? = quote

/**
 * The draft with [quote] as its quoted passage (the envelope the periodic editor writes); null
 * clears it (FlagSetter).
 */
fun AskDraft.withMatter(quote: PeriodicQuoteSource?): AskDraft = withQuote(quote)
