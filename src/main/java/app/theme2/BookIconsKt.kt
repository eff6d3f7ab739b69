/*
 * Draws the app's book and instrument imagery in Compose: book thumbnails, a collapsible
 * instrument hero header, a ledger header, a splash screen, and the tinted logo and wordmark. The
 * composables pick a figure from whichever arguments are non-null. The figure is then drawn by
 * drawInstrument or topicPath, or by the ElementIcons lookups for elements. Those path builders
 * lay out line art on a 100-unit grid, scaled by the canvas's smaller side, and each call builds a
 * fresh Path with no shared state. The trailing overloads take sizes as dp Floats and colours as
 * packed Longs, then convert them back and call the Dp and Color versions.
 */
@file:JvmName("BookIconsKt")

package app.theme2

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.welnorio.app.books.BookTopic
import components.InkDivider
import icons.GlyphIcon
import kotlinx.coroutines.delay
import systemui.screenTopInset

/**
 * Defaults to null wherever no provider is installed, and is typed Any?, so every reader must
 * check and cast whatever it gets.
 */
val LocalBookIconsConfig: ProvidableCompositionLocal<Any?> = compositionLocalOf { null }

/** The reading shell provides its ThemeKey through the same local. */
val LocalThemeKey: ProvidableCompositionLocal<Any?> get() = LocalBookIconsConfig

/**
 * Layers an optional element backdrop under exactly one foreground figure, chosen in priority
 * order: instrument kind, then a topic other than PERSONAL, then the element glyph, then the app
 * logo. For example, element set, kind null and topic PERSONAL draws the backdrop plus the element
 * glyph.
 */
@Composable
fun BookThumbnail(
    element: String?,
    kind: InstrumentKind?,
    modifier: Modifier = Modifier,
    width: Dp = 52.dp,
    height: Dp = 70.dp,
    topic: BookTopic? = null,
) {
    // Picks the corner radius from the width alone: the default 52dp width gets 5dp, exactly 60dp
    // still gets 5dp, and only widths above 60dp get 8dp.
    val corner = if (width > 60.dp) 8.dp else 5.dp
    // Clipping comes before the background, so both the fill and every child are cut to the
    // rounded corners.
    Box(
        modifier.size(width, height).clip(RoundedCornerShape(corner)).background(SurfaceColor),
        contentAlignment = Alignment.Center,
    ) {
        if (element != null) {
            // The gradient overlay is 25% surface colour at the top and 55% at the bottom, applied
            // by ElementBackdrop.
            ElementBackdrop(element, Modifier.matchParentSize(), 0.25f, 0.55f)
        }
        if (kind != null) {
            // The canvas is half the thumbnail width, so the default 52dp gives a 26dp square;
            // drawInstrument scales to that square's side.
            Canvas(Modifier.size(width * 0.5f)) {
                drawInstrument(kind, AccentColor, 1.dp)
            }
        } else if (topic != null && topic != BookTopic.PERSONAL) {
            // PERSONAL is excluded because topicPath builds an empty path for it, so it falls
            // through to the glyph or the logo.
            TopicIcon(topic, width * 0.34f)
        } else if (element != null) {
            ElementGlyph(element, width * 0.3f)
        } else {
            // Reached only when there is no kind, no drawable topic and no element.
            AppLogo(size = width * 0.34f)
        }
    }
}

/**
 * Strokes a 1dp circle with drawCircle's defaults, centred in the canvas with a radius of half its
 * smaller side.
 */
@Composable
fun AccentMark(modifier: Modifier, color: Color = AccentColor) {
    Canvas(modifier) {
        drawCircle(color, style = Stroke(width = 1.dp.toPx()))
    }
}

/**
 * Builds the element path at the canvas's smaller side and strokes it 1.5dp wide with round caps,
 * so the glyph stays square on a non-square modifier.
 */
@Composable
fun ElementGlyph(element: String, size: Dp, color: Color = AccentColor) {
    Canvas(Modifier.size(size)) {
        drawPath(
            elementPath(element, this.size.minDimension),
            color,
            style = Stroke(width = 1.5.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

/**
 * Stacks a top-inset row (back button, title, ledger figure), then the subtitle and a divider. All
 * text and the figure take their colours from the palette returned by currentScreenPalette.
 */
@Composable
fun LedgerHeader(title: String, subtitle: String, onBack: () -> Unit, modifier: Modifier) {
    val palette = currentScreenPalette()
    Column(modifier.fillMaxWidth().screenTopInset()) {
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(start = Dimens.gap, end = Dimens.screenHorizontal),
            horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 44dp box gives the back action a touch target far larger than the 18dp chevron
            // inside it.
            Box(
                Modifier.size(44.dp).clickable(onClickLabel = "\u8fd4\u56de", onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                GlyphIcon(GlyphKind.CHEVRON_LEFT, 18.dp, palette.primaryText, weight = FontWeight.Medium)
            }
            // Weight 1f lets the title absorb all spare width, which keeps the spacer and the 20dp
            // figure pinned to the end of the row.
            Text(title, Modifier.weight(1f), style = InkText.heading.withColor(palette.primaryText))
            Spacer(Modifier.width(Dimens.small))
            Canvas(Modifier.size(20.dp)) {
                drawInstrument(InstrumentKind.LEDGER, palette.primaryText, 1.dp)
            }
        }
        Text(
            subtitle,
            Modifier.padding(horizontal = Dimens.screenHorizontal).padding(bottom = Dimens.sectionBottom),
            style = InkText.body.withColor(palette.secondaryText),
        )
        InkDivider()
    }
}

/**
 * Uses one of two layouts depending on expanded: 232dp tall with a 128dp figure at the top end, or
 * 168dp tall with a faint 190dp figure pushed partly out of bounds. collapseFraction, expected in
 * 0..1, fades the figure and the large title block out and the compact toolbar title in.
 * Accessibility switches over at 0.5, so only one title is exposed. At 0.3, for example, the
 * figure has alpha 0.7 and the compact title has alpha 0.3 and stays hidden from semantics.
 */
@Composable
fun InstrumentHero(
    kind: InstrumentKind,
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    modifier: Modifier,
    element: String?,
    moment: String?,
    expanded: Boolean,
    collapseFraction: Float,
) {
    SystemBarsEffect(true)
    // Fades the moment line toward 1 when a moment is given and toward 0 when it is null, over
    // 250ms, so showing or clearing it never jumps.
    val momentAlpha by animateFloatAsState(
        targetValue = if (moment != null) 1f else 0f,
        animationSpec = tween(250),
        label = "heroMoment",
    )
    // The zero-radius clip acts as a rectangular clip, which confines the offset collapsed figure
    // to the hero's bounds.
    Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(0.dp)).background(SurfaceColor)) {
        if (element != null) {
            // The backdrop is lighter than the thumbnail's, at 15% top and 30% bottom surface
            // overlay.
            ElementBackdrop(element, Modifier.matchParentSize(), 0.15f, 0.3f)
        }
        Box(
            Modifier
                .fillMaxWidth()
                .screenTopInset()
                .height(if (expanded) 232.dp else 168.dp)
        ) {
            if (expanded) {
                Canvas(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = Dimens.large, end = Dimens.screenHorizontal)
                        .size(128.dp)
                        .alpha(1f - collapseFraction)
                ) {
                    drawInstrument(kind, AccentColor, 1.5.dp)
                }
            } else {
                // After top-end alignment, the offset moves the 190dp figure 44dp right and 40dp
                // up, so its corner spills past the box and is cut by the outer clip. It is drawn
                // at 35% of the accent colour.
                Canvas(
                    Modifier
                        .size(190.dp)
                        .align(Alignment.TopEnd)
                        .offset(44.dp, (-40).dp)
                        .alpha(1f - collapseFraction)
                ) {
                    drawInstrument(kind, AccentColor.copy(alpha = 0.35f), 1.dp)
                }
            }
            // The scrim runs from fully transparent at 30% of the height to 85% surface at the
            // bottom, and sits under the text column composed after it.
            Box(
                Modifier.matchParentSize().background(
                    Brush.verticalGradient(
                        0.3f to SurfaceColor.copy(alpha = 0f),
                        1f to SurfaceColor.copy(alpha = 0.85f),
                    )
                )
            )
            // The expanded block is hidden from accessibility once the header is mostly collapsed.
            Column(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = Dimens.screenHorizontal)
                    .padding(bottom = Dimens.large)
                    .then(if (collapseFraction > 0.5f) Modifier.clearAndSetSemantics { } else Modifier),
                verticalArrangement = Arrangement.spacedBy(Dimens.gap),
            ) {
                // When expanded with no moment, the fixed placeholder is still laid out so the
                // block keeps its height. It fades toward alpha 0 and is removed from semantics,
                // so nothing reads it aloud.
                if (expanded || moment != null) {
                    Text(
                        moment
                            ?: "\u6b64\u523b\u3000\u4e19\u5348\u5e74 \u4e01\u9149\u6708 \u620a\u7533\u65e5 \u4e01\u5df3\u65f6\u300000:00",
                        Modifier
                            .padding(bottom = Dimens.gap)
                            .alpha(momentAlpha)
                            .then(if (moment == null) Modifier.clearAndSetSemantics { } else Modifier),
                        style = InkText.caption.withColor(SecondaryTextColor),
                        softWrap = false,
                        maxLines = 1,
                    )
                }
                // The title and subtitle are always present; only the optional moment line above
                // them varies.
                Text(title, style = InkText.display.withColor(AccentColor))
                Text(subtitle, style = InkText.body.withColor(SecondaryTextColor))
            }
            // Compact title shown next to the back button while collapsed.
            Text(
                title,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = Dimens.edge + 44.dp, top = Dimens.small)
                    .height(44.dp)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .alpha(collapseFraction)
                    .then(if (collapseFraction < 0.5f) Modifier.clearAndSetSemantics { } else Modifier),
                style = InkText.toolbarTitle.withColor(AccentColor),
                maxLines = 1,
            )
            // The back button is composed last, so it draws above the compact title and scrim and
            // takes taps first. The compact title's start padding of edge plus 44dp is what keeps
            // the two from overlapping.
            Box(
                Modifier
                    .align(Alignment.TopStart)
                    .padding(start = Dimens.edge, top = Dimens.small)
                    .size(44.dp)
                    .clip(CircleShape)
                    .clickable(onClickLabel = "\u8fd4\u56de", onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                GlyphIcon(GlyphKind.CHEVRON_LEFT, 17.dp, AccentColor, weight = FontWeight.Normal)
            }
        }
    }
}

/**
 * Fits the asset's drawable inside the modifier's bounds, tints it with tint, and uses the asset's
 * own content description.
 */
@Composable
fun SymbolImage(symbol: SymbolAsset, modifier: Modifier, tint: Color) {
    Image(
        painterResource(symbol.drawableRes),
        symbol.contentDescription,
        modifier,
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(tint),
    )
}

/**
 * With a non-null delay, the wordmark fades in once that delay has passed; with null, it never
 * appears. LaunchedEffect(Unit) runs once per entry into composition, so a later change to
 * revealDelayMillis does not restart the timer. The screen is held on while the splash is shown,
 * and keepScreenOn is set to false on dispose rather than to its earlier value.
 */
@Composable
fun SplashScreen(revealDelayMillis: Long? = null, modifier: Modifier = Modifier) {
    var revealed by remember { mutableStateOf(false) }
    if (revealDelayMillis != null) {
        LaunchedEffect(Unit) {
            delay(revealDelayMillis)
            revealed = true
        }
    }
    val view: View = LocalView.current
    // Skipped in edit mode, so layout previews never touch the view's flags.
    if (!view.isInEditMode) {
        DisposableEffect(Unit) {
            view.keepScreenOn = true
            onDispose { view.keepScreenOn = false }
        }
    }
    // Marks the box as a traversal group, so accessibility visits the logo and wordmark together.
    Box(
        Modifier
            .fillMaxSize()
            .background(SurfaceColor)
            .semantics { isTraversalGroup = true },
        contentAlignment = Alignment.Center,
    ) {
        AppLogo(color = AccentColor, size = 60.dp)
        // The 60dp logo is centred, so its bottom edge is 30dp below centre. The 22dp wordmark,
        // centred then shifted 62dp down, starts 51dp below centre, leaving a 21dp gap.
        AnimatedVisibility(
            visible = revealed,
            modifier = Modifier.offset(y = 62.dp),
            enter = fadeIn(tween(200)),
        ) {
            AppWordmark(height = 22.dp)
        }
    }
}

/**
 * Draws a square image with no content description, tinted with color.
 */
@Composable
fun AppLogo(modifier: Modifier = Modifier, color: Color = AccentColor, size: Dp) {
    // Raw drawable resource id of the logo.
    Image(
        painterResource(2131099662),
        null,
        modifier.size(size),
        colorFilter = ColorFilter.tint(color),
    )
}

/**
 * Stacks a flat element colour, an optional cropped image, and a four-stop scrim on top. The scrim
 * fades from topAlpha at the top to clear by 38% of the height, stays clear until 70%, then rises
 * to bottomAlpha. On a 70dp thumbnail that leaves the band from about 26.6dp to 49dp uncovered.
 */
@Composable
fun ElementBackdrop(element: String, modifier: Modifier, topAlpha: Float, bottomAlpha: Float) {
    Box(modifier.background(elementColor(element))) {
        val imageRes = elementImageRes(element)
        if (imageRes != null) {
            Image(
                painterResource(imageRes),
                null,
                Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )
        }
        Box(
            Modifier.matchParentSize().background(
                Brush.verticalGradient(
                    0f to SurfaceColor.copy(alpha = topAlpha),
                    0.38f to Color.Transparent,
                    0.7f to Color.Transparent,
                    1f to SurfaceColor.copy(alpha = bottomAlpha),
                )
            )
        )
    }
}

/**
 * Strokes topicPath at the canvas's smaller side, 1.5dp wide with round caps; for PERSONAL the
 * path is empty and nothing is drawn.
 */
@Composable
fun TopicIcon(topic: BookTopic, size: Dp, color: Color = AccentColor) {
    Canvas(Modifier.size(size)) {
        drawPath(
            topicPath(topic, this.size.minDimension),
            color,
            style = Stroke(width = 1.5.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

/**
 * The width is always 3.7 times the height, so the splash's 22dp gives 81.4dp, and Fit keeps the
 * drawable inside that box.
 */
@Composable
fun AppWordmark(modifier: Modifier = Modifier, color: Color = AccentColor, height: Dp) {
    // Raw drawable resource id of the wordmark.
    Image(
        painterResource(2131099666),
        "\u554f\u547d\u66f8",
        modifier.height(height).width(height * 3.7f),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(color),
    )
}

/** Draws the line figure for [kind] on a 100×100 grid scaled to the canvas. */
fun DrawScope.drawInstrument(kind: InstrumentKind, color: Color, strokeWidth: Dp) {
    // One grid unit is a hundredth of the smaller side, so the figure stays square. Coordinates
    // start at the origin, so on a wide canvas it sits against the left edge; a 26dp canvas gives
    // 0.26dp per unit.
    val unit = size.minDimension / 100f
    val path = Path()
    // Figures are chosen by ordinal, so reordering the InstrumentKind constants changes which
    // figure each kind gets; any ordinal above 5 throws.
    when (kind.ordinal) {
        // Six bars, the second and fourth broken in the middle.
        0 -> listOf(22f, 34f, 46f, 58f, 70f, 82f).forEachIndexed { index, y ->
            if (index != 1 && index != 3) {
                // Bars at indices 0, 2, 4 and 5 (y 22, 46, 70 and 82) span 20–80. Indices 1 and 3
                // (y 34 and 58) leave a gap between 44 and 56.
                pathMoveTo(path, unit, 20f, y)
                pathLineTo(path, unit, 80f, y)
            } else {
                pathMoveTo(path, unit, 20f, y)
                pathLineTo(path, unit, 44f, y)
                pathMoveTo(path, unit, 56f, y)
                pathLineTo(path, unit, 80f, y)
            }
        }
        // Square with a 3×3 grid and a centre dot.
        1 -> {
            // The square spans 14–86, and the lines at 38 and 62 split it into three 24-unit cells
            // each way.
            path.addRect(Rect(unit * 14f, unit * 14f, unit * 86f, unit * 86f))
            listOf(38f, 62f).forEach { line ->
                pathMoveTo(path, unit, line, 14f)
                pathLineTo(path, unit, line, 86f)
                pathMoveTo(path, unit, 14f, line)
                pathLineTo(path, unit, 86f, line)
            }
            pathCircle(path, unit, 50f, 50f, 5f)
        }
        // Two overlapping circles.
        2 -> {
            // Both circles have radius 26 and centres 24 apart, so they overlap between x 36 and
            // 64.
            pathCircle(path, unit, 38f, 50f, 26f)
            pathCircle(path, unit, 62f, 50f, 26f)
        }
        // Frame of two bars and three rods with beads.
        3 -> {
            pathMoveTo(path, unit, 18f, 20f)
            pathLineTo(path, unit, 82f, 20f)
            pathMoveTo(path, unit, 18f, 80f)
            pathLineTo(path, unit, 82f, 80f)
            listOf(34f, 50f, 66f).forEach { x ->
                pathMoveTo(path, unit, x, 20f)
                pathLineTo(path, unit, x, 80f)
            }
            // The beads have radius 3 and sit at x 26, 42, 58 and 74, between the rods at 34, 50
            // and 66 rather than on them.
            listOf(26f to 36f, 42f to 56f, 58f to 36f, 74f to 64f).forEach { (x, y) ->
                pathCircle(path, unit, x, y, 3f)
            }
        }
        // Two concentric circles with a cross.
        4 -> {
            pathCircle(path, unit, 50f, 50f, 40f)
            pathCircle(path, unit, 50f, 50f, 28f)
            pathMoveTo(path, unit, 10f, 50f)
            pathLineTo(path, unit, 90f, 50f)
            pathMoveTo(path, unit, 50f, 10f)
            pathLineTo(path, unit, 50f, 90f)
        }
        // Circle around a square, with bars below.
        5 -> {
            pathCircle(path, unit, 50f, 44f, 30f)
            // The square spans 38–62 by 32–56, so it shares the circle's centre at (50, 44).
            path.addRect(Rect(38f * unit, 32f * unit, 62f * unit, unit * 56f))
            listOf(78f, 88f).forEach { y ->
                pathMoveTo(path, unit, 22f, y)
                pathLineTo(path, unit, 78f, y)
            }
            // The middle bar at y 68 is broken between 44 and 56, while the bars at 78 and 88 run
            // unbroken from 22 to 78.
            pathMoveTo(path, unit, 22f, 68f)
            pathLineTo(path, unit, 44f, 68f)
            pathMoveTo(path, unit, 56f, 68f)
            pathLineTo(path, unit, 78f, 68f)
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // Every subpath is stroked in one pass with round caps, with the dp width converted at the
    // scope's density.
    drawPath(path, color, style = Stroke(width = strokeWidth.toPx(), cap = StrokeCap.Round))
}

/** Builds the line figure for [topic] on a 100×100 grid scaled to [size]. */
fun topicPath(topic: BookTopic, size: Float): Path {
    // Coordinates scale from the origin by size/100. Size is expected in pixels, as the callers
    // pass the canvas's smaller side.
    val unit = size / 100f
    val path = Path()
    when (topic) {
        BookTopic.RELATIONSHIPS -> {
            scaledMoveTo(path, unit, 20f, 46f)
            // Draws an arch from (20, 46) to (80, 46), pulled up by the control point (50, 10),
            // above a rounded rectangle with 7-unit corners.
            scaledQuadTo(path, unit, 50f, 10f, 80f, 46f)
            val radius = unit * 7f
            path.addRoundRect(
                RoundRect(unit * 32f, unit * 58f, unit * 68f, unit * 84f, CornerRadius(radius, radius))
            )
        }
        // Three separate strokes: a top bar from 28 to 72, a centre stem, and a wider base from 18
        // to 82.
        BookTopic.WORK -> {
            scaledMoveTo(path, unit, 28f, 22f)
            scaledLineTo(path, unit, 72f, 22f)
            scaledMoveTo(path, unit, 50f, 22f)
            scaledLineTo(path, unit, 50f, 78f)
            scaledMoveTo(path, unit, 18f, 78f)
            scaledLineTo(path, unit, 82f, 78f)
        }
        BookTopic.MONEY -> {
            // The oval spans 22–78 across and 14–72 down. Two inward-bowing curves sit inside it,
            // and two legs slant outward below it.
            path.addOval(Rect(22f * unit, 14f * unit, 78f * unit, 72f * unit))
            scaledMoveTo(path, unit, 43f, 28f)
            scaledQuadTo(path, unit, 35f, 43f, 43f, 58f)
            scaledMoveTo(path, unit, 57f, 28f)
            scaledQuadTo(path, unit, 65f, 43f, 57f, 58f)
            scaledMoveTo(path, unit, 38f, 70f)
            scaledLineTo(path, unit, 30f, 86f)
            scaledMoveTo(path, unit, 62f, 70f)
            scaledLineTo(path, unit, 70f, 86f)
        }
        // The four verticals have staggered lengths. The curve across them has its control at y
        // 58, so its midpoint sits at 0.25·50 + 0.5·58 + 0.25·50 = 54.
        BookTopic.STUDY -> {
            scaledMoveTo(path, unit, 30f, 24f)
            scaledLineTo(path, unit, 30f, 78f)
            scaledMoveTo(path, unit, 42f, 18f)
            scaledLineTo(path, unit, 42f, 82f)
            scaledMoveTo(path, unit, 58f, 26f)
            scaledLineTo(path, unit, 58f, 74f)
            scaledMoveTo(path, unit, 70f, 20f)
            scaledLineTo(path, unit, 70f, 80f)
            scaledMoveTo(path, unit, 18f, 50f)
            scaledQuadTo(path, unit, 50f, 58f, 82f, 50f)
        }
        // Leaves the path empty, which is why BookThumbnail never picks a topic icon for PERSONAL.
        BookTopic.PERSONAL -> Unit
    }
    return path
}

/**
 * These helpers multiply grid coordinates by unit before touching the path, so callers work
 * entirely in 0–100 grid values.
 */
private fun scaledLineTo(path: Path, unit: Float, x: Float, y: Float) {
    path.lineTo(x * unit, y * unit)
}

private fun scaledMoveTo(path: Path, unit: Float, x: Float, y: Float) {
    path.moveTo(x * unit, y * unit)
}

private fun scaledQuadTo(path: Path, unit: Float, x1: Float, y1: Float, x2: Float, y2: Float) {
    path.quadraticBezierTo(x1 * unit, y1 * unit, x2 * unit, y2 * unit)
}

/**
 * Aliases used by drawInstrument; they give exactly the same result as scaledMoveTo and
 * scaledLineTo.
 */
private fun pathMoveTo(path: Path, unit: Float, x: Float, y: Float) = scaledMoveTo(path, unit, x, y)

private fun pathLineTo(path: Path, unit: Float, x: Float, y: Float) = scaledLineTo(path, unit, x, y)

/** Adds a circle of radius [r] around ([cx], [cy]), all in grid units. */
private fun pathCircle(path: Path, unit: Float, cx: Float, cy: Float, r: Float) {
    // The oval's bounds are the square of side 2r around the centre; for example, centre 50 with r
    // 40 spans 10 to 90 units.
    path.addOval(Rect((cx - r) * unit, (cy - r) * unit, (cx + r) * unit, (cy + r) * unit))
}

/** The element's glyph (yang form) on a square of side [size]. */
fun elementPath(element: String, size: Float): Path = ElementIcons.buildElementIcon(element, size, false)

/** The element's flat backdrop colour. */
fun elementColor(element: String): Color = ElementIcons.getElementColor(element)

/** The element's backdrop image, or null for anything but the five elements. */
fun elementImageRes(element: String): Int? = ElementIcons.getElementResId(element)

/** drawInstrument for callers that hold the scope and a stroke width in dp as a plain float. */
fun drawKindIcon(drawScope: DrawScope, shape: InstrumentKind, color: Color, strokeWidthDp: Float) {
    // Treats the float as dp, so 1.5f strokes exactly as 1.5.dp does.
    drawScope.drawInstrument(shape, color, strokeWidthDp.dp)
}

// Java restart lambdas (BookTopicLambda) replay these two with Dp as Float and Color as its packed
// Long, which Java can pass.
@Composable
fun TopicIcon(topic: BookTopic, size: Float, color: Long = AccentColor.value.toLong()) =
    TopicIcon(topic, size.dp, Color(color.toULong()))

/**
 * Color.value is a ULong. Its toLong and toULong conversions keep the same bits, so the default
 * colour turns back into AccentColor exactly, and any packed colour passed in comes back
 * unchanged.
 */
@Composable
fun ElementGlyph(element: String, size: Float, color: Long = AccentColor.value.toLong()) =
    ElementGlyph(element, size.dp, Color(color.toULong()))

// SizedLambda replays the logo (mode 0) and the wordmark (other modes) with the same plain types.
@Composable
fun AppLogo(modifier: Modifier = Modifier, color: Long = AccentColor.value.toLong(), size: Float) =
    AppLogo(modifier, Color(color.toULong()), size.dp)

/**
 * The height is read as dp, and the width still follows the 3.7 ratio of the Dp version.
 */
@Composable
fun AppWordmark(modifier: Modifier = Modifier, color: Long = AccentColor.value.toLong(), height: Float) =
    AppWordmark(modifier, Color(color.toULong()), height.dp)

// TopicLambda replays the thumbnail with its width and height in dp as plain floats.
@Composable
fun BookThumbnail(
    element: String?,
    kind: InstrumentKind?,
    modifier: Modifier = Modifier,
    width: Float,
    height: Float,
    topic: BookTopic? = null,
) = BookThumbnail(element, kind, modifier, width.dp, height.dp, topic)

// StringOrCallLambda replays the coloured icon (the ColoredIcon, AccentMark here)
// with its colour as the packed Long, which Java can pass.
@Composable
fun ColoredIcon(modifier: Modifier, color: Long) = AccentMark(modifier, Color(color.toULong()))
