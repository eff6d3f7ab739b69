/*
 * Three stateless composables a page shows while it waits or has something to announce: a centred
 * muted line, a stack of placeholder bars, and a full-width tappable notice. Each one reads its
 * colours from ThemeConstants.colorsFor() every time it composes. The caller decides which one to
 * show and when.
 */
package app.bazi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** A muted line centred on the page while its content loads. */
@Composable
fun LoadingHint(text: String) {
    Box(Modifier.fillMaxWidth().padding(vertical = Dimens.large), contentAlignment = Alignment.Center) {
        Text(text, style = TextStyles.bodyMedium.withColor(ThemeConstants.colorsFor().textMuted))
    }
}

/** Grey bars where the content will stand (one solid shape each). */
@Composable
fun LoadingSkeleton() {
    val bar = ThemeConstants.colorsFor().borderSoft
    Column(Modifier.fillMaxWidth().padding(vertical = Dimens.large), verticalArrangement = Arrangement.spacedBy(Dimens.gapMedium)) {
        // The four fractions give bars at 40%, 100%, 90% and 70% of the column width, each 14 dp
        // tall and spaced by Dimens.gapMedium, so each value added to the list adds one bar.
        for (width in listOf(0.4f, 1f, 0.9f, 0.7f)) {
            Box(Modifier.fillMaxWidth(width).height(14.dp).background(bar, RoundedCornerShape(4.dp)))
        }
    }
}

/** A notice across the page with [text]; tapping it runs [onClick]. */
@Composable
fun NoticeBanner(text: String, onClick: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    // clickable comes before padding, so the padded margin is part of the tap target too, and
    // Role.Button lets accessibility services announce the banner as a button.
    Box(
        Modifier.fillMaxWidth().background(palette.sealSoft).clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gapMedium),
    ) {
        Text(text, style = TextStyles.bodyMedium.withColor(palette.textPrimary))
    }
}
