/*
 * Draws the pieces of the 问事 page: a header with a title and subtitle, a tappable entry for each
 * casting method with a small canvas figure, and a row for a recent reading. Each composable reads
 * its colours from ThemeConstants.colorsFor() itself, so callers pass no palette. PresetEntry
 * hands its PresetIcon to the private PresetGlyph, which picks one of four drawings by that value
 * and scales every length to the canvas width.
 */
package app.divination

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.spaceM
import app.theme2.spaceXs
import com.welnorio.app.books.Reading

// The pieces of the 问事 page (PanPageContent): its header, one entry per method, and a recent
// reading's row.

/** One cast preset tab: a preset category of a method. */
typealias CastPreset = PresetCategory

/** The figure drawn on a method's entry: lines (梅花), the nine palaces (奇门), a coin (六爻), two rings (合盘). */
enum class PresetIcon { YAO, GRID, COIN, RINGS }

/**
 * Shows the page's title above its subtitle, padded to the screen's side margin and spaced by the
 * extra-small gap.
 */
@Composable
fun PageHeader(title: String, subtitle: String) {
    val palette = ThemeConstants.colorsFor()
    Column(
        Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenHorizontal, vertical = AppDimens.spaceM),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs),
    ) {
        Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
        Text(subtitle, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
    }
}

/** A method's entry: its figure, what it is for, its name and a line on how it works; tagged "cast-method-<badge>". */
@Composable
fun PresetEntry(badge: String, title: String, divinationType: String, meta: String, icon: PresetIcon, onClick: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    // The clip comes before background and clickable, so both the surface fill and the tap ripple
    // keep the rounded corners; the test tag sits last, on the whole padded row.
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(AppDimens.small)).background(palette.surface)
            .clickable(onClick = onClick).padding(AppDimens.spaceM).testTag("cast-method-$badge"),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PresetGlyph(icon)
        // The method's type leads in the larger title style, and the entry's title and its meta
        // line follow beneath it.
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs)) {
            Text(divinationType, style = TextStyles.titleMedium.withColor(palette.textPrimary))
            Text(title, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
            Text(meta, style = TextStyles.bodySmall.withColor(palette.textSecondary))
        }
    }
}

/**
 * Draws [icon] in the theme's gold on a 28 dp square. Every length is a fraction of the width w
 * and a stroke is w / 14 wide, so a canvas 28 px wide gets 2 px strokes.
 */
@Composable
private fun PresetGlyph(icon: PresetIcon) {
    val color = ThemeConstants.colorsFor().gold
    Canvas(Modifier.size(28.dp)) {
        val w = size.width
        val stroke = w / 14
        when (icon) {
            // Three full-width bars at a quarter, half and three quarters of the height: y =
            // 0.25w, 0.5w and 0.75w.
            PresetIcon.YAO -> for (i in 0 until 3) {
                val y = w * (0.25f + 0.25f * i)
                drawLine(color, Offset(0f, y), Offset(w, y), stroke)
            }
            // Four lines each way at 0, w/3, 2w/3 and w make a three-by-three grid, drawn at half
            // the stroke width.
            PresetIcon.GRID -> for (i in 0..3) {
                val p = w * i / 3
                drawLine(color, Offset(p, 0f), Offset(p, w), stroke / 2)
                drawLine(color, Offset(0f, p), Offset(w, p), stroke / 2)
            }
            PresetIcon.COIN -> {
                // The radius is w / 2 less one stroke, which keeps the outline inside the square.
                // The square hole spans 0.4w to 0.6w on both axes, so it sits centred.
                drawCircle(color, w / 2 - stroke, style = Stroke(stroke))
                drawRect(color, Offset(w * 0.4f, w * 0.4f), androidx.compose.ui.geometry.Size(w * 0.2f, w * 0.2f), style = Stroke(stroke))
            }
            PresetIcon.RINGS -> {
                // Both rings have a radius of 0.3w and their centres are 0.3w apart on the middle
                // line, so each ring's edge passes through the other ring's centre.
                drawCircle(color, w * 0.3f, Offset(w * 0.35f, w / 2), style = Stroke(stroke))
                drawCircle(color, w * 0.3f, Offset(w * 0.65f, w / 2), style = Stroke(stroke))
            }
        }
    }
}

/** A recent reading: its title, and its kind on the right; a tap opens it. */
@Composable
fun ReadingRow(reading: Reading, onClick: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    // The row is at least 44 dp tall whatever the text size, and SpaceBetween pushes the kind to
    // the right edge.
    Row(
        Modifier.fillMaxWidth().heightIn(min = 44.dp).clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(reading.title, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
        Text(reading.kindTitle, style = TextStyles.bodySmall.withColor(palette.textSecondary))
    }
}
