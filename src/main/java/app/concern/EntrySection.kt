package app.concern

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme2.AppDimens
import app.theme2.TextStyles
import app.theme2.spaceXs
import app.theme2.ThemeConstants

/** The memory sections of the life-events page (TimelinePage): a section header and one entry's card. */
internal object EntrySection {
    /** A section's [title] with its [caption] under it. */
    @Composable
    fun header(title: String, caption: String) {
        val palette = ThemeConstants.colorsFor()
        Column(Modifier.padding(top = AppDimens.spaceXl, bottom = AppDimens.spaceSm), verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs)) {
            Text(title, style = TextStyles.titleMedium.withColor(palette.textPrimary))
            Text(caption, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        }
    }

    /**
     * One entry: its [title] (faded when [dim]), where and when it was said ([source]), the words
     * it was taken from ([quote]); "记为大事" when it suggests a life event ([suggest]) and "删除",
     * which forgets it ([actions]).
     */
    @Composable
    fun entryCard(title: String, source: String, quote: String?, dim: Boolean = false, suggest: (() -> Unit)? = null, actions: () -> Unit) {
        val palette = ThemeConstants.colorsFor()
        Column(Modifier.fillMaxWidth().padding(vertical = AppDimens.spaceMd), verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXs)) {
            Text(title, style = TextStyles.bodyLarge.withColor(if (dim) palette.textSecondary else palette.textPrimary))
            if (source.isNotEmpty()) Text(source, style = TextStyles.labelSmall.withColor(palette.textSecondary))
            if (quote != null) Text("「$quote」", style = TextStyles.bodyMedium.withColor(palette.textSecondary))
            Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceLg)) {
                if (suggest != null) {
                    Text("记为大事", Modifier.clickable(role = Role.Button, onClick = suggest), style = TextStyles.bodySmallEmphasis.withColor(palette.accent))
                }
                Text("删除", Modifier.clickable(role = Role.Button, onClick = actions), style = TextStyles.bodySmallEmphasis.withColor(palette.danger))
            }
        }
    }
}
