package app.books.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.TopBar
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.currentInkPalette
import systemui.screenTopInset

/**
 * Stands where an area's screen goes until that screen is in the build: its [title] (with a back
 * bar when [onBack] is given) and an optional [detail] line.
 */
@Composable
fun ShellPlaceholder(title: String, onBack: (() -> Unit)? = null, detail: String? = null) {
    val palette = currentInkPalette()
    Column(Modifier.fillMaxSize().background(palette.background)) {
        if (onBack != null) {
            TopBar(title, onBack)
        } else {
            Text(
                title,
                Modifier.screenTopInset().padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
                style = TextStyles.titleMedium.withColor(palette.textPrimary),
            )
        }
        if (detail != null) {
            Text(
                detail,
                Modifier.padding(horizontal = Dimens.screenHorizontal),
                style = TextStyles.bodyMedium.withColor(palette.textSecondary),
            )
        }
    }
}
