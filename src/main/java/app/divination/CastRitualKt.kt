/*
 * Plays the timed casting animation for each divination kind and shows the finished result.
 * CastRitual owns the shared counters (step, palaceStep, edgeStep) and the finished flag, advances
 * them on timers, and passes their current values down to the drawing composables. Each drawing
 * composable compares a counter to its own thresholds and turns that into fade, rise, scale or
 * line-growth animations. Every counter change triggers a short vibration, and finishing triggers
 * a longer one. Once finished, the result banner shows, and so do the waiting hint and the
 * collapse button when they are enabled.
 */
@file:JvmName("CastRitualKt")

package app.divination

import android.os.VibrationEffect
import android.os.Vibrator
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppDimens
import app.theme2.ColorThemes
import app.theme2.ElementBackdrop
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.button
import app.theme2.colors
import app.theme2.cornerRadius
import app.theme2.highlight
import app.theme2.label
import app.theme2.screenPadding
import app.theme2.spaceL
import app.theme2.spaceM
import app.theme2.spaceS
import app.theme2.spaceXl
import app.theme2.spaceXs
import app.theme2.spaceXxs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 起卦仪式：所有占卜的统一入口。
//
// 传入：
//   kind      "gua" | "liuyao" | "qimen" | "synastry" | "astro-synastry"
//   question  所问（题目）
//   pair      梅花两数起卦
//   yaos      六爻爻值列表
//   portrait  排盘结果
//   enabled   为真且推演完成时显示等待提示
//   onCollapse 收起按钮回调，为空时不显示按钮

val YAO_NUMERALS = listOf("", "一", "二", "三", "四", "五", "六")
/**
 * YaoFrames splits this list into rows of three for the grid, top row first. Each value is also
 * the palace index that PalaceColumn compares with palaceStep, so palaces appear in numeric order
 * wherever they sit: value 1, in the middle of the bottom row, appears first.
 */
val PALACE_ORDER = listOf(4, 9, 2, 3, 5, 7, 8, 1, 6) // 巽离坤/震中兑/艮坎乾

/**
 * Picks the animation by kind and derives the banner texts from the portrait when it is available.
 * Otherwise it falls back to what can be computed from pair or yaos, so a banner can show before
 * the full result arrives.
 */
@Composable
fun CastRitual(
    kind: String,
    question: String,
    pair: Pair<Int, Int>?,
    yaos: List<Int>?,
    portrait: Board?,
    enabled: Boolean,
    onCollapse: (() -> Unit)?,
) {
    val context = LocalContext.current

    // Shared step counter whose meaning depends on kind: number-cast rows and lines, six-line
    // rows, qimen frame lines, or synastry sections.
    val step = remember { mutableIntStateOf(0) }
    // Only the qimen kind advances this, from 1 to 9, one palace per value.
    val palaceStep = remember { mutableIntStateOf(0) }
    val finished = remember { mutableStateOf(false) }
    // Set to 1 once for synastry kinds, which starts the edge-drawing animation in LookEdges.
    val edgeStep = remember { mutableIntStateOf(0) }
    val animating = remember { mutableStateOf(false) }

    val qimenPan = (portrait as? Qimen)?.pan
    val synastryPan = findSynastry(portrait)
    // Only the gua kind with a pair gets a cast. Every other kind leaves it null, which also keeps
    // the number-cast rows and lines hidden.
    val cast = if (kind == "gua" && pair != null) {
        NumberCast.fromNumbers(pair.first.toString(), pair.second.toString())
    } else {
        null
    }
    val scope = rememberCoroutineScope()

    // 逐步推进：梅花、六爻的爻，奇门的框线
    LaunchedEffect(Unit) {
        // Every step is scheduled at once with its own delay, so step n lands at n × 500 ms. For
        // gua, steps 1..10 land from 500 ms to 5000 ms and finished follows at 5500 ms. For
        // liuyao, finished follows at 4000 ms.
        val lastStep = when (kind) {
            "gua" -> 10
            "liuyao" -> 7
            "qimen" -> 3
            else -> 0
        }
        if (lastStep > 0) {
            animating.value = true
            for (n in 1..lastStep) scheduleStep(scope, step, n, n * 500L)
            // For qimen, finished is left to the palace effect below, which ends after the ninth
            // palace.
            if (kind != "qimen") scheduleFinish(scope, finished, (lastStep + 1) * 500L)
        }
    }
    // 奇门：九宫逐宫落位
    LaunchedEffect(qimenPan != null) {
        if (kind == "qimen" && qimenPan != null) {
            // Delays run one after another inside this effect, so palaces land 500 ms apart after
            // the pan becomes available: palace 1 at 500 ms and palace 9 at 4500 ms. The effect is
            // keyed on the pan's presence, so it starts once the pan arrives rather than at first
            // composition.
            for (n in 1..9) {
                delay(500)
                palaceStep.intValue = n
            }
            finished.value = true
        }
    }
    // 合盘：分段显现后连线
    LaunchedEffect(synastryPan != null) {
        // Wheel parts and sections appear at steps 1..5 (500 to 2500 ms), the edges start at 3000
        // ms, and finished follows at 3500 ms. This runs only when findSynastry found both
        // persons.
        if (synastryPan != null && (kind == "synastry" || kind == "astro-synastry")) {
            animating.value = true
            for (n in 1..5) scheduleStep(scope, step, n, n * 500L)
            scheduleStep(scope, edgeStep, 1, 3000L)
            scheduleFinish(scope, finished, 3500L)
        }
    }
    // 每一步轻震一下
    LaunchedEffect(step.intValue) {
        // Each effect is keyed on its own counter and skips the initial 0, so every later change
        // produces one 8 ms buzz. The finished effect below uses 30 ms.
        if (step.intValue > 0) {
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(8L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
    LaunchedEffect(edgeStep.intValue) {
        if (edgeStep.intValue > 0) {
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(8L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
    LaunchedEffect(palaceStep.intValue) {
        if (palaceStep.intValue > 0) {
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(8L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
    LaunchedEffect(finished.value) {
        if (finished.value) {
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    // Kinds not listed fall into the else title.
    val bannerTitle = when (kind) {
        "synastry", "astro-synastry" -> "盘　成"
        "qimen" -> "局　成"
        else -> "卦　成"
    }
    val subtitle: String? = when (kind) {
        "liuyao" -> (portrait as? Liuyao)?.pan?.let { pan ->
            pan.bian?.let { "${pan.ben.name} 之 ${it.name}" } ?: pan.ben.name
        } ?: run {
            // Fallback when no six-line pan is present: count moving values. For example, [7, 8,
            // 9, 6, 7, 8] has 9 and 6, so the subtitle is 二爻动. coerceAtMost keeps the index inside
            // YAO_NUMERALS when more than six values are moving.
            val moving = toYaoList(yaos).count { it.second }
            if (moving == 0) "六爻安静" else YAO_NUMERALS[moving.coerceAtMost(6)] + "爻动"
        }
        "gua" -> (portrait as? Gua)?.chart?.ben?.name ?: pair?.let {
            NumberCast.fromNumbers(it.first.toString(), it.second.toString())?.let { numbers ->
                "${NumberCast.TRIGRAMS[numbers.upper]}上 · ${NumberCast.TRIGRAMS[numbers.lower]}下"
            }
        }
        "qimen" -> (portrait as? Qimen)?.pan?.meta?.juName
        "synastry" -> findSynastry(portrait)?.elementPair()
        else -> null
    }
    // Only gua with a chart and synastry with both persons get a derived line. Every other case
    // leaves it null, so ResultBanner hides that row.
    val derived: String? = if (kind == "gua") {
        (portrait as? Gua)?.chart?.let { "互 ${it.hu.name}　·　变 ${it.bian.name}" }
    } else if (kind == "synastry") {
        findSynastry(portrait)?.subtitle()
    } else {
        null
    }

    Box(modifier = Modifier.fillMaxSize().testTag("cast-ritual")) {
        // Chooses the element character passed to ElementBackdrop for each kind. Kinds not listed
        // get the else value.
        val wxBanner = when (kind) {
            "liuyao" -> "木"
            "astro-synastry" -> "水"
            "gua" -> "火"
            "qimen" -> "金"
            "synastry" -> "水"
            else -> "土"
        }
        ElementBackdrop(wxBanner, Modifier.matchParentSize(), 0.6f, 0.7f)

        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = AppDimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spaceL, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (question.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "所问",
                        style = TextStyles.label.withColor(ColorThemes.accent).copy(letterSpacing = 2.sp),
                    )
                    Text(
                        question,
                        maxLines = 2,
                        style = TextStyles.title.withColor(ColorThemes.textPrimary).copy(textAlign = TextAlign.Center),
                    )
                }
            }

            // Both checks are needed because ResultLines takes a non-null pair, while cast
            // confirms the pair is usable.
            if (cast != null && pair != null) {
                ResultLines(pair, step.intValue)
            }

            when (kind) {
                "liuyao" -> YaoColumn(toYaoList(yaos), 1, step.intValue)
                "qimen" -> YaoFrames(qimenPan, step.intValue, palaceStep.intValue)
                "astro-synastry", "synastry" -> if (synastryPan != null) {
                    LookEdges(synastryPan, step.intValue, edgeStep.intValue)
                }
                else -> if (cast != null) {
                    // 下卦三爻在前，上卦三爻在后（自下而上）；动爻标热
                    val lines = (0 until 6).map { index ->
                        val bits = NumberCast.TRIGRAM_LINES[cast.lower] + NumberCast.TRIGRAM_LINES[cast.upper]
                        // TRIGRAM_LINES entries are joined lower then upper, so index 0 is the
                        // bottom line. moving is 1-based, hence index + 1.
                        Pair(bits[index] == 1, cast.moving == index + 1)
                    }
                    // firstStep 4 leaves steps 1..3 for the three ResultLines rows. The six lines
                    // then appear at steps 4..9, and the moving line lights at step 10.
                    YaoColumn(lines, 4, step.intValue)
                }
            }

            ResultBanner(bannerTitle, subtitle, derived, finished.value)
        }

        // Fades in over 300 ms once finished while enabled is true. The row stays in composition
        // until alpha reaches exactly 0, so a fade-out plays fully before the row is removed.
        val waitAlpha by animateFloatAsState(
            if (enabled && finished.value) 1f else 0f,
            tween(300),
            label = "wait",
        )
        if (waitAlpha > 0f) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = AppDimens.spaceXl)
                    .alpha(waitAlpha),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val muted = ColorThemes.textMuted
                CircularProgressIndicator(
                    modifier = Modifier.size(14.dp),
                    color = muted,
                    strokeWidth = 1.5.dp,
                    trackColor = Color.Transparent,
                    strokeCap = StrokeCap.Butt,
                )
                Text(
                    if (kind == "qimen") "正在按局往下推…"
                    else if (kind == "synastry" || kind == "astro-synastry") "正在照两盘往下推…"
                    else "正在沿卦象往下推…",
                    style = TextStyles.body.withColor(muted),
                )
            }
        }

        // The collapse button appears only after finishing. sizeIn keeps the tap area at least 44
        // dp even if the text is smaller.
        if (onCollapse != null && finished.value) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(start = AppDimens.spaceM, top = AppDimens.spaceXs)
                    .sizeIn(minWidth = 44.dp, minHeight = 44.dp)
                    .clip(RoundedCornerShape(ThemeConstants.cornerRadius))
                    .clickable(onClickLabel = "收起", onClick = onCollapse)
                    .testTag("cast-ritual-collapse"),
                contentAlignment = Alignment.Center,
            ) {
                Text("收起", style = TextStyles.button.withColor(ColorThemes.textMuted))
            }
        }
    }
}

// ── 收卦标题：卦成 / 局成 / 盘成，副标题与互变 ─────────────────────
@Composable
fun ResultBanner(
    banner: String,
    subtitle: String?,
    derived: String?,
    finished: Boolean,
) {
    // The whole banner stays transparent and 6 dp low until finished, then rises into place over
    // 350 ms.
    val finaleAlpha by animateFloatAsState(if (finished) 1f else 0f, tween(350), label = "finale")
    val finaleRise by animateFloatAsState(if (finished) 0f else 6f, tween(350), label = "finaleRise")
    // animateFloatAsState starts at its first target, so derived fades in only when it turns
    // non-null after the first composition.
    val derivedAlpha by animateFloatAsState(if (derived != null) 1f else 0f, tween(400), label = "derived")
    Column(
        modifier = Modifier.alpha(finaleAlpha).offset(y = finaleRise.dp),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val ink = ColorThemes.textPrimary
        Text(banner, style = TextStyles.display.withColor(ink).copy(letterSpacing = 8.sp))
        if (subtitle != null) {
            Text(subtitle, style = TextStyles.title.withColor(ink))
        }
        if (derived != null) {
            Text(
                derived,
                modifier = Modifier.alpha(derivedAlpha),
                style = TextStyles.caption.withColor(ColorThemes.textMuted),
            )
        }
    }
}

// ── 梅花两数起卦的演算过程，逐行显现 ────────────────────────────────
@Composable
fun ResultLines(
    pair: Pair<Int, Int>,
    step: Int,
) {
    val upper = pair.first
    val lower = pair.second
    val numbers = NumberCast.fromNumbers(upper.toString(), lower.toString())
    // If fromNumbers returns null, the function returns before composing anything, so no rows are
    // shown.
    val rows = numbers?.let {
        val sum = upper + lower
        // Each row shows the division and its remainder text. For example, 13 gives "13 ÷ 8 余 5"
        // and 16 gives "16 ÷ 8 整除". The third row divides the sum by 6 to name the moving line.
        listOf(
            "$upper ÷ 8 ${remainderText(upper, 8)} → 上卦 ${NumberCast.TRIGRAMS[it.upper]}",
            "$lower ÷ 8 ${remainderText(lower, 8)} → 下卦 ${NumberCast.TRIGRAMS[it.lower]}",
            "两数和 $sum ÷ 6 ${remainderText(sum, 6)} → 动第${YAO_NUMERALS[it.moving]}爻",
        )
    } ?: return
    Column(
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXxs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        rows.forEachIndexed { index, row ->
            val shown = step >= index + 1
            val rowAlpha by animateFloatAsState(if (shown) 1f else 0f, tween(260), label = "row")
            val rowRise by animateFloatAsState(if (shown) 0f else 6f, tween(260), label = "rowRise")
            Text(
                row,
                modifier = Modifier.alpha(rowAlpha).offset(y = rowRise.dp),
                style = TextStyles.body.copy(tabularDigits = true).withColor(ColorThemes.textMuted),
            )
        }
    }
}

// ── 奇门九宫：外框、纵横线与各宫 ─────────────────────────────────
@Composable
fun YaoFrames(
    pan: QimenPan?,
    step: Int,
    palaceStep: Int,
) {
    // Three cells per side make a 228 dp square, with the inner lines at 76 and 152 dp.
    val cell = 76.dp
    val frameAlpha by animateFloatAsState(if (step >= 1) 1f else 0f, tween(260), label = "frame")
    val vertical by animateFloatAsState(if (step >= 2) 1f else 0f, tween(260), label = "v")
    // Three thresholds: the outer frame fades in at step 1, the vertical lines grow at step 2, and
    // the horizontal lines grow at step 3.
    val horizontal by animateFloatAsState(if (step >= 3) 1f else 0f, tween(260), label = "h")
    Box(modifier = Modifier.size(cell * 3)) {
        Column {
            for (row in PALACE_ORDER.chunked(3)) {
                Row {
                    for (index in row) {
                        // findPalace may return null. The cell then still takes its 76 dp but
                        // stays transparent.
                        PalaceColumn(pan?.findPalace(index), index, palaceStep, Modifier.size(cell))
                    }
                }
            }
        }
        val lineColor = ColorThemes.textMuted
        Canvas(modifier = Modifier.matchParentSize()) {
            // For k = 1 and 2, draws the two inner lines at each third. Vertical lines grow
            // downward and horizontal lines grow rightward in proportion to their animated
            // fraction.
            for (k in 1..2) {
                val x = size.width * k / 3f
                drawLine(lineColor, Offset(x, 0f), Offset(x, size.height * vertical), strokeWidth = 1.dp.toPx())
                val y = size.height * k / 3f
                drawLine(lineColor, Offset(0f, y), Offset(size.width * horizontal, y), strokeWidth = 1.dp.toPx())
            }
        }
        // Drawn last so the border sits above both the palace text and the inner lines.
        Box(
            modifier = Modifier
                .matchParentSize()
                .alpha(frameAlpha)
                .border(1.5.dp, ColorThemes.textPrimary.copy(alpha = 0.9f), RoundedCornerShape(2.dp)),
        )
    }
}

// ── 单宫：中五宫只显示一行，其余三行，末行加重 ─────────────────────
@Composable
fun PalaceColumn(
    palace: Palace?,
    index: Int,
    palaceStep: Int,
    modifier: Modifier,
) {
    // A palace shows once palaceStep reaches its own index, so timing follows the palace number
    // rather than its grid position.
    val shown = palace != null && palaceStep >= index
    val palaceAlpha by animateFloatAsState(if (shown) 1f else 0f, tween(240), label = "palace")
    val palaceScale by animateFloatAsState(if (shown) 1f else 0.9f, tween(240), label = "palaceScale")
    Column(
        modifier = modifier.alpha(palaceAlpha).scale(palaceScale),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXxs, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (palace != null) {
            // The centre palace, index 5, shows only its label. The others show their top line,
            // their marks joined with "·", and their key line.
            val lines = if (index == 5) {
                listOf(palace.label)
            } else {
                listOf(palace.topLine, palace.marks.joinToString("·"), palace.keyLine)
            }
            lines.forEachIndexed { lineIndex, line ->
                val emphasized = lineIndex == lines.lastIndex && index != 5
                Text(
                    line,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyles.label.withColor(if (emphasized) ColorThemes.textPrimary else ColorThemes.textMuted),
                )
            }
        }
    }
}

// ── 合盘：双盘、对看、交叉/连线分段显现 ────────────────────────────
@Composable
fun LookEdges(
    pan: SynastryPan,
    step: Int,
    edgeStep: Int,
) {
    // Wheel parts use steps 1..3, the look section uses step 4, and the cross or edge section uses
    // step 5.
    val lookAlpha by animateFloatAsState(if (step >= 4) 1f else 0f, tween(260), label = "look")
    val lookRise by animateFloatAsState(if (step >= 4) 0f else 6f, tween(260), label = "lookRise")
    val crossAlpha by animateFloatAsState(if (step >= 5) 1f else 0f, tween(260), label = "cross")
    val crossRise by animateFloatAsState(if (step >= 5) 0f else 6f, tween(260), label = "crossRise")
    // Animates edgeStep as a float, so the edges get a 0→1 progress over 320 ms after edgeStep
    // becomes 1.
    val edges by animateFloatAsState(edgeStep.toFloat(), tween(320), label = "edges")
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceL),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SynastryWheels(pan, step >= 1, step >= 2, step >= 3)
        SynastryLook(pan, Modifier.alpha(lookAlpha).offset(y = lookRise.dp))
        val relation = pan.relation
        // With edges, only opacity animates and SynastryEdges gets the progress. Without edges,
        // the cross view rises into place instead. With no relation, nothing is shown below the
        // look section.
        if (relation != null && relation.hasEdges()) {
            Box(modifier = Modifier.alpha(crossAlpha)) {
                SynastryEdges(pan, step >= 5, edges)
            }
        } else if (relation != null) {
            Box(modifier = Modifier.alpha(crossAlpha).offset(y = crossRise.dp)) {
                SynastryCross(pan)
            }
        }
    }
}

// ── 单爻：阳爻一条，阴爻两段；动爻到点时放大并换色 ─────────────────
@Composable
fun YaoLine(
    yang: Boolean,
    shown: Boolean,
    hot: Boolean,
) {
    val yaoAlpha by animateFloatAsState(if (shown) 1f else 0f, tween(260), label = "yao")
    val yaoRise by animateFloatAsState(if (shown) 0f else 8f, tween(260), label = "rise")
    // A moving line scales to 1.06 and switches to the highlight color only when hot. Otherwise it
    // keeps the primary text color.
    val yaoScale by animateFloatAsState(if (hot) 1.06f else 1f, tween(260), label = "hot")
    val color = if (hot) ThemeConstants.colors.highlight else ColorThemes.textPrimary
    Row(
        modifier = Modifier.alpha(yaoAlpha).offset(y = yaoRise.dp).scale(yaoScale),
        horizontalArrangement = Arrangement.spacedBy(if (yang) 0.dp else AppDimens.spaceM),
    ) {
        val thickness = 7.dp
        // Yang draws one 120 dp bar. Yin draws two 50 dp bars separated by spaceM.
        Box(modifier = Modifier.size(if (yang) 120.dp else 50.dp, thickness).clip(CircleShape).background(color))
        if (!yang) {
            Box(modifier = Modifier.size(50.dp, thickness).clip(CircleShape).background(color))
        }
    }
}

// ── 爻列：由下而上，第 i 爻在 step >= firstStep + i 时显现 ─────────────
@Composable
fun YaoColumn(
    yaos: List<Pair<Boolean, Boolean>>,
    firstStep: Int,
    step: Int,
) {
    // The moving line lights only after all lines are shown. With six lines and firstStep 1, lines
    // appear at steps 1..6 and the hot step is 7.
    val hotStep = yaos.size + firstStep
    Box(modifier = Modifier.height(150.dp), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spaceS)) {
            // Iterates from the highest index down so index 0, the first line, sits at the bottom
            // of the column.
            for (index in yaos.size - 1 downTo 0) {
                YaoLine(
                    yaos[index].first,
                    step >= firstStep + index,
                    yaos[index].second && step >= hotStep,
                )
            }
        }
    }
}

// 延时后把步骤写入状态
fun scheduleStep(scope: CoroutineScope, state: MutableIntState, value: Int, delayMillis: Long) {
    // Launches into the caller's scope and returns at once. Several calls therefore run in
    // parallel, each timed from the moment it is launched.
    scope.launch {
        delay(delayMillis)
        state.intValue = value
    }
}

// 延时后标记推演完成
fun scheduleFinish(scope: CoroutineScope, state: MutableState<Boolean>, delayMillis: Long) {
    // Same pattern as scheduleStep, but it only ever sets the flag to true and never resets it.
    scope.launch {
        delay(delayMillis)
        state.value = true
    }
}

// 爻值：7、9 为阳，6、9 为动爻
fun toYaoList(yao: List<Int>?): List<Pair<Boolean, Boolean>> {
    // Produces (yang, moving) pairs: 7→(true, false), 8→(false, false), 9→(true, true), 6→(false,
    // true). Any other value gives (false, false). A null list gives an empty list.
    return yao.orEmpty().map { Pair(it == 7 || it == 9, it == 6 || it == 9) }
}

// 余数文字：整除或“余 n”
fun remainderText(value: Int, divisor: Int): String =
    if (value % divisor == 0) "整除" else "余 ${value % divisor}"

// 只有双方资料都齐的合盘才返回
fun findSynastry(portrait: Board?): SynastryPan? {
    val pair = (portrait as? Synastry)?.pan
    // A null portrait, a portrait of another type, or a pan without both persons all give null.
    return if (pair?.hasBothPersons() == true) pair else null
}
