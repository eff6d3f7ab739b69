/*
 * Shows a saved divination reading: a loader turns a reading into a DivinationLoad state, and the
 * reader draws either a loading screen or the paged content. rememberDivinationBook reads the
 * account's cache on the IO dispatcher, fetches the text and the cast from the network when they
 * are needed, and writes the results back to the cache. DivinationReaderPages parses the text into
 * blocks and lists the quotable items. When it gets a quote binding with a locate key, it scrolls
 * to that quote and highlights it until a timed fade clears the highlight. The highlight,
 * positioning and notice state holders are created in the reader and shared with the page body
 * that draws the list.
 */
package com.welnorio.app.books

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.ask.AdviceParser
import app.ask.PeriodicQuoteSource
import app.ask.AdviceBlock
import app.divination.Board
import app.language.LanguageHelper
import app.net.Api
import app.components.LoadingOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder

/**
 * Every state other than Ready, Unsupported included, shows the top bar with a loading overlay
 * under it.
 */
@Composable
fun DivinationReader(
    load: DivinationLoad,
    reading: Reading,
    onBack: () -> Unit,
    onFollowup: (() -> Unit)?,
    quoteAction: ((PeriodicQuoteSource) -> Unit)? = null,
    locate: PeriodicQuoteSource? = null,
    locateNonce: Int = 0,
    trailing: (@Composable (Color) -> Unit)?,
) {
    // A quote binding is built only when the reading's kind has a quote title and a quoteAction
    // was given; the takeIf makes quoteAction non-null where the !! reads it.
    if (load is DivinationLoad.Ready) {
        DivinationReaderPages(
            title = reading.title,
            text = load.text,
            board = load.board,
            meta = divinationMeta(reading),
            onBack = onBack,
            onFollowup = onFollowup,
            trailing = trailing,
            head = load.head,
            quote = DivinationQuote.title(reading.kind)
                ?.takeIf { quoteAction != null }
                ?.let { kindTitle ->
                    DivinationQuoteBinding(reading.id, kindTitle, quoteAction!!, locate, locateNonce)
                },
        )
        return
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PersonalBookReaderBar(title = reading.title, onBack = onBack, trailing = trailing)
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            LoadingOverlay("正在取出这一盘…")
        }
    }
}

@Composable
internal fun DivinationReaderPages(
    title: String,
    text: String,
    board: Board?,
    meta: String?,
    onBack: () -> Unit,
    onFollowup: (() -> Unit)?,
    trailing: (@Composable (Color) -> Unit)?,
    head: CastHead = CastHead(),
    quote: DivinationQuoteBinding? = null,
) {
    val listState = rememberLazyListState()
    val collapsed = rememberReaderBarCollapsed(listState)
    // The blocks are parsed again only when the text changes, and the parsed blocks are flattened
    // before they are shown.
    val blocks = remember(text) { AdviceParser.flattenBlocks(AdviceParser.parseWithOptions(text, false).blocks as List<AdviceBlock>) }
    // The key is whether a binding exists, not the binding itself, so a new locate key or nonce
    // does not rebuild the item list.
    val quoteItems = remember(quote != null, text) {
        if (quote != null) DivinationQuote.items(text) else emptyList()
    }
    // Counts the rows that come before the quote items. With a question or moment plus a board
    // this is 2, so quote index 3 scrolls to list item 5.
    val leadingCount = (if (head.question != null || head.moment != null) 1 else 0) + if (board != null) 1 else 0
    val language = LanguageHelper.currentLanguage
    // Each state is kept both as a holder and as a delegated var: the effects below use the vars,
    // and the holders go to DivinationReaderPages5 so that the list works on the same state.
    val highlightedState = remember { mutableStateOf<PeriodicQuoteSource?>(null) }; var highlighted by highlightedState
    val positionedState = remember { mutableStateOf(false) }; var positioned by positionedState
    val noticeState = remember { mutableStateOf<String?>(null) }; var notice by noticeState

    // Runs again when the locate key, its nonce, the text or the display language changes; a new
    // nonce with the same key lets the same quote be located again.
    LaunchedEffect(quote?.locate, quote?.locateNonce, text, language) {
        val binding = quote ?: return@LaunchedEffect
        val key = binding.locate ?: return@LaunchedEffect
        // A null match means the quote no longer maps onto this text in the current language, so a
        // notice is shown instead of scrolling.
        val item = DivinationQuote.locate(text, binding.readingId, key, language)
        if (item == null) {
            notice = "原文或显示语言已变化，请对照引用阅读。"
            return@LaunchedEffect
        }
        notice = null
        // positioned is cleared before the highlight is set, so the fade effect below waits until
        // positioned turns true again for this location.
        positioned = false
        highlighted = key
        // The item is matched to the list by key; if it is not found, the highlight is still set
        // but the list does not scroll.
        val index = quoteItems.indexOfFirst { it.key == item.id }
        if (index >= 0) listState.scrollToItem(leadingCount + index)
    }
    // Once the located quote is in place, its highlight fades after a short pause.
    LaunchedEffect(positioned, highlighted) {
        if (!positioned || highlighted == null) return@LaunchedEffect
        delay(3_000L)
        highlighted = null
    }

    BookReaderScaffold(
        topBar = {
            PersonalBookReaderBar(
                title = title,
                onBack = onBack,
                collapsed = collapsed,
                trailing = trailing,
            )
        },
        bottomBar = {
            BookReaderBottomBar(
                onFollowUp = onFollowup,
                navigation = { DivinationReaderPagesMetaContent(meta = meta) },
            )
        },
    ) { padding ->
        DivinationReaderPages5(
            listState = listState,
            head = head,
            board = board,
            quote = quote,
            quoteItems = quoteItems,
            blocks = blocks,
            highlighted = highlightedState,
            positioned = positionedState,
            notice = noticeState,
        )(padding)
    }
}

/**
 * created is in seconds, hence the multiplication by 1000. Zero or a negative value gives the kind
 * title alone; otherwise an abbreviated relative time at minute resolution is appended after a
 * separator.
 */
private fun divinationMeta(reading: Reading): String =
    if (reading.created <= 0) reading.kindTitle
    else reading.kindTitle +
        " · " +
        DateUtils.getRelativeTimeSpanString(
            reading.created * 1000,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE,
        ).toString()


/**
 * Loads the cast for one reading, keyed by reading and account: the cached
 * copy is shown first and completed from the `savedId` cast when it lacks a
 * board or context; without a cached copy, text and cast are fetched and
 * saved to the cache.
 */
@Composable
fun rememberDivinationBook(reading: Reading, account: String): DivinationLoad {
    val context = LocalContext.current
    val supported = DivinationBook.KINDS.contains(reading.kind)
    // Keying remember on reading and account resets the state to Loading or Unsupported whenever
    // either one changes, matching the keys of the LaunchedEffect.
    var load by remember(reading.id, account) {
        mutableStateOf<DivinationLoad>(if (supported) DivinationLoad.Loading else DivinationLoad.Unsupported)
    }
    LaunchedEffect(reading.id, account) {
        if (!supported) return@LaunchedEffect
        val kind = reading.kind
        val cached = withContext(Dispatchers.IO) {
            loadCachedDivinationBook(context, account, reading, kind)
        }
        if (cached == null) {
            // The text and the cast are fetched at the same time; coroutineScope returns only
            // after both have finished.
            val (text, body) = coroutineScope {
                val textJob = async { fetchReadingText(kind, reading.id) }
                val bodyJob = async { fetchCastResponse(kind, reading.id) }
                textJob.await() to bodyJob.await()
            }
            // Without text nothing is saved and the reading is marked unsupported, even if the
            // cast arrived.
            if (text == null) { load = DivinationLoad.Unsupported; return@LaunchedEffect }
            val boardEl = body?.let { DivinationBook.boardElement(kind, it) }
            val board = DivinationBook.decodeBoard(kind, boardEl)
            // ctx and moment are kept only together with a decodable board. A missing ctx becomes
            // an empty object, so on a later load the cached copy passes the completeness check.
            val ctxEl = if (board != null) body?.get("ctx") ?: JsonObject(emptyMap()) else null
            val momentEl = if (body != null && board != null) body["moment"].takeIf { it !is JsonNull }
                                             else null
            withContext(Dispatchers.IO) {
                // The board element is saved only when it decoded, so an undecodable board is
                // stored as absent.
                saveNewDivination(
                    context, account, reading, kind, text,
                    if (board != null) boardEl else null,
                    ctxEl, momentEl,
                )
            }
            load = DivinationLoad.Ready(
                text = text,
                board = board,
                offline = false,
                head = DivinationBook.head(kind, ctxEl, momentEl, board),
            )
            return@LaunchedEffect
        }
        var boardEl = cached.board
        var ctxEl = cached.ctx
        var momentEl = cached.moment
        var board = DivinationBook.decodeBoard(kind, boardEl)
        // The cached copy is shown at once, marked offline, before any network request is made.
        load = DivinationLoad.Ready(
            text = cached.reading,
            board = board,
            offline = true,
            head = DivinationBook.head(kind, ctxEl, momentEl, board),
        )
        if (board != null && ctxEl != null) return@LaunchedEffect   // whole, shown
        // If the cast fetch fails, the cached offline view stays as it is.
        val body = fetchCastResponse(kind, reading.id) ?: return@LaunchedEffect
        boardEl = DivinationBook.boardElement(kind, body)
        board = DivinationBook.decodeBoard(kind, boardEl)
        // A cast that still does not decode leaves both the cached view and the cache unchanged.
        if (board == null) return@LaunchedEffect
        ctxEl = body["ctx"] ?: JsonObject(emptyMap())
        momentEl = body["moment"].takeIf { it !is JsonNull }
        // Only a decodable refreshed cast replaces the view. The new view is marked online and is
        // then written back to the cache.
        load = DivinationLoad.Ready(
            text = cached.reading,
            board = board,
            offline = false,
            head = DivinationBook.head(kind, ctxEl, momentEl, board),
        )
        withContext(Dispatchers.IO) {
            saveCachedDivination(context, account, cached, boardEl, ctxEl, momentEl)
        }
    }
    return load
}

/**
 * [DivinationReaderPages]' restart (DivinationReaderPagesScope kind 0): the same call again, the
 * default mask's bits for [head] (7) and [quote] (8) standing for their defaults. With eleven
 * parameters it takes two changed ints after the composer; the Java caller passes 0 as the second.
 */
@Composable
internal fun renderDivinationPage(
    title: String,
    text: String,
    board: Board?,
    meta: String?,
    onBack: () -> Unit,
    onFollowup: (() -> Unit)?,
    trailing: (@Composable (Color) -> Unit)?,
    head: CastHead?,
    quote: DivinationQuoteBinding?,
    changed: Int,
    default: Int,
): Any {
    // Bit 7 of default, or a null head, gives a fresh CastHead; bit 8 turns the quote into null.
    // For example, default = 0x180 renders with CastHead() and no quote binding.
    DivinationReaderPages(
        title, text, board, meta, onBack, onFollowup, trailing,
        if (default and (1 shl 7) != 0 || head == null) CastHead() else head,
        if (default and (1 shl 8) != 0) null else quote,
    )
    // Returns Unit typed as Any, so the result carries no value.
    return Unit
}
