/*
 * These composables render the signed-in reading flow and its supporting panels. showState picks a
 * screen from the account view model's auth state, and shows the wizard or a splash on top of the
 * reading screen while that state is READY. showReadingResult builds a layered card: a backdrop
 * chosen by whether a symbol id is present, then a column of kicker, body lines, facts and a
 * symbol slot. createArchiveScreen keeps its form values in remembered mutable states and hands
 * those same state objects to ProfileCreateSubmit, which reads and updates them. At the end of the
 * file, overloads taking Float and Long unpack those values into Dp and Color and forward to the
 * Compose versions.
 */
package app.bazi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.AuthState
import app.account.AccountViewModel
import app.account.ReadingStateAction
import app.books.reader.ReadingScreen
import app.bazi.ui.WizardStep
import app.bazi.ui.wizardScreen
import app.login.AuthScreen
import app.theme.gradientBrush
import app.theme2.SplashScreen
import app.theme2.AppDimens
import app.theme2.BadgeDrawer
import app.theme2.AccentMark as ColoredIcon
import app.theme2.AppLogo as FateBookIcon
import app.theme2.ElementBackdrop as GradientBar
import app.theme2.ImageRef
import app.theme2.SymbolImage as SymbolIcon
import app.theme2.ElementGlyph as TextIcon
import app.theme2.defaultStyle
import app.util2.AppUtils
import java.util.AbstractList
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import app.account2.AbstractValueDecoder.Companion.HandleBackPress
import app.bazi.ui.BirthDateInput
import app.books.ui.CalendarConverterState
import app.concern.ProfileCreateSubmit
import app.concern.gapLg
import app.concern.gapMd
import app.concern.gapSm
import app.concern.pagePadding
import app.net.ProfileSummary
import app.theme2.LedgerHeader
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.concern.gapXs
import app.concern.sectionTop
import app.theme2.DarkThemeUtils
import app.widgets.CaptionText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextOverflow
import app.ask.PeriodicQuoteSource
import app.theme2.BodyStyles
import app.theme2.excerpt
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.style.TextAlign
import app.net.ConcernLabels
import app.net.ConcernStarter
import app.net.ConcernStarters
import app.components.PrimaryButton
import app.concern.TextActionButton
import app.concern.ActionButton as ProgressInputDialogItem
import app.components.Hairline as HairlineDivider
import app.theme2.inkMuted
import app.theme2.hairline
import app.theme2.bottomGap
import app.theme2.sectionGap
import app.theme2.blockGap
import app.theme2.smallGap

/** 依登入狀態決定顯示哪個畫面。 */
@Composable
fun showState(state: AccountViewModel) {
    // collectAsState subscribes to authState, so any new value recomposes this function and
    // switches branches. The three branches cover LAUNCHING, LOGGED_OUT and READY.
    when (state.authState.collectAsState().value) {
        AuthState.LAUNCHING -> SpinnerPreview()
        AuthState.LOGGED_OUT -> AuthScreen(state)
        AuthState.READY -> {
            // sessionActive is collected only inside the READY branch, so it is observed only
            // while the user is ready.
            val sessionActive = state.sessionActive.collectAsState()
            // ReadingScreen is emitted on every READY composition. The wizard or splash below is
            // emitted after it in the same parent, so it never replaces it.
            ReadingScreen(state)
            // 步驟 / 輸入流程只在 session 開著時出現；Refresh 中從 BIRTH 開始，否則從 INTRO。
            if (sessionActive.value) {
                // Keying remember on state keeps one ReadingStateAction across recompositions and
                // builds a new one only when a different view model instance is passed. The second
                // argument is passed as is.
                val nav = remember(state) { ReadingStateAction(state, 1) }
                // The start step is chosen from refreshPending. For example, true gives
                // WizardStep.BIRTH and false gives WizardStep.INTRO.
                val startStep = if (state.refreshPending) WizardStep.BIRTH else WizardStep.INTRO
                wizardScreen(join = state, nav = nav, startStep = startStep)
            } else if (shouldShowHint(state)) {
                // 不在 session 中時視情況浮出引導
                SplashScreen(1200L)
            }
        }
    }
}

// ── 頁面組件 ────────────

// 圓形底（selected 時以 color 的淡色填滿）上再疊 BadgeDrawer 的繪製。
@Composable
fun drawOverlay(
    modifier: Modifier = Modifier,
    size: Dp,
    selected: Boolean,
    color: Color = AppDimens.o,
) {
    // The outer Box fixes both sides to size. Its two children fill it, and the canvas is the
    // later child, so it draws over the circle.
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        Box(
            Modifier.fillMaxSize().clip(CircleShape)
                .background(if (selected) color.copy(alpha = 0.16f) else Color.Transparent)
        )
        AppUtils.drawCanvas(
            Modifier.fillMaxSize(),
            remember(selected, color) { BadgeDrawer(color, selected, 0) }
        )
    }
}
// ── 解算結果卡片 ──────────────────────────────────────────────
@Composable
fun showReadingResult(
    kicker: String,
    card: String,
    body: List<String>,
    facts: AbstractList<String>,
    modifier: Modifier,
    bg: String = "\u554F\u547D\u66F8",
    hasAcronymPattern: Boolean = true,
    symbolAssetId: String?,
    resultImage: ImageRef?,
    paddingPx: Dp,
    expandVHelper: Dp,
) {
    // kicker 是卡片裡的一行標題
    Box(
        modifier = modifier.fillMaxWidth().heightIn(min = paddingPx + expandVHelper),
        contentAlignment = Alignment.TopStart
    ) {
        // 卡片漸層底：有 symbol 時用它的主題漸層，否則用預設漸層
        if (symbolAssetId != null) {
            // matchParentSize sizes the backdrop to the Box after the Column below has been
            // measured, so the backdrop never adds height of its own. The two fractions are passed
            // as is.
            GradientBar(
                symbolAssetId,
                Modifier.matchParentSize(),
                0.35f,
                0.55f
            )
        } else {
            // In this branch the default gradient, the ring backdrop, the large card caption and
            // the vertical title are all stacked. All four disappear together once a symbol id is
            // supplied.
            Box(
                Modifier.matchParentSize().background(
                    gradientBrush(listOf(AppDimens.l, AppDimens.m)),
                )
            )
            // symbol 還沒到前畫 spinner，等 symbol 換掉漸層底就一起消失。
            RingBackdrop(Modifier.matchParentSize())
            // The card text is anchored to the bottom-end corner, with 60 dp of horizontal and 40
            // dp of vertical inset, at a font size of 380f. Because it sits behind the Column, the
            // content draws over it.
            Box(
                modifier = Modifier.align(Alignment.BottomEnd).padding(horizontal = 60.dp, vertical = 40.dp),
                contentAlignment = Alignment.TopStart
            ) { showCaption(card, Modifier, fontSize = 380f) }
            // 卡片右上角常駐標題
            drawSpacedText(
                bg,
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(top = AppDimens.j + paddingPx, end = AppDimens.h),
                AppDimens.b,
                vertical = true
            )
        }
        // The Column uses the same minimum height as the outer Box, and SpaceEvenly spreads any
        // spare height between its three sections. For example, paddingPx 24 dp and expandVHelper
        // 400 dp give a minimum of 424 dp. The top padding also adds paddingPx, so the content
        // starts at the same offset as the vertical title's top padding.
        Column(
            modifier = Modifier.fillMaxWidth()
                .heightIn(min = paddingPx + expandVHelper)
                .padding(start = AppDimens.h, end = AppDimens.h, top = AppDimens.j + paddingPx, bottom = AppDimens.k),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            // [一] 標題 + 有 symbol 時右側的圖示
            // 標頭：width 填滿讓 weight 生效，weight 把右側圖示推到最右邊
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                // weight(1f) gives the kicker all the width the icon does not use. A long kicker
                // therefore wraps rather than pushing the icon off the row.
                Text(
                    kicker,
                    modifier = Modifier.weight(1f, fill = true),
                    fontFamily = FontFamily.Monospace, style = TextStyle(
                        color = AppDimens.p,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = 1.6.sp,
                        lineHeight = 15.4.sp
                    )
                )
                // The small logo appears only when a symbol id is present. Without one, the row
                // holds only the kicker.
                if (symbolAssetId != null) FateBookIcon(Modifier, AppDimens.o, 16.dp)
            }
            // [二] 中間 concept：body 每行一個 Text
            Column(
                modifier = Modifier.padding(top = AppDimens.g)
            ) {
                // concept 各行以 spacedBy(b) 排列
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppDimens.b)
                ) {
                    // Each body entry becomes its own Text, spaced by AppDimens.b. An empty list
                    // leaves this column empty, but the divider and facts below still draw.
                    for (line in body) {
                        Text(
                            text = line,
                            style = TextStyle(
                                color = AppDimens.n,
                                fontSize = 34.sp,
                                fontWeight = FontWeight.Light,
                                fontFamily = defaultStyle,
                                letterSpacing = 0.sp,
                                lineHeight = 44.sp
                            )
                        )
                    }
                }
                // body 與 footer 之間的細分隔
                Box(
                    Modifier.padding(top = AppDimens.e).fillMaxWidth().height(AppDimens.e)
                        .background(AppDimens.o.copy(alpha = 0.5f))
                )
                // [三] footer：facts 每行一個 Text，左對齊
                Column(
                    modifier = Modifier.padding(top = AppDimens.d),
                    verticalArrangement = Arrangement.spacedBy(AppDimens.a)
                ) {
                    // facts is a java.util.AbstractList, and Kotlin iterates it like any Iterable,
                    // in index order. An empty list draws nothing under the divider.
                    for (line in facts) {
                        Text(
                            text = line,
                            fontFamily = FontFamily.Monospace, style = TextStyle(
                                color = AppDimens.p,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Light,
                                letterSpacing = 0.sp,
                                lineHeight = 16.2.sp
                            )
                        )
                    }
                }
            }
            // symbol slot：依 symbol / 圖的有無切換內容
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = AppDimens.f),
                contentAlignment = Alignment.CenterEnd
            ) {
                // There are three cases. A symbol id with an image draws the image within 220 by
                // 150 dp. A symbol id alone draws the icon and glyph fallback. No symbol id draws
                // the overlay, and in that case any resultImage is ignored.
                if (symbolAssetId != null && resultImage != null) {
                    SymbolIcon(
                        resultImage,
                        Modifier.widthIn(max = 220.dp).heightIn(max = 150.dp),
                        AppDimens.n.copy(alpha = 0.85f)
                    )
                } else if (symbolAssetId != null) {
                    // 有 symbol 但沒有圖時，用 icon 加文字頂替
                    Box(modifier = Modifier.size(120.dp), contentAlignment = Alignment.Center) {
                        // The accent mark fills the 120 dp box, and the glyph is drawn over it in
                        // the centre at 36 dp.
                        ColoredIcon(
                            Modifier.matchParentSize()
                        )
                        TextIcon(
                            symbolAssetId,
                            36.dp
                        )
                    }
                } else {
                    // 還沒有 symbol 時畫 overlay
                    drawOverlay(
                        size = 44.dp,
                        selected = hasAcronymPattern
                    )
                }
            }
        }
    }
}

// 逐字排開的標題：vertical 時一字一行，否則一行排開，字距為 gap。
@Composable
fun drawSpacedText(text: String, modifier: Modifier, gap: Dp, color: Color = AppDimens.p, vertical: Boolean = false) {
    // One style object is shared by every character Text, so all characters use the same colour,
    // size and monospace font.
    val style = TextStyle(color = color, fontSize = 12.sp, fontFamily = FontFamily.Monospace, fontWeight = FontWeight.Normal)
    // Merged, so the characters read as one title.
    val merged = modifier.semantics(mergeDescendants = true) {}
    // vertical picks a Column with one character per line; otherwise a Row is used. For example, a
    // three-character text gives three Texts with gap between each pair, and no gap before the
    // first or after the last.
    if (vertical) {
        Column(merged, Arrangement.spacedBy(gap), Alignment.CenterHorizontally) {
            for (ch in text) Text(ch.toString(), style = style)
        }
    } else {
        Row(merged, Arrangement.spacedBy(gap), Alignment.CenterVertically) {
            for (ch in text) Text(ch.toString(), style = style)
        }
    }
}

/**
 * 立新档案:只收生辰与档案名称,建档不花问币;命书可以之后再写。
 * 创建成功后交给 [onCreated]。
 */
@Composable
fun createArchiveScreen(onBack: () -> Unit, onCreated: (ProfileSummary) -> Unit) {
    // HandleBackPress and the header both receive onBack, so the system back gesture and the
    // header's back control leave the screen the same way.
    HandleBackPress(onBack = onBack)
    val colors = ThemeConstants.colorsFor()
    val coroutineScope = rememberCoroutineScope()
    // calState is remembered once for this screen. BirthDateInput edits it, and
    // ProfileCreateSubmit reads the same instance when creating.
    val calState = remember { CalendarConverterState() }
    // alias, creating and createError are passed to the submit call as MutableState objects, so
    // the submit can change them and this screen recomposes from those changes.
    val alias = remember { mutableStateOf("") }
    val creating = remember { mutableStateOf(false) }
    val createError = remember { mutableStateOf<String?>(null) }

    Column(Modifier.fillMaxSize().background(colors.background)) {
        LedgerHeader(
            title = "立新档案",
            subtitle = "保存生辰，从这份档案开始",
            onBack,
            Modifier,
        )

        // weight(1f) gives this column all the height left below the header. imePadding comes
        // before verticalScroll, so an open keyboard shrinks the scroll viewport instead of
        // covering the fields.
        Column(
            Modifier
                .weight(1f)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.pagePadding)
        ) {
            Spacer(Modifier.height(AppDimens.gapMd))
            BirthDateInput(calState, false)
            Spacer(Modifier.height(AppDimens.pagePadding))
            FormSection("伍", "档案名称", "必填") {
                AliasInput(alias)
            }

            // While creating is true, the button below is disabled and its label changes. Each tap
            // builds a ProfileCreateSubmit from the shared states and invokes it at once.
            Spacer(Modifier.height(AppDimens.pagePadding))
            // "立这份档案" 只建档出命盘、不花问币;命书可以之后再写。
            PrimaryButton(
                text = if (creating.value) "正在创建…" else "立这份档案",
                enabled = !creating.value,
                onClick = {
                    ProfileCreateSubmit(
                        state = calState, scope = coroutineScope,
                        submitting = creating, name = alias, error = createError, onSaved = onCreated,
                    )()
                },
            )
            Spacer(Modifier.height(AppDimens.gapSm))
            Text(
                "建好先看这份档案的命盘，不花问币；命书可以之后再写。",
                style = TextStyles.caption.withColor(colors.textMuted),
            )

            // The notice exists only while createError holds text. Its action sets the state back
            // to null, which removes the notice and its spacer on the next recomposition.
            createError.value?.let {
                Spacer(Modifier.height(AppDimens.gapSm))
                ErrorNotice(it, "知道了", onAction = { createError.value = null })
            }

            // Adds the navigation bar's height to the gap so the last line can scroll clear of
            // that bottom space.
            Spacer(Modifier.height(AppDimens.gapLg + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
        }
    }
}

// 阅读说明:逐条列出 label 与释义。
@Composable
fun showReadingNotes(notes: List<Pair<String, String>>, modifier: Modifier = Modifier) {
    // The horizontal page padding is applied first, then the top and bottom section padding. gapLg
    // spaces the caption and every note block.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.pagePadding)
            .padding(top = AppDimens.sectionTop, bottom = AppDimens.sectionBottom),
        verticalArrangement = Arrangement.spacedBy(AppDimens.gapLg),
    ) {
        CaptionText("阅读说明")
        // Each Pair is destructured with first as the label and second as its explanation. An
        // empty list leaves only the caption.
        for ((turtleToken, stopById) in notes) {
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.gapXs)) {
                // The label's colour is chosen by DarkThemeUtils.isDark() each time this composes,
                // so it follows the theme on recomposition.
                Text(
                    turtleToken,
                    fontFamily = FontFamily.Serif,
                    style = TextStyle(
                        // 深色 / 浅色下的低调 label
                        color = Color(if (DarkThemeUtils.isDark()) 0xFF989993 else 0xFF666863),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 1.6.sp,
                        lineHeight = 15.4.sp,
                    ),
                )
                // label 是 12 sp 注释层,释义用正文样式。
                Text(
                    stopById,
                    style = TextStyles.readingParagraph.withColor(ThemeConstants.colorsFor().textPrimary),
                )
            }
        }
    }
}

/**
 * chat 内嵌引用块:标题一行、摘录最多三行。[onClose] 有值时显示 ✕;[onOriginal] 有值时显示「回到原文」;
 * 「查看完整引用」在对话框里展开全文。
 */
@Composable
fun showQuote(
    quote: PeriodicQuoteSource,
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
    onOriginal: (() -> Unit)?,
) {
    // The colours are read on every composition. They are used by the block, the close mark and
    // the dialog text.
    val colors = ThemeConstants.colorsFor()
    // Keying on quote resets expanded to false whenever a different quote is passed, so a dialog
    // open for an old quote does not carry over.
    var expanded by remember(quote) { mutableStateOf(false) }
    Column(
        modifier
            .fillMaxWidth()
            .background(colors.surface.copy(alpha = 0.6f), RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The chapter title is held to one line and takes the remaining width, which keeps the
            // close control at the right end.
            Text(
                quote.chapterTitle,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = BodyStyles.body.withColor(colors.textPrimary),
            )
            if (onClose != null) {
                // The 44 dp box gives the close mark a larger touch area than the glyph itself.
                // The Button role lets accessibility services announce it as one.
                Box(
                    Modifier
                        .size(44.dp)
                        .semantics { role = Role.Button }
                        .clickable(onClick = onClose),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("✕", style = BodyStyles.body.withColor(colors.textPrimary))
                }
            }
        }
        // The excerpt is cut to three lines with an ellipsis. The untruncated text is shown only
        // in the dialog.
        BasicText(
            quote.text,
            style = BodyStyles.excerpt.withColor(colors.textSecondary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        // The return link appears only when onOriginal is given. The full-quote link is always
        // shown.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            if (onOriginal != null) {
                Text(
                    "回到原文",
                    modifier = Modifier
                        .heightIn(min = 44.dp)
                        .clickable(onClick = onOriginal)
                        .wrapContentHeight(),
                    style = BodyStyles.body.withColor(colors.textSecondary),
                )
            }
            // The link flips expanded. Since the dialog covers the screen while open, in practice
            // this sets it to true, and the dialog's own controls set it back.
            Text(
                "查看完整引用",
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .clickable { expanded = !expanded }
                    .wrapContentHeight(Alignment.CenterVertically),
                style = BodyStyles.body.withColor(colors.textPrimary),
            )
        }
    }
    // The dialog is emitted outside the Column and shows while expanded is true. Both the dismiss
    // request and the close button set it to false.
    if (expanded) {
        AlertDialog(
            onDismissRequest = { expanded = false },
            confirmButton = { TextButton(onClick = { expanded = false }) { Text("关闭") } },
            title = { Text(quote.chapterTitle) },
            text = { Text(quote.text, style = BodyStyles.body.withColor(colors.textPrimary)) },
        )
    }
}

/**
 * The screen shows an intro, an optional list of suggested starters and a fixed footer. Picking a
 * starter calls onPick with that item; the footer offers onWrite and onSkip. count is written into
 * the intro as a Chinese numeral.
 */
@Composable
fun showStarters(starters: ConcernStarters, count: Int, onPick: (ConcernStarter) -> Unit, onWrite: () -> Unit, onSkip: () -> Unit) {
    val c = ThemeConstants.colorsFor()
    // The scrolling body uses weight(1f, fill = false), so it grows only up to the height left
    // after the footer and shrinks to its content when shorter. This keeps the footer below it on
    // screen.
    Column(modifier = Modifier.fillMaxWidth().background(c.parchment, RectangleShape)) {
        // Scrollable body; the footer below stays pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.pagePadding)
                .padding(top = AppDimens.sectionGap, bottom = AppDimens.bottomGap),
        ) {
            Column(
                modifier = Modifier.padding(bottom = AppDimens.sectionGap),
                verticalArrangement = Arrangement.spacedBy(AppDimens.blockGap),
            ) {
                Text(
                    "记下你最关注的事情",
                    modifier = Modifier.semantics { heading() },
                    style = TextStyles.displayLarge.toTextStyle(c.ink),
                )
                // The limit shown in this sentence comes from count through
                // ConcernLabels.toChineseNumber. It does not check the list's size.
                Text(
                    "记下近期最关心的事，最多${ConcernLabels.toChineseNumber(count)}件。工作、关系、财务、家事都可以，身体恢复期的节奏安排也可以写。",
                    style = TextStyles.bodyLarge.toTextStyle(c.inkSoft),
                )
                Text(
                    "此后每天的日签，会从中选一件，结合当天的盘面来写，不再只是泛泛的提醒。事情有了结果，可以收尾并记下结果，之后续问时也会参考。",
                    style = TextStyles.bodyLarge.toTextStyle(c.inkSoft),
                )
                Text("内容仅自己可见。", style = TextStyles.bodyLarge.toTextStyle(c.inkMuted))
            }

            // The whole starter section, heading and note included, is skipped when items is
            // empty. The footer still lets the user write or skip.
            if (starters.items.isNotEmpty()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("一", style = TextStyles.titleSerif.toTextStyle(c.inkMuted))
                    Spacer(Modifier.width(10.dp))
                    Text("从一个方向开始", style = TextStyles.bodyLargeEmphasis.toTextStyle(c.ink))
                }
                Spacer(Modifier.height(10.dp))
                HairlineDivider()
                // Every starter row is followed by a 1 dp hairline, and tapping a row passes that
                // exact starter to onPick.
                starters.items.forEach { starter ->
                    ProgressInputDialogItem(starter.label, c.ink, c.inkMuted) { onPick(starter) }
                    Box(Modifier.fillMaxWidth().height(1.dp).background(c.hairline, RectangleShape))
                }
                // The note is trimmed before the check and again before display, so a note of only
                // whitespace shows nothing.
                if (starters.note.trim().isNotEmpty()) {
                    Text(
                        starters.note.trim().toString(),
                        modifier = Modifier.padding(top = AppDimens.smallGap),
                        style = TextStyles.labelSmall.toTextStyle(c.inkMuted),
                    )
                }
            }
        }

        // The footer sits outside the scrolling column, so its buttons stay visible however long
        // the starter list grows.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(c.parchment, RectangleShape)
                .padding(horizontal = AppDimens.pagePadding)
                .padding(bottom = AppDimens.bottomGap),
        ) {
            HairlineDivider()
            Spacer(Modifier.height(AppDimens.blockGap))
            PrimaryButton("自行填写", onWrite)
            Spacer(Modifier.height(AppDimens.smallGap))
            TextActionButton("暂不填写", onClick = onSkip)
            Spacer(Modifier.height(AppDimens.smallGap))
            Text(
                "之后可在今日页或「我的」中随时添加。",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.labelSmall.toTextStyle(c.inkMuted).copy(textAlign = TextAlign.Center),
            )
        }
    }
}

// Java restart lambdas (app.theme2 ParagraphLambda, BookDetailLambda, BookSectionLambda) replay these
// three with Dp as Float and Color as its packed Long, which Java can pass.
@Composable
fun drawOverlay(modifier: Modifier, size: Float, selected: Boolean, color: Long) =
    drawOverlay(modifier, size.dp, selected, Color(color.toULong()))

/**
 * This overload converts both Float spacing values with .dp and forwards every argument in order.
 * Here bg and hasAcronymPattern have no defaults, so callers must pass them. For example, 24f
 * becomes 24.dp.
 */
@Composable
fun showReadingResult(
    kicker: String, card: String, body: List<String>, facts: AbstractList<String>, modifier: Modifier, bg: String,
    hasAcronymPattern: Boolean, symbolAssetId: String?, resultImage: ImageRef?, paddingPx: Float, expandVHelper: Float,
) = showReadingResult(kicker, card, body, facts, modifier, bg, hasAcronymPattern, symbolAssetId, resultImage, paddingPx.dp, expandVHelper.dp)

/**
 * color.toULong() reuses the Long's bits as Color's packed value, so a Long taken from a Color's
 * packed value rebuilds that same Color. gap is converted with .dp before forwarding.
 */
@Composable
fun drawSpacedText(text: String, modifier: Modifier, gap: Float, color: Long, vertical: Boolean) =
    drawSpacedText(text, modifier, gap.dp, Color(color.toULong()), vertical)
