/*
 * Loads a two-person chart reading and shows it as a scrolling book, with an index sheet, a quote
 * round trip and a developer preview. rememberSynastryBook turns a reading into a load state for
 * the caller. SynastryReaderPages derives a layout, guide cards, index entries and item keys from
 * the text and chart, then passes shared MutableState holders to the bar, body and sheet helpers,
 * so they all read and write the same mode, highlight, positioning and sheet flags. A quote
 * binding's locate target and nonce restart a search that switches mode, scrolls and times out.
 * The small helpers at the end set these states or read the list's scroll layout.
 */
package com.welnorio.app.books

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import java.net.URLEncoder
import app.net.Api
import app.bazi.parseSynastry
import app.divination.SynastryPan
import app.ask.PeriodicQuoteSource
import app.theme2.SystemBarsEffect
import app.theme2.InkPalette
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.components.LoadingOverlay
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

@Composable
fun rememberSynastryBook(reading: Reading, account: String): SynastryLoad {
  val context = LocalContext.current
  val supported = reading.kind == "synastry"
  // Keyed on reading id and account, so switching either resets the state to Loading or
  // Unsupported before the effect runs, instead of showing the previous book.
  var load by remember(reading.id, account) {
    mutableStateOf<SynastryLoad>(if (supported) SynastryLoad.Loading else SynastryLoad.Unsupported)
  }
  // Restarts with the same keys as the state above; a key change cancels an unfinished load, so a
  // late result cannot overwrite the new reading's state.
  LaunchedEffect(reading.id, account) {
    if (!supported) return@LaunchedEffect
    val (pan, text) = loadSynastryPair(context, account, reading)
    // Both halves must be present. A missing chart or text gives the same Unsupported state as a
    // reading of another kind.
    load = if (pan != null && text != null) SynastryLoad.Ready(pan, text) else SynastryLoad.Unsupported
  }
  return load
}

/** Sample reading text; falls back to placeholder names when no chart is given. */
fun synastrySampleText(pan: SynastryPan?): String {
  val nameA = pan?.nameA ?: "阿明"
  val nameB = pan?.nameB ?: "小雨"
  // The names are put into the text before trimIndent runs. trimIndent then drops the blank first
  // and last lines made by the leading and trailing newlines.
  return (
    "\n\u4f60\u4eec\u8fd9\u4e00\u76d8\u7684\u5e95\u8272\u504f\u5408\uff1a${nameA}\u5929\u751f\u5728\u7ed9${nameB}\u6dfb\u529b\uff0c" +
      "${nameB}\u4e5f\u5728${nameA}\u6700\u60f3\u6210\u7684\u4e8b\u4e0a\u642d\u53f0\uff1b\u771f\u6b63\u8981\u7559\u5fc3\u7684\uff0c\u662f" +
      "${nameA}\u5728${nameB}\u4e3b\u573a\u4e0a\u7684\u90a3\u70b9\u300c\u597d\u5fc3\u7ea0\u6b63\u300d\u3002\u987a\u4e0d\u987a\uff0c\u4e0d\u9760\u8fd0\u6c14\uff0c\u9760\u4e24\u4eba\u628a\u8fd9\u51e0\u5904\u8bf4\u5f00\u3002\n\n### \u4e00\u3001\u4e24\u4eba\u7684\u89d2\u8272\u4e0e\u5438\u5f15\n" +
      "${nameA}\u770b${nameB}\u662f**\u98df\u795e**\uff1a\u5728" +
      "${nameA}\u773c\u91cc\uff0c${nameB}\u662f\u80fd\u8ba9\u4eba\u677e\u4e0b\u6765\u7684\u90a3\u4e2a\u4eba\uff0c\u76f8\u5904\u91cc\u591a\u7684\u662f\u8f7b\u5feb\u4e0e\u73a9\u7b11\u3002" +
      "${nameB}\u770b${nameA}\u662f\u504f\u5370\uff1a" +
      "${nameA}\u7ed9${nameB}\u7684\u662f\u4e00\u79cd\u62a4\u7740\u3001\u66ff\u4f60\u60f3\u7740\u7684\u611f\u89c9\uff0c\u4f46\u4e5f\u5e26\u7740\u70b9\u81ea\u5df1\u7684\u5ff5\u5934\u3002\uff08\u628a\u63e1\u5ea6\uff1a\u4e2d\uff09\n\n\u8fd9\u79cd\u7ec4\u5408\u7684\u5438\u5f15\uff0c\u6765\u81ea\u4e00\u4e2a\u653e\u677e\u3001\u4e00\u4e2a\u6258\u5e95\u3002\n\n### \u4e8c\u3001\u4e92\u8865\u4e0e\u6210\u5168\n- \u4e94\u884c\u4e0a" +
      "${nameA}\u7684\u91d1\u6b63\u662f${nameB}\u6240\u559c\uff0c**\u76f8\u5904\u672c\u8eab\u5c31\u662f\u6ecb\u517b**\u3002\n- \u683c\u5c40\u4e0a" +
      "${nameB}\u6210\u5168${nameA}\u7684\u4e03\u6740\u683c\uff0c\u505a\u4e8b\u65f6" +
      "${nameB}\u5e38\u662f\u90a3\u4e2a\u628a\u950b\u8292\u6536\u62e2\u7684\u4eba\u3002\n\n### \u4e09\u3001\u6469\u64e6\u4ece\u54ea\u6765\u3001\u600e\u4e48\u5316\u89e3\n${nameA}\u4e8e" +
      "${nameB}\u7684\u683c\u5c40\u504f\u78e8\uff1a${nameB}\u6700\u60f3\u505a\u6210\u7684\u4e8b\uff0c" +
      "${nameA}\u5bb9\u6613\u5fcd\u4e0d\u4f4f\u63d2\u4e00\u624b\u3002\u5730\u652f\u4e0a\u4e00\u5904\u516d\u5bb3\u843d\u5728${nameA}\u7684\u65e5\u652f\uff0c\u8d34\u8eab\u76f8\u5904\u65f6\u8bdd\u8981\u591a\u7ed5\u534a\u62cd\u3002\n\n> \u78e8\u7684\u4e00\u8fb9\u522b\u5f53\u6210\u5192\u72af\uff0c\u78e8\u51fa\u6765\u7684\u591a\u534a\u662f\u950b\u3002\n\n### \u56db\u3001\u76f8\u5904\u4e4b\u9053\n1. " +
      "${nameB}\u7684\u4e3b\u573a\uff0c${nameA}\u591a\u542c\u5c11\u6539\u3002\n2. \u6709\u5206\u6b67\u5148\u8bf4\u611f\u53d7\uff0c\u518d\u8bf4\u5bf9\u9519\u3002\n\n### \u4e94\u3001\u672a\u6765\u51e0\u5e74\u7684\u8282\u594f\n2026 \u5230 2032 \u5e74\u4e24\u4eba\u540c\u5904\u987a\u5883\uff0c\u662f\u628a\u5173\u7cfb\u5730\u57fa\u6253\u539a\u7684\u7a97\u53e3\uff1b2033 \u5e74\u8d77\u4e00\u987a\u4e00\u9006\uff0c\u90a3\u51e0\u5e74\u6700\u8003\u9a8c\u76f8\u4e92\u4f53\u8c05\u3002\n\n\u3018\u8ffd\u95ee\u5efa\u8bae\u3019\n1. \u6211\u4eec\u5728\u94b1\u4e0a\u5408\u5f97\u6765\u5417\uff1f\n2. \u5435\u67b6\u4e4b\u540e\u600e\u4e48\u548c\u597d\u66f4\u5feb\uff1f\n"
    ).trimIndent()
}

/** Reader for a parsed synastry chart and its reading text. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SynastryReaderPages(
  title: String,
  pan: SynastryPan,
  text: String,
  onBack: () -> Unit,
  onAskMore: (() -> Unit)?,
  trailing: (@Composable (Color) -> Unit)?,
  quote: SynastryQuoteBinding? = null,
  initialMode: SynastryDetailMode = SynastryDetailMode.GUIDE,
  initialScrollTo: String? = null,
) {
  val listState = rememberLazyListState()
  val scope = rememberCoroutineScope()
  val density = LocalDensity.current
  val collapsed = rememberReaderBarCollapsed(listState)
  // Rebuilt only when the text changes; cards and extras below come from this layout's sections.
  val layout = remember(text) { SynastryReadingDoc(text).layout(true) }
  val cards = remember(layout) { SynastryGuideDim.cards(layout.sections) }
  val entries = remember(pan) { SynastryIndexEntry.entries(pan) }
  // indexOf on this list is used directly as a scroll index, so its order ("cover" first, then
  // each entry id) must match the order in which the body emits list items.
  val keys = remember(entries) { listOf("cover") + entries.map { it.id } }
  // Kept as state objects, not only delegates, so they can be handed to helper lambdas that write
  // them.
  val modeState = remember { mutableStateOf(initialMode) }
  var mode by modeState
  val highlightedState = remember { mutableStateOf<PeriodicQuoteSource?>(null) }
  var highlighted by highlightedState
  val positionedState = remember { mutableStateOf(false) }
  var positioned by positionedState
  var notice by remember { mutableStateOf<String?>(null) }
  val indexOpenState = remember { mutableStateOf(false) }
  var indexOpen by indexOpenState
  // 140dp in pixels at the current density, for example 420px at density 3. Sections whose top is
  // at or above this line count as reached.
  val thresholdPx = with(density) { 140.dp.toPx() }
  // derivedStateOf recomposes only when the result flips, not on every scroll frame.
  val coverAtTop by remember {
    derivedStateOf { BookReaderSupplier(listState, 4).invoke() as Boolean }
  }
  if (coverAtTop) {
    SystemBarsEffect(true)
  }
  // Last visible section that has reached the top area (below the bar).
  val currentSectionState = remember(entries) {
    derivedStateOf { BookScrollThresholdSupplier(listState, thresholdPx).invoke() as String? }
  }
  // Reading the nonce makes it an effect key, so a new nonce reruns the search even when the
  // locate target is unchanged.
  val locate = quote?.locate
  val locateNonce = quote?.locateNonce
  // Jump to the quoted passage; if it can't be found in time, tell the reader.
  LaunchedEffect(locate, locateNonce) {
    val binding = quote ?: return@LaunchedEffect
    val target = binding.locate ?: return@LaunchedEffect
    // A quote from another reading is not searched. Only the notice is shown, and the list does
    // not move.
    if (target.readingId != binding.readingId) {
      notice = "原文位置已变化，引用仍保留在续问记录中。"
      return@LaunchedEffect
    }
    val chapter = target.chapterId
    // Chapter "syn-0" goes to the verdict block only when the layout has one; otherwise it is
    // treated like any other chapter.
    val inVerdict = chapter == "syn-0" && layout.verdict != null
    val extras = SynastryGuideDim.extras(layout.sections, cards)
    val guideSections = cards.map { it.second } + extras.first + extras.second
    val inGuide = guideSections.any { it.chapterId == chapter }
    // Guide mode shows only card sections and extras. A chapter outside them, for example "syn-3"
    // with no card, forces FULL mode so the target exists in the list.
    if (!inVerdict && mode == SynastryDetailMode.GUIDE && !inGuide) {
      mode = SynastryDetailMode.FULL
    }
    notice = null
    // Reset before the highlight is set, so the 1.5s check below only sees a positioning reported
    // for this target through the state handed to the body.
    positioned = false
    highlighted = target
    // A missing key gives -1, so no scroll happens and only the timeout below can react.
    keys.indexOf(if (inVerdict) "syn-top" else "syn-detail").takeIf { it >= 0 }?.let {
      listState.animateScrollToItem(it)
    }
    // If nothing reports the passage positioned within 1.5s, the highlight is dropped and a notice
    // explains the mismatch.
    delay(1500)
    if (!positioned) {
      highlighted = null
      notice = "原文或显示语言已变化，请对照引用阅读。"
    }
  }
  // Keyed on both values: a new highlight or a new positioning restarts the 3s timer before the
  // highlight clears.
  LaunchedEffect(positioned, highlighted) {
    if (positioned && highlighted != null) {
      delay(3000)
      highlighted = null
    }
  }
  LaunchedEffect(initialScrollTo) {
    val target = initialScrollTo ?: return@LaunchedEffect
    // The 600ms wait gives the list time to lay out its items first. An unknown key is ignored.
    delay(600)
    keys.indexOf(target).takeIf { it >= 0 }?.let { listState.animateScrollToItem(it) }
  }
  Box(Modifier.fillMaxSize()) {
    // The third argument tells the scaffold whether a quote binding is present.
    BookReaderScaffold(
      {
        PersonalBookReaderBar(title, onBack, coverAtTop, readerColors().onCover, true, collapsed, trailing = trailing)
      },
      {
        SynastryBottomBarLambda(onAskMore, entries, currentSectionState, indexOpenState)()
      },
      quote != null,
    ) {
      SynastryQuoteLambda(quote, highlightedState, positionedState, density, listState, pan, entries, layout, modeState)(it)
    }
    // Tapping the notice clears it. A later locate also clears or replaces it.
    notice?.let { message ->
      Text(
        text = message,
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(start = 20.dp, end = 20.dp, bottom = 80.dp)
          .background(readerColors().chip, RoundedCornerShape(8.dp))
          .clickable { notice = null }
          .padding(12.dp),
        style = TextStyles.caption.withColor(readerColors().onChip),
      )
    }
  }
  if (indexOpen) {
    // System back on the reader's window closes the index sheet, before the reader's handler under it.
    androidx.activity.compose.BackHandler { indexOpen = false }
    // skipPartiallyExpanded = false lets the sheet rest half open before it fully expands.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    ModalBottomSheet(
      onDismissRequest = { indexOpen = false },
      sheetState = sheetState,
      containerColor = readerColors().sheet,
    ) {
      // The sheet body: keys without "cover", since it scrolls to index + 1.
      SynastryIndexSheetContent(entries, scope, sheetState, keys.drop(1), listState, currentSectionState, indexOpenState)
    }
  }
}

@Composable
fun SynastryReaderLoading(
  title: String,
  onBack: () -> Unit,
  trailing: (@Composable (Color) -> Unit)?,
) {
  Column(Modifier.fillMaxSize()) {
    PersonalBookReaderBar(title, onBack, trailing = trailing)
    // weight(1f) gives the loading area all the height left below the bar.
    Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
      LoadingOverlay("正在铺开这一册…")
    }
  }
}

/** Developer preview fed from the bundled sample chart, with a working quote round trip. */
@Composable
fun DevSynastryReaderPreview(masked: Boolean, initialScrollTo: String? = null) {
  val context = LocalContext.current
  // Keyed on masked, so toggling it reads the other asset. Any failure to open, read, parse or
  // cast yields null, and the preview then renders nothing.
  val pan = remember(masked) {
    runCatching {
      val raw = context.assets.open(if (masked) "sample-synastry-masked.json" else "sample-synastry.json")
        .bufferedReader()
        .use { it.readText() }
      Api.json.parseToJsonElement(raw) as JsonObject
    }.getOrNull()?.let { parseSynastry(it) }
  } ?: return
  val capturedState = remember { mutableStateOf<PeriodicQuoteSource?>(null) }
  var captured by capturedState
  val relocateState = remember { mutableStateOf<PeriodicQuoteSource?>(null) }
  var relocate by relocateState
  // Counter that makes repeated taps on the same captured quote still count as a new locate
  // request.
  val relocateNonceState = remember { mutableIntStateOf(0) }
  var relocateNonce by relocateNonceState
  Box(Modifier.fillMaxSize()) {
    // Each tap on the caption changes relocate and the nonce, so this binding is rebuilt with them
    // and the reader's locate effect runs again.
    SynastryReaderPages(
      title = "${pan.nameA} × ${pan.nameB} · 合盘",
      pan = pan,
      text = synastrySampleText(pan),
      onBack = {},
      onAskMore = {},
      trailing = {},
      quote = SynastryQuoteBinding("dev-synastry", FollowupGroupKeySetter(capturedState, 15) as (PeriodicQuoteSource) -> Unit, relocate, relocateNonce),
      initialScrollTo = initialScrollTo,
    )
    // The caption appears only after a quote has been captured. The next capture replaces it.
    captured?.let { anchor ->
      Text(
        text = "${anchor.chapterTitle}｜${anchor.text}（点此回原文）",
        modifier = Modifier
          .align(Alignment.TopCenter)
          .padding(start = 20.dp, top = 96.dp, end = 20.dp)
          .background(readerColors().chip, RoundedCornerShape(8.dp))
          .clickable(onClick = DialogActionThunk(anchor, relocateState, relocateNonceState) as () -> Unit)
          .padding(10.dp)
          .testTag("synastry-quote-captured"),
        style = TextStyles.caption.withColor(readerColors().onChip),
      )
    }
  }
}

/** Colours of the synastry reader pages, taken from the app's ink palette. */
internal class SynastryReaderColors(palette: InkPalette) {
  val background = palette.background
  val sheet = palette.surface
  // Notices and quote chips: paper-coloured text on the brand ink.
  val chip = palette.brand
  val onChip = palette.parchment
  // The bar's tone while it sits on the cover.
  val onCover = palette.brand
}

@Composable
internal fun readerColors(): SynastryReaderColors = SynastryReaderColors(ThemeConstants.colorsFor())

/**
 * [SynastryReaderPages]' restart (DivinationReaderPagesScope kind 1): the same call again, the
 * default mask's bits for [quote] (6), [initialMode] (7) and [initialScrollTo] (8) standing for
 * their defaults. With eleven parameters it takes two changed ints after the composer; the Java
 * caller passes 0 as the second.
 */
@Composable
fun renderSynastryPage(
  title: String,
  pan: SynastryPan,
  text: String,
  onBack: () -> Unit,
  onAskMore: (() -> Unit)?,
  trailing: (@Composable (Color) -> Unit)?,
  quote: SynastryQuoteBinding?,
  initialMode: SynastryDetailMode?,
  initialScrollTo: String?,
  changed: Int,
  default: Int,
): Any {
  // Each set bit in default replaces that argument with its default. For example, default = 448
  // (bits 6, 7 and 8) gives a null quote, GUIDE mode and no initial scroll, and default = 64 drops
  // only the quote. A null initialMode also becomes GUIDE.
  SynastryReaderPages(
    title, pan, text, onBack, onAskMore, trailing,
    if (default and (1 shl 6) != 0) null else quote,
    if (default and (1 shl 7) != 0 || initialMode == null) SynastryDetailMode.GUIDE else initialMode,
    if (default and (1 shl 8) != 0) null else initialScrollTo,
  )
  return Unit
}

/** The synastry reader's cover test, read by its bar and system bars. */
internal fun hasCoverSection(listState: LazyListState): Boolean {
      // The cover counts as on screen while its bottom edge is below the viewport top. At offset
      // -300 with size 400, the sum 100 gives true; at offset -400 the sum is 0, giving false. If
      // the cover is not among the visible items, the result is false.
      val cover = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == "cover" }
      return cover != null && cover.offset + cover.size > 0
}

/** The key of the last visible section whose top has reached [thresholdPx] (below the bar). */
internal fun findTopVisibleKey(listState: LazyListState, thresholdPx: Float): String? =
      listState.layoutInfo.visibleItemsInfo
        .filter { it.key != "cover" && it.offset <= thresholdPx }
        .maxByOrNull { it.index }
        ?.key as? String

/** The captured quote's tap: locates it again; the nonce bump makes tapping the same anchor twice still relocate. */
internal fun selectLocateAndBump(
  anchor: PeriodicQuoteSource,
  relocate: MutableState<PeriodicQuoteSource?>,
  relocateNonce: MutableIntState,
): Any {
            relocate.value = anchor
            // The nonce must change even when the same anchor is set again, since an unchanged
            // locate alone would not restart the reader's effect.
            relocateNonce.intValue++
            return Unit
}

/** A detail tab's choice: the reader shows that mode. */
internal fun selectMode(mode: MutableState<SynastryDetailMode>, chosen: SynastryDetailMode): Any {
  mode.value = chosen
  return Unit
}

/** A quote taken from the sample synastry: it is kept for the caption that locates it again. */
internal fun setLocateState(captured: MutableState<PeriodicQuoteSource?>, quote: PeriodicQuoteSource): Any {
  // Overwrites any earlier capture, so the caption always shows the latest quote.
  captured.value = quote
  return Unit
}
