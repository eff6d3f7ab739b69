package app.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme2.TextStyles
import app.theme2.inkPalette

/** The small emphasised label that heads a "how to check" note ([ItemLambda][app.ask.ItemLambda] kind 10). */
@Composable
fun VerifyHint(text: String) {
    Text(text, style = TextStyles.labelSmallEmphasis.toTextStyle(inkPalette().gold))
}
