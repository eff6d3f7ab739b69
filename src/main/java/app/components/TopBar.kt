package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme2.AppIcon
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import icons.GlyphIcon
import systemui.screenTopInset

/** A screen's top bar below the status bar: a back chevron that calls [onBack], then [title]. */
@Composable
fun TopBar(title: String, onBack: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier
            .fillMaxWidth()
            .screenTopInset()
            .heightIn(min = 56.dp)
            .padding(start = Dimens.gap, end = Dimens.screenHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).clickable(onClick = onBack), contentAlignment = Alignment.Center) {
            GlyphIcon(AppIcon.CHEVRON_LEFT, 18.dp, palette.textPrimary, weight = FontWeight.Medium)
        }
        Text(title, Modifier.weight(1f), style = TextStyles.titleMedium.withColor(palette.textPrimary), maxLines = 1)
    }
}

/** A small section heading; [strong] sets it in the emphasised rung. */
@Composable
fun SectionTitle(label: String, strong: Boolean) {
    val palette = ThemeConstants.colorsFor()
    val rung = if (strong) TextStyles.bodySmallEmphasis else TextStyles.labelSmall
    Text(label, style = rung.withColor(palette.textSecondary))
}
