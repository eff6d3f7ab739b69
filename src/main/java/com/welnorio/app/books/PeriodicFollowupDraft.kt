package com.welnorio.app.books

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ask.AskDraft
import app.ask.FollowupCreditsBlock
import app.ask.PeriodicQuoteSource
import app.ask.Round
import app.encoding.ReadingUtils

// The periodic follow-up editor (PeriodicFollowupScreen) is the ask draft: its quote travels in
// quoteEnvelope as the prompt frame PeriodicQuoteSource.buildQuestionPrompt writes, read back by
// ReadingUtils.parseReadingQuote.

/** The quoted passage going along with the draft's question, if any. */
internal val AskDraft.quote: PeriodicQuoteSource?
    get() = quoteEnvelope?.let { ReadingUtils.parseReadingQuote(it)?.first }

internal fun AskDraft.withQuote(quote: PeriodicQuoteSource?): AskDraft =
    copy(quoteEnvelope = quote?.buildQuestionPrompt(""))

/** The draft with [text] written in, from the structured UI [source] when one is given. */
internal fun AskDraft.withText(text: String, source: kotlinx.serialization.json.JsonObject?): AskDraft =
    copy(text = text, uiSource = source)

/** The draft as typed: only the text changes. */
internal fun AskDraft.withInput(text: String): AskDraft = copy(text = text)

/** A periodic quote's reading id is its book key ("annual:<id>" or "monthly:<id>"). */
internal val PeriodicQuoteSource.bookKey: String get() = readingId

internal fun PeriodicQuoteSource.questionWith(question: String): String = buildQuestionPrompt(question)

/** Code points the question may still take beside this quote. */
internal val PeriodicQuoteSource.maxQuestionChars: Int get() = remainingCapacity()

/** The quote a round's question carried, if it was asked about a passage. */
internal val Round.quote: PeriodicQuoteSource? get() = ReadingUtils.parseReadingQuote(question)?.first

/** The top-up button's label: the credits notice. */
internal val FollowupCreditsBlock.title: String get() = message

/** Opens the top-up page in the browser. */
internal fun FollowupCreditsBlock.open(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(topUpUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
