package app.books.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.components.TopBar
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.elementColor

/** A chart term that opens its page through [onTermClick] when tapped. */
fun termClickModifier(onTermClick: (String) -> Unit, term: String): Modifier =
    Modifier.clickable { onTermClick(term) }

/**
 * The page of a tapped chart [term]: its name under a back bar, and the note that the book
 * explains it; back (bar or system) calls [onDismiss].
 */
@Composable
fun TermDialog(term: String, onDismiss: () -> Unit) {
    BackHandler(onBack = onDismiss)
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxSize().background(palette.background)) {
        TopBar(term, onDismiss)
        Text(
            "「$term」的解读在你的个人命书里。",
            Modifier.padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gapMedium),
            style = TextStyles.bodyLarge.withColor(palette.textSecondary),
        )
    }
}

/** One row of the five elements: each name in its colour with its [counts] value. */
@Composable
fun ElementBalanceBar(counts: List<Pair<Any?, String>>, selected: String?) {
    val palette = ThemeConstants.colorsFor()
    Row(
        Modifier.fillMaxWidth().padding(vertical = Dimens.gapTiny),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        counts.forEach { (name, value) ->
            val rung = if (name == selected) TextStyles.bodySmallEmphasis else TextStyles.bodySmall
            Row(horizontalArrangement = Arrangement.spacedBy(Dimens.gapTiny)) {
                Text("$name", style = rung.withColor(elementColor("$name")))
                Text(value, style = rung.withColor(palette.textPrimary))
            }
        }
    }
}

/** A count as the chart shows it: whole counts without decimals, others with one (3.0 → "3", 2.75 → "2.8"). */
fun countText(count: Double): String =
    if (count == Math.floor(count)) count.toInt().toString() else String.format(java.util.Locale.US, "%.1f", count)
