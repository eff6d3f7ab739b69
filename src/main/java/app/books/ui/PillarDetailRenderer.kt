/*
 * Draws one pillar-detail cell chosen by kind: kind 0 shows the stem ten-god, and any other kind
 * shows the naYin on one line. Each text opens its term through termClickModifier and the
 * translator, except the day pillar's stem, which is drawn emphasized in the primary color with no
 * click handler.
 */
package app.books.ui

import com.welnorio.app.books.PersonalBookPillarDetail
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.theme2.TextStyles
import app.theme2.ThemeConstants

internal class PillarDetailRenderer(
    private val translator: (String) -> Unit,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(p1: Any?): Any {
        val detail = p1 as PersonalBookPillarDetail
        val composer = currentComposer
        val themeColors = ThemeConstants.colorsFor()
        when (kind) {
            0 -> {
                if (detail.key == "day") {
                    // Distinct replaceable-group keys keep the two branches' composition slots
                    // apart when detail.key changes between recompositions.
                    composer.startReplaceableGroup(-23980260)
                    Text(text = detail.stemTenGod, style = TextStyles.bodyLargeEmphasis.toTextStyle(themeColors.textPrimary))
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(-23876596)
                    Text(text = detail.stemTenGod, style = TextStyles.bodyLarge.toTextStyle(themeColors.textSecondary), modifier = termClickModifier(translator, detail.stemTenGod))
                    composer.endReplaceableGroup()
                }
            }
            else -> {
                // Every naYin cell passes the fixed term "纳音", not its own naYin value, to the
                // click handler.
                Text(text = detail.naYin, style = TextStyles.bodyMedium.toTextStyle(themeColors.textSecondary), maxLines = 1, modifier = termClickModifier(translator, "纳音"))
            }
        }
        return Unit
    }
}
