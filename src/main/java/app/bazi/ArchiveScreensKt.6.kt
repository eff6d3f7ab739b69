/*
 * Draws a looping status mark for a DrawStatus value and supplies small helpers for typeface
 * synthesis and 64-bit packing. drawStatusAnimation drives every visual from one linear phase
 * running 0 to 1 over 4800 ms. From that phase it derives a 0..1 wave and a 0..360 spin, then
 * layers a surface-coloured disc, one status-specific figure, and a top dot whose modifier is
 * passed through withWeight with the spin. The SCROLL figure is built from TrigramLine, which
 * renders solid or broken bars. The remaining helpers are pure functions with no shared state, and
 * packFloats and unpackToIntSize use the same high/low 32-bit layout, so one reverses the other.
 */
package app.bazi

import android.graphics.Typeface
import android.os.Build
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import app.theme2.ThemedContent
import app.theme2.SplashScreen
import ui.DrawStatus
import ui.DrawableIcon
import ui.RingLineColor
import ui.usesDarkInk
import ui.worldLineColor
import ui.worldSecondaryTextColor
import ui.worldSurfaceColor

/**
 * Codes matched against the fontSynthesis argument of resolveTypeface; STYLE_ITALIC is matched
 * against both the requested fontStyle and variation.style.value.
 */
private const val SYNTHESIS_ALL = 1
private const val SYNTHESIS_WEIGHT = 2
private const val SYNTHESIS_STYLE = 3
private const val STYLE_ITALIC = 1

/**
 * Every animated value below comes from one phase, so all parts of the mark stay in step and
 * repeat together every 4.8 seconds.
 */
@Composable
internal fun drawStatusAnimation(
    status: DrawStatus,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    val transition = rememberInfiniteTransition(label = "mark_anim")
    // RepeatMode.Restart jumps from 1 back to 0, but because every use goes through sin or cos of
    // a full turn, the values at 0 and 1 match and the loop shows no seam.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 4800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "phase",
    )
    // Maps the sine into 0..1: phase 0 gives 0.5, phase 0.25 gives 1, and phase 0.75 gives 0.
    val wave = ((sin(phase.toDouble() * 2.0 * PI) + 1.0) / 2.0).toFloat()
    // Degrees for one full turn per cycle; its only use is the withWeight call further down.
    val spin = phase * 360f
    Box(modifier.size(size), contentAlignment = Alignment.Center) {
        val ringColor = worldSurfaceColor()
        // The backdrop disc has a diameter of 86% of size. The top dot below is padded to sit on
        // this disc's upper edge.
        Canvas(Modifier.size(size * 0.86f)) {
            drawCircle(color = ringColor)
        }
        when (status) {
            // Breathes the icon between 62% scale (wave 0) and 100% (wave 1).
            DrawStatus.DRAWING -> Box(
                Modifier.scale(0.62f + wave * 0.38f),
            ) {
                DrawableIcon(
                    null,
                    worldLineColor(),
                    size * 0.44f,
                )
            }
            // The negative spacing pulls the two rings 12% of size into each other so they
            // overlap. Their alphas move in opposite directions: the first goes 0.32..0.66 and the
            // second 0.68..0.40.
            DrawStatus.YIN_YANG -> Row(
                horizontalArrangement = Arrangement.spacedBy(-(size * 0.12f)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val ringSize = size * 0.34f
                val ringWidth = 1.1.dp
                Box(
                    Modifier
                        .size(ringSize)
                        .border(ringWidth, worldLineColor().copy(alpha = 0.34f * wave + 0.32f), CircleShape)
                )
                Box(
                    Modifier
                        .size(ringSize)
                        .border(
                            ringWidth,
                            worldSecondaryTextColor().copy(alpha = 0.68f - wave * 0.28f),
                            CircleShape,
                        )
                )
            }
            DrawStatus.TRIGRAM -> {
                // Stroke scales with size but never drops below 0.8dp; for size 48dp, 0.672dp is
                // raised to 0.8dp.
                val lineWidth = (size * 0.014f).coerceAtLeast(0.8.dp)
                Box(
                    Modifier
                        .size(size * 0.46f)
                        .border(lineWidth, worldLineColor().copy(alpha = 0.48f), RoundedCornerShape(1)),
                    contentAlignment = Alignment.Center,
                ) {
                    // SpaceEvenly splits the square into thirds, so the two vertical bars here and
                    // the two horizontal bars below form a 3x3 grid inside the border.
                    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        Box(
                            Modifier
                                .width(lineWidth)
                                .fillMaxHeight()
                                .background(worldLineColor().copy(alpha = 0.34f), RectangleShape)
                        )
                        Box(
                            Modifier
                                .width(lineWidth)
                                .fillMaxHeight()
                                .background(worldLineColor().copy(alpha = 0.34f), RectangleShape)
                        )
                    }
                    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceEvenly) {
                        Box(
                            Modifier
                                .height(lineWidth)
                                .fillMaxWidth()
                                .background(worldLineColor().copy(alpha = 0.34f), RectangleShape)
                        )
                        Box(
                            Modifier
                                .height(lineWidth)
                                .fillMaxWidth()
                                .background(worldLineColor().copy(alpha = 0.34f), RectangleShape)
                        )
                    }
                    // 沿圆周随相位移动的小圆点
                    val orbit = 0.13f * size
                    // Offsets from the box centre along a circle of radius 0.13·size. At phase 0
                    // the dot is 0.13·size to the right, and at phase 0.25 it is the same distance
                    // downward, because positive y points down. Its alpha runs 0.55..0.90 with the
                    // wave.
                    Box(
                        Modifier
                            .offset(
                                x = cos(phase * 2f * PI).toFloat() * orbit,
                                y = orbit * sin(phase * 2f * PI).toFloat(),
                            )
                            .size(size * 0.12f)
                            .background(
                                worldSecondaryTextColor().copy(alpha = 0.35f * wave + 0.55f),
                                CircleShape,
                            )
                    )
                }
            }
            DrawStatus.SCROLL -> Column(
                verticalArrangement = Arrangement.spacedBy(0.075f * size),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each bar's alpha runs 0.32..1.0. The 0.18 phase shifts make the brightest point
                // travel top to bottom; at phase 0, for example, the top bar has alpha 0.66.
                val top = ((sin((phase + 0f) * 2f * PI) + 1.0) / 2.0 * 0.68f + 0.32f).toFloat()
                val middle = ((sin((phase + 0.18f) * 2f * PI) + 1.0) / 2.0 * 0.68f + 0.32f).toFloat()
                val bottom = ((sin((phase + 0.36f) * 2f * PI) + 1.0) / 2.0 * 0.68f + 0.32f).toFloat()
                val lineWidth = 0.46f * size
                // Only the middle bar is broken, giving a solid–broken–solid stack.
                TrigramLine(lineWidth, false, top)
                TrigramLine(lineWidth, true, middle)
                TrigramLine(lineWidth, false, bottom)
            }
            DrawStatus.PULSE -> {
                val ringSize = size * 0.46f
                val lineWidth = (size * 0.014f).coerceAtLeast(0.8.dp)
                // The outer ring and the inner square share this alpha, which pulses between 0.42
                // and 0.84.
                val alpha = wave * 0.42f + 0.42f
                Box(
                    Modifier
                        .size(ringSize)
                        .border(lineWidth, worldLineColor().copy(alpha = alpha), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        Modifier
                            .size(ringSize * 0.34f)
                            .border(lineWidth, worldLineColor().copy(alpha = alpha), RoundedCornerShape(1))
                    )
                }
            }
        }
        // 随相位旋转的顶部圆点
        val dotSize = (0.06f * size).coerceAtLeast(4.dp)
        // The outer box is the full size, so with TopCenter the inner dot sits on the horizontal
        // centre line near the top.
        Box(withWeight(Modifier.size(size), spin), contentAlignment = Alignment.TopCenter) {
            Box(
                Modifier
                    .padding(top = (1f - 0.86f) * size / 2)
                    .size(dotSize)
                    .background(worldLineColor().copy(alpha = 0.7f), CircleShape)
            )
        }
    }
}

/**
 * 按 FontSynthesis 与字体风格信息合成粗体与倾斜，兼容旧 API。
 */
internal fun resolveTypeface(
    fontSynthesis: Int,
    type: Any?,
    variation: Font,
    fontWeight: FontWeight,
    fontStyle: Int,
): Any? {
    // Any value that is not a Typeface, null included, is returned untouched.
    if (type !is Typeface) return type

    // Bold is synthesized only when the synthesis mode allows weight, the weights differ, and the
    // request is SemiBold or heavier while the font itself is lighter than SemiBold. A 400 font
    // asked for 700 qualifies; a 600 font asked for 700 does not.
    val shouldSynthesizeWeight = (
        fontSynthesis == SYNTHESIS_ALL || fontSynthesis == SYNTHESIS_WEIGHT
        ) && (variation.weight != fontWeight) && (
        fontWeight >= FontWeight.SemiBold && variation.weight.weight < FontWeight.SemiBold.weight
        )

    // Italic synthesis is needed whenever the mode allows style and the requested style differs
    // from the font's own style. This includes asking for upright from an italic font.
    val shouldSynthesizeStyle = (
        fontSynthesis == SYNTHESIS_ALL || fontSynthesis == SYNTHESIS_STYLE
        ) && (fontStyle != variation.style.value)

    return if (!shouldSynthesizeStyle && !shouldSynthesizeWeight) {
        // 与其他系统字体无额外合成需求
        type
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        // 旧版本通过 Typeface.create(Typeface, style) 兼容合成
        val weight = (
            if (shouldSynthesizeStyle && fontStyle == STYLE_ITALIC) {
                // Before API 28 only the four style flags exist, so an upright request from an
                // italic font falls to NORMAL here.
                Typeface.ITALIC
            } else {
                Typeface.NORMAL
            }
            ) or (
            if (shouldSynthesizeWeight) {
                Typeface.BOLD
            } else {
                Typeface.NORMAL
            }
            )
        // With both flags set, a 400 upright font asked for 700 italic gets BOLD or ITALIC, the
        // bold-italic style.
        Typeface.create(type, weight)
    } else {
        // Android P 及以上直接构造合成字体
        val weight = if (shouldSynthesizeWeight) fontWeight.weight else variation.weight.weight
        val italics = if (shouldSynthesizeStyle) {
            // When style is not being synthesized, the font's own italic state is preserved
            // instead of being reset.
            fontStyle == STYLE_ITALIC
        } else {
            variation.style.value == STYLE_ITALIC
        }
        val typeface = Typeface.create(type, weight, italics)

        typeface
    }
}

/**
 * Reads the layout written by packFloats: the high 32 bits become the width and the low 32 bits
 * the height. toInt restores negative values, so 0x00000003FFFFFFFF unpacks to (3, -1).
 */
internal fun Long.unpackToIntSize(): IntSize {
    val width = (this shr 32).toInt()
    val height = (this and 0xFFFFFFFFL).toInt()
    return IntSize(width, height)
}

// 将两个 Int 分别放入 Long 的高 32 位与低 32 位
internal fun packFloats(val1: Int, val2: Int): Long {
    // Masking the low value drops the sign extension of a negative val2; without it, packFloats(3,
    // -1) would set all high bits and lose the 3. With the mask the result is 0x00000003FFFFFFFF.
    return (val1.toLong() shl 32) or (val2.toLong() and 0xFFFFFFFFL)
}

// 将 Long 按无符号 64 位整数转换为 Double
internal fun Long.longToUnitDouble(): Double =
    (this ushr 11).toDouble() * 2048 + (this and 0x7FFL)

@Composable
fun TrigramLine(width: Dp, broken: Boolean, alpha: Float) {
    // Bar thickness is 7.6% of the width. When that comes to 1dp or less, it is set to 2dp; for a
    // width of 10dp, 0.76dp becomes 2dp.
    var thickness = 0.076f * width
    if (thickness <= 1.dp) {
        thickness = 2.dp
    }
    val gap = 0.17f * width
    // The ink choice follows usesDarkInk, and the caller's alpha is applied on top.
    val color = Color(if (usesDarkInk()) 0xFF232422 else 0xFF222620).copy(alpha = alpha)
    if (!broken) {
        Box(
            Modifier
                .size(width, thickness)
                .background(color, RoundedCornerShape(50))
        )
    } else {
        // 断开的爻线：中间留出空隙的两段
        Row(
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each half is (width − gap)/2, so the two halves plus the gap equal the solid bar's
            // width. For width 46dp, the gap is 7.82dp and each half is 19.09dp.
            val half = (width - gap) / 2
            Box(
                Modifier
                    .size(half, thickness)
                    .background(color, RoundedCornerShape(50))
            )
            Box(
                Modifier
                    .size(half, thickness)
                    .background(color, RoundedCornerShape(50))
            )
        }
    }
}
