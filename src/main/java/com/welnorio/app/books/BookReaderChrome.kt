/*
 * Builds the chrome for a book reader in Compose: a top bar that fades between a solid fill, a
 * soft gradient and an image scrim; a bottom bar with a navigation slot and an optional follow-up
 * action; and a scaffold that lays the top bar over the content. The scaffold measures the top bar
 * and passes its height to the content, and bleedUnderTopBar shrinks a node's reported height by
 * such an overlap. rememberReaderBarCollapsed turns LazyListState scrolling into a Boolean that
 * callers can pass to the bar's collapsed parameter. Chapter chips, a menu button and a quote hint
 * fill the bars' slots.
 */
package com.welnorio.app.books

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.GlyphIcon
import kotlinx.coroutines.flow.distinctUntilChanged
import app.theme2.defaultStyle as AppFontFamily
import app.theme2.AppText
import app.theme2.AppTokens
import app.theme2.Glyph
import app.theme2.HintBubble
import app.theme2.TipKey as HintKey
import app.theme2.currentInkPalette as appPalette
import app.theme2.hairline
import app.theme2.hintHost
import app.theme2.isDarkTheme
import app.theme2.rememberHintState
import components.InkDivider as Hairline

/**
 * 书籍阅读顶栏。
 * onImage：压在图上时用浅色墨与 imageTone 底；scrim 配合 onImage 时改画顶部暗渐变；
 * collapsed：收起标题与实底；insetStatusBar：让出并填充状态栏区域。
 */
@Composable
fun PersonalBookReaderBar(
    title: String,
    onBack: () -> Unit,
    onImage: Boolean = false,
    imageTone: Color = AppTokens.imageTone,
    scrim: Boolean = false,
    collapsed: Boolean = false,
    insetStatusBar: Boolean = true,
    trailing: (@Composable (contentColor: Color) -> Unit)? = null,
) {
    // On an image the bar uses the light image ink and a translucent version of it for borders;
    // otherwise the palette's ink and hairline are used, so both follow the theme.
    val ink = if (onImage) AppTokens.onImage else appPalette().ink
    val border = if (onImage) AppTokens.onImage.copy(alpha = 0.22f) else appPalette().hairline
    val base = if (onImage) imageTone else appPalette().background
    // The scrim only applies when the bar sits on an image; scrim=true without onImage changes
    // nothing.
    val scrimOn = onImage && scrim
    // The four animated alphas encode the modes. Normal: solid 1, fade 1, scrim 0, title 1.
    // Collapsed without scrim: solid 0 and title 0, while the status strip and gradient stay.
    // Scrim on: solid and fade both go to 0 and scrim goes to 1, so only the image-toned gradient
    // remains.
    val solidAlpha by animateFloatAsState(if (!collapsed && !scrimOn) 1f else 0f, tween(220), label = "bar-solid")
    val fadeAlpha by animateFloatAsState(if (scrimOn) 0f else 1f, tween(220), label = "bar-fade")
    val scrimAlpha by animateFloatAsState(if (scrimOn) 1f else 0f, tween(220), label = "bar-scrim")
    val titleAlpha by animateFloatAsState(if (collapsed) 0f else 1f, tween(220), label = "bar-title")
    // Round buttons get a nearly opaque fill when collapsed (0.95) because there is no solid bar
    // behind them then, and a lighter one (0.6) otherwise.
    val buttonColor = base.copy(alpha = if (collapsed) 0.95f else 0.6f)
    val pageColor = appPalette().background
    val density = LocalDensity.current
    // statusTop is in pixels because it is only used inside drawBehind. With insetStatusBar=false
    // it is 0, and every layer then starts at the top edge.
    val statusTop = if (insetStatusBar) WindowInsets.statusBars.getTop(density).toFloat() else 0f

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("book-reader-top-bar")
            .drawBehind {
                // 状态栏区域用页面底色填充
                drawRect(pageColor.copy(alpha = fadeAlpha), size = Size(size.width, statusTop))
                // drawBehind comes before windowInsetsPadding in the chain, so its size includes
                // the status bar inset. The status strip takes the top statusTop pixels, and the
                // gradient and solid layers cover only the remaining height.
                val below = Size(size.width, size.height - statusTop)
                drawRect(
                    brush = Brush.verticalGradient(
                        listOf(base.copy(alpha = fadeAlpha * 0.85f), base.copy(alpha = 0f)),
                        startY = statusTop,
                        endY = size.height,
                    ),
                    topLeft = Offset(0f, statusTop),
                    size = below,
                )
                // The solid layer is drawn over the gradient. At solidAlpha 1 it hides the
                // gradient, and while collapsed only the gradient, at 0.85 of fadeAlpha fading to
                // 0, remains visible.
                drawRect(base.copy(alpha = solidAlpha), topLeft = Offset(0f, statusTop), size = below)
                // The scrim has no size or offset, so it covers the whole bar including the status
                // strip: 0.9 alpha at the top, 0.55 at mid-height and 0 at the bottom, all scaled
                // by scrimAlpha.
                if (scrimAlpha > 0f) {
                    drawRect(
                        Brush.verticalGradient(
                            0f to imageTone.copy(alpha = scrimAlpha * 0.9f),
                            0.5f to imageTone.copy(alpha = scrimAlpha * 0.55f),
                            1f to imageTone.copy(alpha = 0f),
                        ),
                    )
                }
            }
            .then(if (insetStatusBar) Modifier.windowInsetsPadding(WindowInsets.statusBars) else Modifier)
            .padding(horizontal = AppTokens.screenPadding, vertical = 9.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The title is centred across the full width. The 72dp side padding keeps it clear of the
        // 44dp round buttons, and it fades with titleAlpha rather than leaving composition, so the
        // bar height does not change when collapsing.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 72.dp)
                .alpha(titleAlpha),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(
                color = ink,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                letterSpacing = 0.8.sp,
                lineHeight = 21.sp,
            ),
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back is always present; the clickable sits inside ReaderRoundButton's clip, so its
            // ripple stays circular.
            ReaderRoundButton(
                background = buttonColor,
                border = border,
                modifier = Modifier
                    .clickable(onClickLabel = "返回", onClick = onBack)
                    .semantics { this.contentDescription = "返回" },
            ) {
                GlyphIcon(Glyph.CHEVRON_LEFT, 16.dp, ink, weight = FontWeight.SemiBold)
            }
            Spacer(modifier = Modifier.weight(1f))
            if (trailing != null) {
                ReaderRoundButton(background = buttonColor, border = border) {
                    // The trailing slot receives the bar's current ink, so icons inside it switch
                    // to the light colour on images.
                    trailing(ink)
                }
            }
        }
    }
}

@Composable
private fun ReaderRoundButton(
    background: Color,
    border: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The caller's modifier is applied after clip, background and border, so click handling and
    // semantics act on the clipped 44dp circle.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(background)
            .border(1.dp, border, CircleShape)
            .then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
fun ReaderMenuButton(
    contentColor: Color,
    items: List<ReaderMenuItem>,
    busy: Boolean = false,
) {
    // open is local to this button. busy only blocks opening; a menu that is already open stays
    // open until it is dismissed or an item is picked.
    var open by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(44.dp)
            .clickable(enabled = !busy, onClickLabel = "命书操作") { open = true }
            .semantics { this.contentDescription = "命书操作" },
        contentAlignment = Alignment.Center,
    ) {
        // 处理中显示转圈，并且不可点
        if (busy) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = appPalette().accent,
                strokeWidth = 1.5.dp,
                trackColor = Color.Transparent,
                strokeCap = StrokeCap.Butt,
            )
        } else {
            GlyphIcon(Glyph.ELLIPSIS, 18.dp, contentColor)
        }
        // The menu is declared inside the 44dp box, so it anchors to the button.
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            containerColor = appPalette().background,
        ) {
            // Picking an item closes the menu before running its action. Items with enabled=false
            // are shown but ignore taps.
            items.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item.title, style = AppText.Body.withColor(appPalette().ink)) },
                    onClick = {
                        open = false
                        item.action()
                    },
                    modifier = Modifier.heightIn(min = 44.dp),
                    leadingIcon = { GlyphIcon(item.icon, 17.dp, appPalette().ink) },
                    enabled = item.enabled,
                )
            }
        }
    }
}

@Composable
fun BookReaderBottomBar(
    onFollowUp: (() -> Unit)?,
    navigation: @Composable () -> Unit,
) {
    // Navigation bar padding is applied after the background, so the page colour also fills the
    // area behind the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appPalette().background)
            .windowInsetsPadding(WindowInsets.navigationBars),
    ) {
        Hairline()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTokens.screenPadding, vertical = AppTokens.barPadding),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Navigation takes all width left over after the follow-up action and the 16dp gap.
            Box(modifier = Modifier.weight(1f)) {
                navigation()
            }
            // With a null onFollowUp the action is omitted, and navigation gets the full row.
            if (onFollowUp != null) {
                Row(
                    modifier = Modifier
                        .heightIn(min = 44.dp)
                        .widthIn(min = 64.dp)
                        .clickable(onClick = onFollowUp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon has no description because the label next to it names the action.
                    Icon(
                        painterResource(2131099704),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = appPalette().ink,
                    )
                    Text("续问", style = AppText.Label.withColor(appPalette().ink))
                }
            }
        }
    }
}

/**
 * 书籍阅读壳：顶栏叠在正文之上，正文拿到顶栏高度自行让位；底栏在下方。
 * showQuoteHint 时延迟显示「划线续问」提示。
 */
@Composable
fun BookReaderScaffold(
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    showQuoteHint: Boolean = false,
    content: @Composable (topBarHeight: Dp) -> Unit,
) {
    val density = LocalDensity.current
    // The height starts at 0dp, so the first composition gives content no offset. The content
    // recomposes once onSizeChanged reports the real bar height.
    var topBarHeight by remember { mutableStateOf(0.dp) }
    val quoteHint = rememberHintState(HintKey.READER_QUOTE, showQuoteHint, 1000L)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(appPalette().background)
            .hintHost(quoteHint),
    ) {
        // Content is composed before the top bar in the same Box, so the bar is drawn over it. The
        // weight leaves the bottom bar its natural height beneath.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            content(topBarHeight)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size -> topBarHeight = with(density) { size.height.toDp() } },
            ) {
                topBar()
            }
            // The hint bubble is aligned to the bottom of the content area, so it sits just above
            // the bottom bar and never overlaps it.
            HintBubble(
                quoteHint,
                "长按选中一句，点「划线续问」，\n就这句接着问。",
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = AppTokens.screenPadding, vertical = AppTokens.hintPadding),
            )
        }
        bottomBar()
    }
}

@Composable
fun ReaderQuoteHint(modifier: Modifier = Modifier) {
    Text(
        "哪句想细问：长按选中，点「划线续问」。",
        modifier = modifier,
        style = AppText.Caption.withColor(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)),
    )
}

/** 让内容向上延伸到顶栏下方，同时把占位高度减去同样的量 */
fun Modifier.bleedUnderTopBar(overlap: Dp): Modifier = layout { measurable, constraints ->
    val overlapPx = overlap.roundToPx()
    val placeable = measurable.measure(constraints)
    // The reported height is the measured height minus the overlap, floored at 0. For an 800px
    // child with a 56px overlap the parent lays out 744px; for a 40px child the height becomes 0.
    val height = (placeable.height - overlapPx).coerceAtLeast(0)
    layout(placeable.width, height, placementBlock = ReaderAskSheetDispatch(overlapPx, 1, placeable) as Placeable.PlacementScope.() -> Unit)
}

@Composable
fun ChipLabel(icon: String, text: String, onClick: () -> Unit) {
    // The outer row gives a 44dp minimum touch target, while the inner pill keeps its smaller
    // visual size.
    Row(
        modifier = Modifier
            .heightIn(min = 44.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(appPalette().surface)
                .border(1.dp, appPalette().hairline, CircleShape)
                .padding(horizontal = 12.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(icon, style = AppText.Label.withColor(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)))
            Text(
                text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppText.Label.withColor(appPalette().ink),
            )
        }
    }
}

@Composable
fun BookChapterChip(
    current: Pair<Int, String>?,
    resume: Pair<Int, String>?,
    onOpenIndex: () -> Unit,
    onResume: () -> Unit,
) {
    // A current chapter takes priority over a resume point.
    if (current != null) {
        ChipLabel("≡", "第${current.first}章 · ${current.second}", onOpenIndex)
    } else if (resume != null && resume.first > 1) {
        // 恢复入口：目录按钮 + 上次读到
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clickable(onClick = onOpenIndex),
                contentAlignment = Alignment.Center,
            ) {
                Text("≡", style = AppText.Body.withColor(appPalette().ink))
            }
            ChipLabel("↩", "上次读到 第${resume.first}章 · ${resume.second}", onResume)
        }
    } else {
        ChipLabel("≡", "目录", onOpenIndex)
    }
}

@Composable
fun rememberReaderBarCollapsed(listState: LazyListState): Boolean {
    val density = LocalDensity.current
    val tracker = remember { BookReaderScrollState() }
    var collapsed by remember { mutableStateOf(false) }
    // Keyed on listState, so tracking restarts with fresh baselines when a different list state is
    // passed.
    LaunchedEffect(listState) {
        var lastIndex = listState.firstVisibleItemIndex
        var lastOffset = listState.firstVisibleItemScrollOffset
        // accumulated is a running scroll distance in dp, built only while the first visible item
        // is past index 0.
        var accumulated = 0f
        // The collected pair is read as (first visible index, scroll offset), and
        // distinctUntilChanged drops frames where neither changed.
        @Suppress("UNCHECKED_CAST")
        snapshotFlow(BookReaderSupplier(listState, 0) as () -> Pair<Int, Int>)
            .distinctUntilChanged()
            .collect { (index, offset) ->
                fun visibleItemSize(itemIndex: Int): Int? =
                    listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == itemIndex }?.size

                // 跨项时用可见项高度估算位移，取不到则退回偏移量本身
                val delta = when {
                    // Same item: delta is the change in offset. For example, 80 to 120 px gives
                    // +40.
                    index == lastIndex -> (offset - lastOffset).toFloat()
                    // Moving forward: the rest of the old item plus the new offset. Old item 3 is
                    // 300px tall at offset 250 and the new item 4 is at 30, giving 300-250+30 =
                    // 80. If item 3 is no longer visible, its size falls back to lastOffset and
                    // the delta is just 30.
                    index > lastIndex ->
                        ((visibleItemSize(lastIndex) ?: lastOffset) - lastOffset + offset).toFloat()
                    else -> -((visibleItemSize(index) ?: offset) - offset + lastOffset).toFloat()
                }
                // The pixel delta is converted to dp before it is summed, so the totals do not
                // depend on screen density.
                accumulated += with(density) { delta.toDp() }.value
                lastIndex = index
                lastOffset = offset
                // 首项时按真实偏移上报；离开首项后用累计位移加一个大偏移上报
                val position = if (index == 0) {
                    // Reaching item 0 clears the running total, so a later departure starts
                    // counting from zero again.
                    accumulated = 0f
                    with(density) { offset.toDp() }.value
                } else {
                    // Past the first item the reported position is the accumulated dp plus 10000,
                    // which separates it from the raw first-item offsets reported above.
                    accumulated + 10000f
                }
                tracker.receive(position)
                // The result is copied from the tracker after each report. Only this state is
                // returned, so the tracker's fields are not read directly by callers.
                collapsed = tracker.collapsed
            }
    }
    return collapsed
}

/** ReaderAskSheetDispatch's other kinds: the content is placed [overlapPx] up, under the top bar. */
internal fun placeBleedUnderTopBar(placeable: Placeable, overlapPx: Int, scope: Placeable.PlacementScope): Any {
    // Placing at -overlapPx moves the content up by the same amount that bleedUnderTopBar removes
    // from its height. The 800px child above is drawn from -56px inside a 744px slot.
    with(scope) { placeable.place(0, -overlapPx) }
    return Unit
}

/** BookReaderChromeDispatch kind 0's restart of a chip: draws [ChipLabel] again. */
@Composable
fun composeChipLabel(icon: String, text: String, onClick: () -> Unit, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // flags is ignored; the chip is recomposed with the same three arguments, and Unit is returned
    // as Any.
    ChipLabel(icon, text, onClick)
    return Unit
}

/** BookReaderSupplier's first mode: the list's first visible item and its scroll offset, as the bar's tracker reads them. */
internal fun readFirstVisibleItem(listState: LazyListState): Pair<Int, Int> =
    listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
