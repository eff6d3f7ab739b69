/*
 * Shows one saved reading in whichever reader can handle it, trying the native personal-book
 * reader, then the divination reader, then the synastry reader, and using the embedded web shell
 * when none applies. ReaderScreen keeps all screen state in remembered Compose state, and some of
 * it is keyed on reading.id so that a new reading starts fresh. It builds one menu list that every
 * reader variant's bar shows. Menu actions go through createShareLink and exportPdf, which set a
 * busy flag, clear the error, run network work in the screen's coroutine scope and report back
 * through setter lambdas. A quote picked in a reader goes either to the caller or to the ask
 * sheet, and the sheet's panel can hand a quote back for the reader to focus.
 */
package com.welnorio.app.books

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.AskRequest
import app.account.ConsultationRequest
import app.account.AccountViewModel
import app.ask.PeriodicQuoteSource
import app.evidence.MethodEvidenceScreen
import app.image.shareImage
import app.net.Api
import app.net.SessionIdProvider
import app.net.ConsultationRoute
import app.net.Consultations
import app.language.LanguageHelper
import app.theme2.SystemBarsEffect
import app.theme2.ReaderBarStyle
import app.theme2.ShareKind
import app.theme2.TextStyles
import app.theme2.ElementTheme.surfaceColor as cardColor
import app.theme2.chromeColor
import app.theme2.ElementTheme.outlineColor as hairlineColor
import app.theme2.currentInkPalette as inkPalette
import app.theme2.isDarkTheme
import app.theme2.ElementTheme.hoverColor as mutedInkColor
import app.theme2.copy
import app.theme2.notice
import app.theme2.paper
import app.widgets.CaptionText as LoadingLabel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Opens a saved reading in the native reader that fits its kind, falling back
 * to the web shell, with the export/share menu and the ask sheet on top.
 */
@Composable
fun ReaderScreen(
    state: AccountViewModel,
    reading: Reading,
    onBack: () -> Unit,
    initialQuote: PeriodicQuoteSource? = null,
    onQuote: ((PeriodicQuoteSource) -> Unit)? = null,
) {
    // System back calls the same onBack that the reader bars use, so leaving by gesture and
    // leaving by the bar end up in one place.
    BackHandler(onBack = onBack)
    val palette = inkPalette()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Unlike the reading-keyed values below, sharing, exporting, the overlay flags and error are
    // not keyed, so they survive a change of reading while this composable stays in place.
    var sharing by remember { mutableStateOf(false) }
    // The tap-to-share note shown over the reading once a link exists.
    var pendingShare by remember(reading.id) { mutableStateOf<ShareStep.Note?>(null) }
    var exporting by remember { mutableStateOf(false) }
    var showMethods by remember { mutableStateOf(false) }
    var showGuide by remember { mutableStateOf(false) }
    // The companion chat on this reading (案头), over the reader.
    var showCompanion by remember(reading.id) { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // The holder object is kept, and not only the delegate, because ReaderScreenInvoker receives
    // it and handleQuoteSource writes its value from outside this composable.
    val askQuoteState = remember(reading.id) { mutableStateOf<PeriodicQuoteSource?>(null) }
    var askQuote by askQuoteState
    val askOpenState = remember(reading.id) { mutableStateOf(false) }
    var askOpen by askOpenState
    // This starts as initialQuote, so a screen opened from a quote hands that quote to the reader
    // to locate. It resets only when reading.id changes, not when initialQuote changes.
    var focusQuote by remember(reading.id) { mutableStateOf(initialQuote) }
    // This is bumped each time the ask panel sends a quote back, so the readers see a new
    // (focusQuote, quoteRevision) pair even when the same quote is focused twice in a row.
    var quoteRevision by remember(reading.id) { mutableStateOf(0) }
    var consultationId by remember(reading.id) { mutableStateOf<String?>(null) }
    // Only the "report" kind counts as private here. It decides whether the guide item appears,
    // which label the share item uses and whether BookRegeneration is composed.
    val isPrivateReport = (reading.kind == "report")
    // A report looks up the consultation it belongs to; the answer is dropped
    // if the session changed while the request was in flight.
    LaunchedEffect(reading.id) {
        if (reading.kind != "report") return@LaunchedEffect
        // The session id is read before the suspending lookup and compared after it. For example,
        // if the user signs out and a new session begins mid-request, the equality fails and the
        // old answer is discarded. A blank id is stored as null, so the consultation menu item
        // stays hidden.
        val generation = SessionIdProvider.current()
        try {
            val id = Consultations.forBook(reading.id)
            if (generation == SessionIdProvider.current()) {
                consultationId = if (id.isBlank()) null else id
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a change of reading.id or leaving the screen still
            // cancels the effect. Any other exception leaves consultationId null.
            throw e
        } catch (e: Exception) {
        }
    }
    // Select this reading and remember it as the account's recent reading.
    LaunchedEffect(reading.id) {
        // The reading is selected even when signed out. The recent-reading entry is written only
        // when a user email exists, and it is stored under the hashed email so each account keeps
        // its own entry.
        state.selectReadingId(reading.id)
        val email = state.currentUser.value?.email ?: return@LaunchedEffect
        state.appContext.getSharedPreferences("wm_recent_reading", Context.MODE_PRIVATE)
            .edit().putString(AccountViewModel.hashCacheKey(email), reading.id).apply()
    }
    val pdfEndpoint = PDFExporter.endpoint(reading.kind)
    val shareEndpoint = ReaderExports.shareEndpoint(reading.kind)
    // These two flags decide whether the PDF and share items are added to the menu at all.
    val pdfAvailable = ReaderExports.isAvailable(pdfEndpoint)
    val shareAvailable = ReaderExports.isAvailable(shareEndpoint)
    // Kinds whose web reading gets the bottom "接着问" bar.
    val bookPageVisible = reading.kind in listOf("report", "gua", "qimen", "liuyao", "synastry", "ziwei")

    // The key is empty when no one is signed in. It is passed to the book loaders and the personal
    // pages.
    val userKey = state.currentUser.collectAsState().value?.email.orEmpty()
    val synastryBook = rememberSynastryBook(reading, userKey)

    // The list is rebuilt on every recomposition, so the enabled flags follow exporting and
    // sharing. Its order is: synastry card, consultation, guide, methods, companion, PDF, share.
    val menuItems = buildList {
        if (synastryBook is SynastryLoad.Ready) {
            // 合盘卡 renders the same chart the reader shows.
            add(ReaderMenuItem("合盘卡（图片）", ShareKind.SHARE) {
                shareImage(context, SynastryResultCard.render(synastryBook.pan), "分享合盘卡")
            })
        }
        // A local copy is taken because consultationId is a delegated property, and a delegated
        // property cannot be smart-cast to non-null.
        val consBook = consultationId
        if (consBook != null) {
            @Suppress("UNCHECKED_CAST")
            add(ReaderMenuItem("回到这册的咨询", ShareKind.QUESTION_CIRCLE, action = DialogActionThunk(state, consBook, reading, 4) as () -> Unit))
        }
        if (isPrivateReport) {
            add(ReaderMenuItem("使用说明", ShareKind.QUESTION_CIRCLE) { showGuide = true })
        }
        add(ReaderMenuItem("方法与依据", ShareKind.INFO_CIRCLE) { showMethods = true })
        add(ReaderMenuItem("案头", ShareKind.QUESTION_CIRCLE) { showCompanion = true })
        // While an export runs, the item is disabled, which keeps a second export from starting on
        // top of it.
        if (pdfAvailable) add(ReaderMenuItem("导出 PDF", ShareKind.DOC_DOWN, enabled = !exporting) {
            exportPdf(scope, { exporting = it }, { error = it }, context, reading, pdfEndpoint)
        })
        if (shareAvailable && shareEndpoint != null) {
            // A private report always gets the fixed "生成分享链接" label. Every other kind takes its
            // label from ReaderExports.
            val label = if (isPrivateReport) "生成分享链接" else ReaderExports.shareChooserTitle(reading.kind)
            add(ReaderMenuItem(label, ShareKind.SHARE, enabled = !sharing) {
                createShareLink(scope, shareEndpoint, { sharing = it }, { error = it }, reading, context) { pendingShare = it }
            })
        }
    }

    // Only the web shell uses this slot. The native readers build their own ReaderMenuButton with
    // the tint they pass in.
    val readerActions: @Composable RowScope.() -> Unit = {
        ReaderMenuButton(palette.ink, menuItems, exporting || sharing)
    }

    // Kinds outside NATIVE_KINDS never start a personal-book load and are treated as Unsupported
    // straight away.
    val personal = reading.kind in PersonalBookDocument.NATIVE_KINDS
    val personalBook = if (personal) rememberPersonalBookReader(reading.id, userKey) else null
    val nativeLoad = personalBook?.load ?: PersonalBookLoad.Unsupported
    val divinationBook = rememberDivinationBook(reading, userKey)
    // This is true when either the divination or the synastry load is in any state other than
    // Unsupported, including while it is still loading.
    val nativeOther = !(divinationBook is DivinationLoad.Unsupported && synastryBook is SynastryLoad.Unsupported)

    // A quote that arrives with a book no native reader can page through
    // cannot be located in the original text.
    LaunchedEffect(nativeLoad, divinationBook, synastryBook, initialQuote) {
        // Example: opened with a quote, kind not native, divination and synastry both Unsupported,
        // so the web shell is shown and this message appears. Because the load states are keys,
        // the check runs again as they settle. Nothing here clears the message afterwards.
        if (initialQuote != null && nativeLoad is PersonalBookLoad.Unsupported && !nativeOther) {
            error = "这册暂不能定位到原文，引用仍保留在续问中。"
        }
    }

    // Children stack in order, so the overlays composed after the Column (toast, share dialog,
    // methods, guide, companion, ask sheet) draw above the reader, with the later ones on top.
    Box(modifier = Modifier.fillMaxSize().background(inkPalette().paper)) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The personal book wins whenever it is anything but Unsupported, even while it is
                // still loading. Divination and synastry are tried only after that.
                if (nativeLoad !is PersonalBookLoad.Unsupported) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        val topBar: @Composable (Boolean, Boolean) -> Unit = { compact, elevated ->
                            PersonalBookReaderBar(reading.title, onBack, elevated, ReaderBarStyle.Default, true, compact) { tint ->
                                ReaderMenuButton(tint, menuItems, exporting || sharing)
                            }
                        }
                        // Before the book is Ready the bar is drawn here, uncompacted and flat.
                        // The Ready pages receive topBar and draw it themselves with their own
                        // compact and elevated values.
                        if (nativeLoad !is PersonalBookLoad.Ready) {
                            topBar(false, false)
                        }
                        // Regeneration is offered only for a private report whose personal book
                        // has finished loading.
                        if (isPrivateReport && nativeLoad is PersonalBookLoad.Ready && personalBook != null) {
                            BookRegeneration(state, reading, nativeLoad.presentation.document, ReaderStateSupplier(personalBook, 1) as () -> Unit)
                        }
                        when (nativeLoad) {
                            is PersonalBookLoad.Ready -> {
                                // An empty profileId means no name is shown. Otherwise the profile
                                // list is searched first, and the current profile is used only if
                                // its id matches.
                                val profileId = reading.profileId.takeIf { it.isNotEmpty() }
                                val profileName = if (profileId != null) {
                                    (state.profiles().firstOrNull { it.id == profileId }
                                        ?: state.currentProfile()?.takeIf { it.id == profileId })?.title
                                } else {
                                    null
                                }
                                PersonalBookPages(
                                    nativeLoad.presentation,
                                    nativeLoad.offline,
                                    Modifier.weight(1f),
                                    topBar,
                                    if (initialQuote != null) onBack else {
                                        { state.askRequest.value = AskRequest(reading, "") }
                                    },
                                    ReaderScreenInvoker(onQuote, state, askQuoteState, askOpenState, 0) as (PeriodicQuoteSource) -> Unit,
                                    focusQuote,
                                    quoteRevision,
                                    userKey,
                                    profileName,
                                )
                            }
                            is PersonalBookLoad.Upgrading -> PersonalBookUpgradeView(
                                upgrading = nativeLoad,
                                onRetry = ReaderStateSupplier(personalBook, 2) as () -> Unit,
                                onShowOriginal = ReaderStateSupplier(personalBook, 0) as () -> Unit,
                                modifier = Modifier.weight(1f),
                            )
                            else -> Box(
                                modifier = Modifier.weight(1f).fillMaxWidth(),
                                contentAlignment = Alignment.Center,
                            ) {
                                LoadingLabel("正在取出这一册…")
                            }
                        }
                    }
                } else if (divinationBook !is DivinationLoad.Unsupported) {
                    DivinationReader(
                        divinationBook,
                        reading,
                        onBack,
                        if (initialQuote != null) onBack else {
                            { state.askRequest.value = AskRequest(reading, "") }
                        },
                        ReaderScreenInvoker(onQuote, state, askQuoteState, askOpenState, 1) as (PeriodicQuoteSource) -> Unit,
                        focusQuote,
                        quoteRevision,
                    ) { tint ->
                        ReaderMenuButton(tint, menuItems, exporting || sharing)
                    }
                } else if (synastryBook is SynastryLoad.Ready) {
                    SynastryReaderPages(
                        reading.title,
                        synastryBook.pan,
                        synastryBook.text,
                        onBack,
                        if (initialQuote != null) onBack else {
                            { state.askRequest.value = AskRequest(reading, "") }
                        },
                        { tint -> ReaderMenuButton(tint, menuItems, exporting || sharing) },
                        SynastryQuoteBinding(
                            reading.id,
                            ReaderScreenInvoker(onQuote, state, askQuoteState, askOpenState, 2) as (PeriodicQuoteSource) -> Unit,
                            focusQuote,
                            quoteRevision,
                        ),
                    )
                } else if (synastryBook is SynastryLoad.Loading) {
                    SynastryReaderLoading(reading.title, onBack) { tint ->
                        ReaderMenuButton(tint, menuItems, exporting || sharing)
                    }
                } else {
                    // For example, id "abc" with webPath "/shu" gives "saved=abc&embed=1&guide=1".
                    // Any other path omits the guide flag.
                    val query = buildString {
                        append("saved=")
                        append(reading.id)
                        append("&embed=1")
                        if (reading.webPath == "/shu") append("&guide=1")
                    }
                    WebReadingShell(reading.title, reading.webPath, query, "命书册", onBack, readerActions)
                }
            }

            // "接着问" bar under a web-only reading: opens the ask flow for this book.
            if (bookPageVisible && nativeLoad is PersonalBookLoad.Unsupported && !nativeOther) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(chromeColor())
                        .padding(horizontal = 18.dp, vertical = 10.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(cardColor())
                            .border(1.dp, hairlineColor(), RoundedCornerShape(8.dp))
                            .clickable { state.askRequest.value = AskRequest(reading, "") }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "就此册命书接着问…",
                            style = TextStyle(
                                color = mutedInkColor(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 0.sp,
                                lineHeight = 18.sp,
                            ),
                        )
                        Text(
                            "续问 →",
                            style = TextStyle(
                                color = palette.ink,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = 0.sp,
                                lineHeight = 19.2.sp,
                            ),
                        )
                    }
                }
            }
        }

        // The toast stays until a later action calls setError(null) or sets a new message. Its
        // background is a fixed light color in both themes.
        error?.let {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (bookPageVisible) 70.dp else 20.dp)
                    .background(
                        Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF),
                        RoundedCornerShape(8.dp),
                    )
                    .border(1.dp, palette.divider.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            ) {
                Text(it, style = TextStyles.notice.copy(color = palette.ink))
            }
        }

        // The dialog gets the link built from the fixed site base plus the note's path, with the
        // language applied. Dismissing it clears pendingShare.
        pendingShare?.let { note ->
            ShareNoteDialog(
                ReaderExports.shareTitle(reading.kind),
                ReaderExports.shareNote(reading.kind, note.expiresAt),
                LanguageHelper.applyLanguageToUrl("https://reader.example" + note.path),
                { pendingShare = null },
            )
        }

        if (showMethods) {
            // The system bars are styled for the overlay while it is shown. The surrounding Box's
            // no-indication clickable absorbs taps so the reader underneath does not react.
            SystemBarsEffect(!isDarkTheme())
            // Full-screen layer that swallows taps meant for the reader below.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {},
            ) {
                MethodEvidenceScreen { showMethods = false }
            }
        }

        if (showGuide) {
            // The guide overlay uses the same bar styling and tap-absorbing layer as the methods
            // overlay.
            SystemBarsEffect(!isDarkTheme())
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {},
            ) {
                ReaderGuideScreen({ showGuide = false })
            }
        }

        if (showCompanion) {
            // The companion overlay is keyed on reading.id through showCompanion, so opening
            // another reading closes it.
            SystemBarsEffect(!isDarkTheme())
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {},
            ) {
                app.companion.CompanionScreen(reading) { showCompanion = false }
            }
        }

        // The quote is captured here, and onDismissed clears it only after the sheet has finished
        // hiding. Meanwhile onHide just closes the sheet, so the panel keeps showing its quote
        // while it animates away.
        val sheetQuote = askQuote
        ReaderAskSheet(
            visible = askOpen,
            onHide = { askOpen = false },
            onDismissed = { askQuote = null },
            content = {
                ReaderAskPanel(sheetQuote, state, reading) { quote ->
                    askOpen = false
                    // A quote sent back from the panel closes the sheet, becomes the reader's
                    // focus, and bumps the revision so the reader reacts even to an equal quote.
                    focusQuote = quote
                    quoteRevision += 1
                }
            },
        )
    }
}

/**
 * A null endpoint returns before any flag changes. Otherwise sharing is set and the error cleared
 * before the request starts, and sharing is reset after either outcome.
 */
private fun createShareLink(
    scope: CoroutineScope,
    endpoint: String?,
    setSharing: (Boolean) -> Unit,
    setError: (String?) -> Unit,
    reading: Reading,
    context: Context,
    setPendingShare: (ShareStep.Note?) -> Unit,
) {
    if (endpoint == null) return
    setSharing(true)
    setError(null)
    scope.launch {
        runCatching {
            Api.postJson(endpoint, buildJsonObject { put("savedId", reading.id) })
        }.onSuccess { json ->
            when (val step = ReaderExports.shareStep(reading.kind, json)) {
                null -> setError("没拿到分享链接，稍后再试。")
                is ShareStep.Note -> setPendingShare(step)
                // The chooser gets a real link, never the raw result text.
                is ShareStep.Send -> shareText(
                    context,
                    LanguageHelper.applyLanguageToUrl("https://reader.example" + step.path),
                    ReaderExports.shareChooserTitle(reading.kind),
                )
            }
        }.onFailure { e ->
            // A missing endpoint is disabled for the session instead of
            // surfacing a raw error; any other failure is shown inline.
            if (ReaderExports.isEndpointMissing(e)) {
                // After markMissing, the endpoint is reported missing for the rest of the session,
                // and the user sees a fixed message instead of the exception text.
                ReaderExports.markMissing(endpoint)
                setError("这里暂时还不能分享。")
            } else {
                // An ApiException's own message is preferred. Any other failure shows its message
                // as it stands.
                setError((e as? Api.ApiException)?.message ?: e.message)
            }
        }
        setSharing(false)
    }
}

/**
 * There is no null guard on the endpoint because the menu offers export only when pdfAvailable.
 * The exported file is shared right after it is written, inside the same runCatching, so a failure
 * at either step takes the same error path.
 */
private fun exportPdf(
    scope: CoroutineScope,
    setExporting: (Boolean) -> Unit,
    setError: (String?) -> Unit,
    context: Context,
    reading: Reading,
    pdfEndpoint: String?,
) {
    setExporting(true)
    setError(null)
    scope.launch {
        runCatching {
            val file = PDFExporter.export(context, reading)
            PDFExporter.sharePdf(context, file, reading.title)
        }.onFailure { e ->
            // A missing endpoint is disabled for the session; anything else is
            // an export failure the user can retry.
            if (ReaderExports.isEndpointMissing(e) && pdfEndpoint != null) {
                ReaderExports.markMissing(pdfEndpoint)
                setError("这里暂时还不能导出 PDF。")
            } else {
                setError(e.message ?: "导出 PDF 失败，请稍后重试。")
            }
        }
        // The flag is cleared on both success and failure, which re-enables the PDF item.
        setExporting(false)
    }
}

private fun shareText(context: Context, text: String, title: String) {
    // The payload is plain text holding the link, wrapped in a chooser so the user picks the
    // target app.
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(intent, title))
}

/** ReaderStateSupplier kind 0: the upgrading book shows its original text instead. */
internal fun showOriginalText(state: PersonalBookReaderState?): Any {
    // With a null state, as for readings that are not personal books, this does nothing.
    state?.showOriginal()
    return Unit
}

/** ReaderStateSupplier kind 1: loads the personal book again after its regeneration. */
internal fun retryPersonalBookLoad(state: PersonalBookReaderState): Any {
    // Unlike the other two bodies, this one needs a non-null state.
    state.retry()
    return Unit
}

/** ReaderStateSupplier's other kinds: loads the personal book again, when there is one. */
internal fun retryReaderIfPresent(state: PersonalBookReaderState?): Any {
    state?.retry()
    return Unit
}

/**
 * ReaderScreenSupplier's body: [createShareLink] for [endpoint], with the busy flag, the error and
 * the pending note kept in [sharing], [error] and [pendingShare].
 */
internal fun createShareLinkAction(
    endpoint: String?,
    scope: CoroutineScope,
    sharing: MutableState<Boolean>,
    error: MutableState<String?>,
    reading: Reading,
    context: Context,
    pendingShare: MutableState<ShareStep.Note?>,
): Any {
    // Each MutableState is wrapped in a setter lambda so the shared createShareLink can write to
    // it.
    createShareLink(scope, endpoint, { sharing.value = it }, { error.value = it }, reading, context) { pendingShare.value = it }
    return Unit
}

/**
 * ReaderScreenInvoker kind 0, a quote taken in the personal book: it goes to [onQuote] when the
 * caller gave one; otherwise, once signed in, it opens the in-screen ask sheet on the quote.
 */
internal fun handleQuoteSource(
    onQuote: ((PeriodicQuoteSource) -> Unit)?,
    state: AccountViewModel,
    askQuote: MutableState<PeriodicQuoteSource?>,
    askOpen: MutableState<Boolean>,
    quote: PeriodicQuoteSource,
): Any {
                                        // A caller-supplied onQuote takes precedence. The quote is
                                        // stored before the sheet is opened, so the sheet already
                                        // has its quote when it becomes visible.
                                        if (onQuote != null) {
                                            onQuote(quote)
                                        } else {
                                            state.requireAccount {
                                                askQuote.value = quote
                                                askOpen.value = true
                                            }
                                        }
    return Unit
}

/** ReaderScreenInvoker kind 1: a quote taken in a divination book, as [handleQuoteSource]. */
internal fun handleQuoteSourceSecondary(
    onQuote: ((PeriodicQuoteSource) -> Unit)?,
    state: AccountViewModel,
    askQuote: MutableState<PeriodicQuoteSource?>,
    askOpen: MutableState<Boolean>,
    quote: PeriodicQuoteSource,
): Any = handleQuoteSource(onQuote, state, askQuote, askOpen, quote)

/** ReaderScreenInvoker's other kinds: a quote taken in a synastry book, as [handleQuoteSource]. */
internal fun handleQuoteSourceTertiary(
    onQuote: ((PeriodicQuoteSource) -> Unit)?,
    state: AccountViewModel,
    askQuote: MutableState<PeriodicQuoteSource?>,
    askOpen: MutableState<Boolean>,
    quote: PeriodicQuoteSource,
): Any = handleQuoteSource(onQuote, state, askQuote, askOpen, quote)

/** 回到这册的咨询: asks the app to open the consultation [consultationId] of [reading]. */
internal fun sendConsultationEvent(state: AccountViewModel, consultationId: String, reading: Reading): Any {
                // The consultation is requested by writing to the view model's
                // consultationRequest, together with the id of the reading it came from.
                state.consultationRequest.value = ConsultationRequest(ConsultationRoute(consultationId, reading.id))
                return Unit
}
