/*
 * Parses a JSON book preview into BookPreface and shows it in a modal bottom sheet that the user
 * confirms before the book is written. BookPrefaceSheet builds the price line from pageCount and
 * credits, starts BookPrefaceStore.load for the kind, and passes the loaded preface or the failure
 * flag to PrefaceHero and PrefaceBody. The hero runs three staggered animations (cover zoom,
 * stroke progress, text fade) and picks a topic glyph, personal mark or period numeral from the
 * kind. The body lists groups, chapters, the sample chapter and the after notes, and reveals them
 * once a preface has arrived. The public functions at the end either draw a private composable
 * again or set graphics layer properties from an animated value.
 */
package com.welnorio.app.books

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import android.graphics.Path
import android.graphics.PathMeasure
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.PrimaryButton
import kotlinx.coroutines.delay
import app.theme2.AppDimens
import app.theme2.BookColors
import app.theme2.AppLogo as BrandMark
import app.theme2.ControlRadius
import app.theme2.DisplayStyles
import app.theme2.AppLogo as PersonalMark
import app.theme2.TextStyles
import app.theme2.appPalette as appColors
import app.theme2.isDarkTheme
import app.theme2.topicGlyphPath
import app.components.LoadingOverlay as LoadingHint
import app.theme2.tinted
import app.theme2.titleSmall
import app.theme2.labelMedium
import app.theme2.inkMuted
import app.theme2.outline
import app.theme2.pad
import app.theme2.s
import app.theme2.xs
import app.theme2.xxs
import app.theme2.xl

/**
 * 精简版图书 —— 「预览」部分的数据模型与解析。
 */
data class BookPreface(
    val kind: String,
    val bookTitle: String,
    val lede: String,
    val groups: List<Group>,
    val sample: Sample?,
    val after: List<After>,
) {

    /**
     * A labelled run of chapters; PrefaceBody shows the label only when the preface has more than
     * one group.
     */
    data class Group(val label: String, val chapters: List<Chapter>)

    /**
     * no is the chapter's numeral text; ChapterRow looks it up in numerals to stagger its reveal,
     * so a number outside one to nine gets no delay.
     */
    data class Chapter(val no: String, val title: String, val gist: String)

    /**
     * type picks the prefix in Sample.markdown: "evidence" and "derivation" get a bold lead-in,
     * and any other type passes through unchanged.
     */
    data class Block(val type: String, val text: String)

    /**
     * Rendered under the "写成之后" kicker as a title over its text; an empty list hides that whole
     * section.
     */
    data class After(val title: String, val text: String)

    /**
     * excerpt adds the "节选" tag to the sample kicker, and the chapter body reaches the screen only
     * through markdown.
     */
    data class Sample(
        val chapter: String,
        val heading: String,
        val blocks: List<Block>,
        val excerpt: Boolean,
        val note: String,
    ) {
        /**
         * Markdown 正文 —— 各块以空行分隔；
         * 证据块用「**盘面依据**」连句、推演用「**推演**」连句，其余块原样输出。
         */
        val markdown: String
            get() = blocks.joinToString("\n\n") { block ->
                when (block.type) {
                    "evidence" -> "**盘面依据**：${block.text}"
                    "derivation" -> "**推演**：${block.text}"
                    else -> block.text
                }
            }
    }

    companion object {

        /** 解析本精简版图书对象；缺失的字段取空串或空列表。 */
        fun parse(json: JsonObject): BookPreface {
            // Every list field goes through orEmpty, so an absent key gives an empty list; an
            // element that is not a JSON object makes jsonObject throw, which fails the whole
            // parse instead of skipping that element.
            return BookPreface(
                kind = json.str("kind"),
                bookTitle = json.str("bookTitle"),
                lede = json.str("lede"),
                groups = json["groups"]?.jsonArray.orEmpty().map { g ->
                    val go = g.jsonObject
                    Group(
                        label = go.str("label"),
                        chapters = go["chapters"]?.jsonArray.orEmpty().map { c ->
                            val co = c.jsonObject
                            Chapter(co.str("no"), co.str("title"), co.str("gist"))
                        },
                    )
                },
                sample = json["sample"]?.jsonObject?.let { s ->
                    Sample(
                        chapter = s.str("chapter"),
                        heading = s.str("heading"),
                        blocks = s["blocks"]?.jsonArray.orEmpty().map { b ->
                            val bo = b.jsonObject
                            Block(bo.str("type"), bo.str("text"))
                        },
                        excerpt = s["excerpt"]?.jsonPrimitive?.booleanOrNull == true,
                        note = s.str("note"),
                    )
                },
                after = json["after"]?.jsonArray.orEmpty().map { a ->
                    val ao = a.jsonObject
                    After(ao.str("title"), ao.str("text"))
                },
            )
        }

        /**
         * A missing key yields "" through orEmpty; a nested object or array under the key makes
         * jsonPrimitive throw.
         */
        private fun JsonObject.str(key: String): String = this[key]?.jsonPrimitive?.content.orEmpty()
    }
}


/**
 * Chinese numerals for one through nine, where index i holds i+1; PrefaceBody writes chapter
 * counts of 1 to 9 with it, and ChapterRow uses a chapter number's index as its stagger step.
 */
private val numerals = "一二三四五六七八九"

/**
 * 定书前的目录页：封面、目录、样章与价格，确认后开始写这一册。
 * 目录拉取失败不阻塞确认，只是不展开目录。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookPrefaceSheet(
    kind: BookPrefaceKind,
    profileTitle: String,
    pageCount: Int,
    credits: Int?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Short only when a positive price exceeds a known balance; for example, pageCount 12 and
    // credits 5 give true, while credits null gives false.
    val short = prefaceShort(pageCount, credits)
    val price =
        when {
            // A zero page cost is treated as already covered by the annual pass, so no balance is
            // shown.
            pageCount == 0 -> "年卡已含这一册 · ${kind.duration}"
            // credits!! cannot fail here because short already required credits != null, and the
            // shortfall is positive; for example, 12 − 5 = 7.
            short -> "本册 $pageCount 问币，当前余额 $credits，还差 ${pageCount - credits!!}。充值到账后会自动接着写。"
            else -> "本册 $pageCount 问币${credits?.let { " · 余额 $it" } ?: ""} · ${kind.duration}"
        }
    // Both states are keyed on kind, so switching kind resets the sheet to loading before the new
    // fetch runs.
    var loadFailed by remember(kind) { mutableStateOf(false) }
    var authorPreface by remember(kind) { mutableStateOf<BookPreface?>(null) }
    // Restarts when kind changes, cancelling a load still in flight; a null result is treated as a
    // failure rather than an empty preface.
    LaunchedEffect(kind) {
        val p = BookPrefaceStore.load(kind)
        if (p != null) {
            authorPreface = p
        } else {
            loadFailed = true
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = appColors.background,
        dragHandle = null,
    ) {
        Column(Modifier.fillMaxWidth()) {
            // weight(1f) gives the scroll area the leftover height, so the price footer stays on
            // screen below it however long the preface is.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                PrefaceHero(kind, profileTitle, authorPreface, loadFailed, onDismiss)
                Column(Modifier.padding(horizontal = AppDimens.pad).padding(bottom = AppDimens.large)) {
                    val preface = authorPreface
                    // Three states: loaded shows the body, still loading shows the hint, and
                    // failed shows nothing while confirming stays possible.
                    when {
                        preface != null -> PrefaceBody(preface)
                        !loadFailed -> {
                            Box(Modifier.fillMaxWidth().padding(vertical = AppDimens.xl), contentAlignment = Alignment.Center) {
                                LoadingHint("正在翻开目录…")
                            }
                        }
                        // 目录拉取失败时不显示目录，仍可确认
                        else -> Unit
                    }
                }
            }
            // 页脚：价格与动作
            Box(Modifier.fillMaxWidth().height(1.dp).background(appColors.divider))
            // The footer sits outside the scroll column, so the price and buttons are visible
            // while the body scrolls.
            Column(
                Modifier.fillMaxWidth()
                    .background(appColors.background)
                    .navigationBarsPadding()
                    .padding(horizontal = AppDimens.pad, vertical = AppDimens.s),
                verticalArrangement = Arrangement.spacedBy(AppDimens.s),
            ) {
                Text(price, style = TextStyles.bodySmall.tinted(appColors.inkMuted))
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "再想想",
                        modifier =
                            Modifier.width(112.dp)
                                .clip(RoundedCornerShape(ControlRadius))
                                .border(1.dp, appColors.outline, RoundedCornerShape(ControlRadius))
                                .clickable(onClick = onDismiss)
                                .padding(vertical = 14.dp),
                        style = DisplayStyles.button.tinted(appColors.ink).copy(textAlign = TextAlign.Center),
                    )
                    // Both labels run the same onConfirm, so the caller has to check prefaceShort
                    // itself to tell recharging apart from starting the book.
                    PrimaryButton(
                        text = if (short) "去充值" else "开始写这一册",
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * Kept public so callers can apply the same shortage rule that picks the button label and price
 * text here.
 */
fun prefaceShort(
    pageCount: Int,
    credits: Int?,
): Boolean = pageCount > 0 && credits != null && credits < pageCount

// —— 封面 ——

@Composable
private fun PrefaceHero(
    kind: BookPrefaceKind,
    profileTitle: String,
    preface: BookPreface?,
    loadFailed: Boolean,
    onClose: () -> Unit,
) {
    // The cover starts 12% larger than its box and settles back to its natural size.
    val zoom = remember { Animatable(1.12f) }
    val stroke = remember { Animatable(0f) }
    val text = remember { Animatable(0f) }
    // The three effects run concurrently: zoom over 0–2400 ms, stroke linearly over 300–1900 ms,
    // and text over 450–1150 ms.
    LaunchedEffect(Unit) { zoom.animateTo(1f, tween(2400, easing = CubicBezierEasing(0.16f, 1f, 0.3f, 1f))) }
    LaunchedEffect(Unit) {
        delay(300)
        stroke.animateTo(1f, tween(1600, easing = LinearEasing))
    }
    LaunchedEffect(Unit) {
        delay(450)
        text.animateTo(1f, tween(700))
    }
    // clipToBounds keeps the enlarged cover from spilling outside the 330 dp hero.
    Box(Modifier.fillMaxWidth().height(330.dp).clipToBounds().background(BookColors.ink)) {
        // 封面材质由放大缓缓收回原尺寸
        Box(Modifier.matchParentSize().graphicsLayer(BookPrefaceMapper(zoom, 0) as GraphicsLayerScope.() -> Unit)) {
            ShelfMaterial(kind.coverStyle)
        }
        // 墨色渐变压暗封面，保证其上文字可读
        Box(
            Modifier.matchParentSize().background(
                Brush.verticalGradient(
                    0f to BookColors.ink.copy(alpha = 0.22f),
                    0.34f to BookColors.ink.copy(alpha = 0f),
                    0.58f to BookColors.ink.copy(alpha = 0.3f),
                    1f to BookColors.ink.copy(alpha = 0.88f),
                ),
            ),
        )
        // The top row, a weighted emblem area and the title block are stacked so the text always
        // sits at the hero's bottom edge.
        Column(
            Modifier.matchParentSize()
                .padding(horizontal = AppDimens.pad)
                .padding(top = AppDimens.s, bottom = AppDimens.gapMedium + 2.dp),
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                BrandMark(color = BookColors.paper.copy(alpha = 0.8f), size = 11.dp)
                Spacer(Modifier.weight(1f))
                // 关闭
                Box(
                    Modifier.size(44.dp)
                        .clip(CircleShape)
                        .background(BookColors.ink.copy(alpha = 0.22f))
                        .clickable(onClickLabel = "关闭", onClick = onClose)
                        .semantics { contentDescription = "关闭" },
                    contentAlignment = Alignment.Center,
                ) {
                    // Draws an X from two corner-to-corner lines on a 15 dp canvas inside the 44
                    // dp round touch target.
                    Canvas(Modifier.size(15.dp)) {
                        val lineWidth = 1.6.dp.toPx()
                        drawLine(BookColors.paper, Offset.Zero, Offset(size.width, size.height), lineWidth, StrokeCap.Round)
                        drawLine(BookColors.paper, Offset(size.width, 0f), Offset(0f, size.height), lineWidth, StrokeCap.Round)
                    }
                }
            }
            // weight(1f) makes the emblem fill the space between the top row and the title, and
            // centers it there.
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                when (kind) {
                    is BookPrefaceKind.Topic ->
                        if (kind.topic == BookTopic.PERSONAL) {
                            // 个人主题用专属徽记，随笔画进度淡入
                            Box(Modifier.graphicsLayer(BookPrefaceMapper(stroke, 1) as GraphicsLayerScope.() -> Unit)) {
                                PersonalMark(color = BookColors.paper.copy(alpha = 0.94f), size = 64.dp)
                            }
                        } else {
                            GlyphStroke(kind.topic, stroke.value)
                        }

                    is BookPrefaceKind.Monthly -> {
                        // For example, month 3 gives "3月"; a null month shows "月" alone.
                        val num = kind.month?.let { "${it}月" } ?: "月"
                        PeriodNumeral(num, stroke.value)
                    }

                    is BookPrefaceKind.Annual -> {
                        // A null year shows empty text, so only the glyph area stays blank.
                        PeriodNumeral(kind.year?.toString() ?: "", stroke.value)
                    }
                }
            }
            Column(
                Modifier.graphicsLayer(BookPrefaceMapper(text, 2) as GraphicsLayerScope.() -> Unit),
                verticalArrangement = Arrangement.spacedBy(AppDimens.xs),
            ) {
                // The dedication line is omitted when there is no profile title.
                if (profileTitle.isNotEmpty()) {
                    Text("为「${profileTitle}」而写", style = TextStyles.bodySmall.tinted(BookColors.paper.copy(alpha = 0.72f)))
                }
                // kind.fallbackTitle shows while loading and after a failure, and the loaded
                // bookTitle replaces it.
                Text(
                    preface?.bookTitle ?: kind.fallbackTitle,
                    modifier = Modifier.semantics { heading() },
                    style = TextStyles.headlineLarge.tinted(BookColors.paper).copy(letterSpacing = 2.8.sp),
                )
                // While loading, a single space keeps one line's height so the title does not jump
                // when the lede arrives; after a failure, the kind's fallback lede is shown.
                Text(
                    preface?.lede ?: if (loadFailed) kind.fallbackLede else " ",
                    style = TextStyles.bodyLarge.tinted(BookColors.paper.copy(alpha = 0.84f)),
                )
            }
        }
    }
}

/** 主题徽记：按进度逐段描出主题字形的各条笔画。 */
@Composable
private fun GlyphStroke(
    topic: BookTopic,
    progress: Float,
) {
    Canvas(Modifier.size(92.dp)) {
        // minDimension keeps the glyph square even if the canvas is not.
        val side = size.minDimension
        val pillar = topicGlyphPath(topic, side).asAndroidPath()
        val contours = ArrayList<Float>()
        // The first pass only records each contour's length; the do-while always adds at least one
        // entry, even for an empty path.
        val pm = PathMeasure(pillar, false)
        do {
            contours.add(pm.length)
        } while (pm.nextContour())
        // For example, contours of 30 and 50 at progress 0.5 give a total of 40.
        val total = contours.sum() * progress
        val segment = Path()
        var remaining = total
        // A fresh PathMeasure is needed because the first one has already been advanced past the
        // last contour.
        val mm = PathMeasure(pillar, false)
        var i = 0
        // Continuing the example: contour one is drawn whole (30), leaving 10, then contour two is
        // drawn from 0 to 10; remaining drops below zero and the loop stops. startWithMoveTo keeps
        // the contours as separate strokes.
        while (remaining > 0f && i < contours.size) {
            mm.getSegment(0f, minOf(contours[i], remaining), segment, true)
            remaining -= contours[i]
            i++
            if (!mm.nextContour()) break
        }
        drawPath(
            segment.asComposePath(),
            BookColors.paper,
            style = Stroke(width = side * 0.046f, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
    }
}

/** 月/年册：大号编号题签，随进度淡入上移。 */
@Composable
private fun PeriodNumeral(
    text: String,
    progress: Float,
) {
    // Alpha equals progress; at 0 the text is invisible and 8 dp low, and at 1 it is fully shown
    // in place.
    Text(
        text,
        style =
            TextStyle(
                color = BookColors.paper.copy(alpha = 0.96f),
                fontSize = 58.sp,
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily.Serif,
                letterSpacing = 2.sp,
            ),
        modifier = Modifier.graphicsLayer { alpha = progress; translationY = (1f - progress) * 8.dp.toPx() },
    )
}

// —— 正文 ——

@Composable
private fun PrefaceBody(preface: BookPreface) {
    // filled starts false and turns true after the first composition, so each animateFloatAsState
    // sees 0 then 1 and animates instead of starting fully shown; a new preface resets it.
    var filled by remember(preface) { mutableStateOf(false) }
    LaunchedEffect(preface) { filled = true }
    // Counts chapters across all groups, not the groups themselves.
    var visible = 0
    for (group in preface.groups) visible += group.chapters.size
    val isBoard = preface.kind == "monthly" || preface.kind == "annual"
    // For example, 3 chapters in a topic book give "三章", 12 in a monthly book give "12个板块", and 0
    // gives "0章".
    Kicker("目录", "${if (visible in 1..9) numerals[visible - 1] else "$visible"}${if (isBoard) "个板块" else "章"}")
    for (group in preface.groups) {
        if (preface.groups.size > 1) {
            Text(
                group.label,
                style = TextStyles.bodySmall.tinted(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)),
                modifier = Modifier.padding(top = AppDimens.s, bottom = AppDimens.xxs),
            )
        }
        // Each row except the last in its group gets a divider below it.
        group.chapters.forEachIndexed { index, chapter ->
            ChapterRow(chapter, index < group.chapters.size - 1, revealed = filled)
        }
    }
    preface.sample?.let { SampleSection(it, revealed = filled) }
    if (preface.after.isNotEmpty()) {
        Kicker("写成之后")
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.s)) {
            for (note in preface.after) {
                // mergeDescendants lets accessibility services read a note's title and text as one
                // item.
                Column(
                    modifier = Modifier.semantics(mergeDescendants = true) {},
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Text(note.title, style = TextStyles.labelMedium.tinted(appColors.ink))
                    Text(note.text, style = TextStyles.bodySmall.tinted(appColors.inkMuted))
                }
            }
        }
    }
}

@Composable
private fun ChapterRow(
    chapter: BookPreface.Chapter,
    divider: Boolean,
    revealed: Boolean,
) {
    // 按章号在数字表中的位置错峰展开
    val seq = numerals.indexOf(chapter.no)
    // For example, chapter "三" has index 2 and waits 90 ms; a number not in the table returns −1,
    // which is clamped to no delay.
    val reveal = animateFloatAsState(if (revealed) 1f else 0f, tween(500, delayMillis = 45 * seq.coerceAtLeast(0)), label = "chapter")
    Column(Modifier.graphicsLayer(BookPrefaceProvider(reveal, 1) as GraphicsLayerScope.() -> Unit)) {
        Row(
            Modifier.fillMaxWidth().padding(vertical = 11.dp).semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.spacedBy(AppDimens.s),
            verticalAlignment = Alignment.Top,
        ) {
            Text(chapter.no, style = TextStyles.titleSmall.tinted(appColors.seal), modifier = Modifier.width(22.dp))
            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                Text(chapter.title, style = TextStyles.titleSmall.tinted(appColors.ink))
                Text(chapter.gist, style = TextStyles.bodySmall.tinted(appColors.inkMuted))
            }
        }
        if (divider) Box(Modifier.fillMaxWidth().height(1.dp).background(appColors.divider))
    }
}

@Composable
private fun SampleSection(
    sample: BookPreface.Sample,
    revealed: Boolean,
) {
    // 样章在目录之后稍晚淡入
    val reveal = animateFloatAsState(if (revealed) 1f else 0f, tween(600, delayMillis = 350), label = "sample")
    Column(Modifier.graphicsLayer(BookPrefaceProvider(reveal, 0) as GraphicsLayerScope.() -> Unit)) {
        // The trailing tag appears only for excerpts; otherwise the kicker shows the label and
        // rule alone.
        Kicker("样章", if (sample.excerpt) "节选" else null)
        Column(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(if (isDarkTheme()) 0xFFEFEEE9 else 0xFFFFFFFF))
                .border(1.dp, appColors.divider, RoundedCornerShape(8.dp))
                .padding(start = 18.dp, top = AppDimens.gapMedium, end = 18.dp, bottom = AppDimens.xxs),
        ) {
            Text(sample.chapter, style = TextStyles.bodySmall.tinted(appColors.seal), modifier = Modifier.padding(bottom = AppDimens.xs))
            Text(sample.heading, style = DisplayStyles.heading.tinted(appColors.ink), modifier = Modifier.semantics { heading() })
            // The blocks are first joined into markdown with bold lead-ins, so the evidence and
            // derivation labels reach the parser as ordinary markdown text.
            PersonalBookReadingUnitBody(
                PersonalBookReadingUnit(0, null, PersonalBookBlockParser.parse(sample.markdown)),
            )
        }
        Text(
            sample.note,
            style = TextStyles.labelSmall.tinted(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)),
            modifier = Modifier.padding(top = AppDimens.xs),
        )
    }
}

@Composable
private fun Kicker(
    text: String,
    trailing: String? = null,
) {
    // The merged heading semantics make the label and trailing tag announce as a single heading.
    Row(
        Modifier.fillMaxWidth()
            .padding(top = AppDimens.large, bottom = AppDimens.xs)
            .semantics(mergeDescendants = true) { heading() },
        horizontalArrangement = Arrangement.spacedBy(AppDimens.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, style = TextStyles.labelMedium.tinted(appColors.ink).copy(letterSpacing = 2.6.sp))
        // The weighted rule fills the space between the label and the optional trailing text.
        Box(Modifier.weight(1f).height(1.dp).background(appColors.divider))
        if (trailing != null) {
            Text(
                trailing,
                style = TextStyles.bodySmall.tinted(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)).copy(letterSpacing = 1.2.sp),
            )
        }
    }
}

/**
 * PrefaceLambda's restart of one chapter row: draws [ChapterRow] again with the captured arguments
 * ([flags] were the row's changed flags, which the Compose compiler now tracks itself).
 */
@Composable
fun recomposeChapterRow(chapter: BookPreface.Chapter, divider: Boolean, revealed: Boolean, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // flags is ignored; the row is drawn from the three passed values alone.
    ChapterRow(chapter, divider, revealed)
    // Unit is returned typed as Any, so callers get no result to use.
    return Unit
}

/** BookPrefaceProvider kind 0: the sample section fades in with [reveal]. */
fun sampleSectionGraphicsLayer(reveal: State<Float>, scope: GraphicsLayerScope): Any {
    // Only alpha changes; at a reveal of 0.5 the section is half visible and does not move.
    with(scope) { alpha = reveal.value }
    return Unit
}

/** BookPrefaceProvider's other kinds: a chapter row fades in and rises 8dp with [reveal]. */
fun chapterRowGraphicsLayer(reveal: State<Float>, scope: GraphicsLayerScope): Any {
    // For example, a reveal of 0.25 gives alpha 0.25 and an offset of 6 dp below the resting
    // place.
    with(scope) { alpha = reveal.value; translationY = (1f - reveal.value) * 8.dp.toPx() }
    return Unit
}

/** BookStarRenderer kind 0's restart of the period numeral: draws [PeriodNumeral] again. */
@Composable
fun recomposePeriodNumeral(progress: Float, text: String, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // flags is ignored; the numeral is drawn from text and progress only.
    PeriodNumeral(text, progress)
    return Unit
}

/** BookTopicPrefaceRenderer kind 0's restart of the topic glyph: draws [GlyphStroke] again. */
@Composable
fun recomposeGlyphStroke(topic: BookTopic, progress: Float, @Suppress("UNUSED_PARAMETER") flags: Int): Any {
    // flags is ignored; the glyph is traced again at the given progress.
    GlyphStroke(topic, progress)
    return Unit
}

/** BookPrefaceMapper kind 0: the hero's cover zooms with [zoom]. */
fun prefaceHeroScaleGraphicsLayer(zoom: Animatable<Float, *>, scope: GraphicsLayerScope): Any {
    // Scales both axes equally; a value of 1.12 draws the cover 12% larger around the layer's
    // center.
    with(scope) { scaleX = zoom.value; scaleY = zoom.value }
    return Unit
}

/** BookPrefaceMapper kind 1: the personal mark fades in with the stroke's progress. */
fun prefaceHeroStrokeGraphicsLayer(stroke: Animatable<Float, *>, scope: GraphicsLayerScope): Any {
    // Only alpha follows the stroke value, so the mark fades in without moving.
    with(scope) { alpha = stroke.value }
    return Unit
}

/** BookPrefaceMapper's other kinds: the hero's text fades in and rises 10dp with [text]. */
fun prefaceHeroOffsetGraphicsLayer(text: Animatable<Float, *>, scope: GraphicsLayerScope): Any {
    // At 0 the text is invisible and 10 dp low; at 0.5 it is half opaque and 5 dp low.
    with(scope) { alpha = text.value; translationY = 10.dp.toPx() * (1f - text.value) }
    return Unit
}
