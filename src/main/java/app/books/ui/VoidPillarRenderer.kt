/*
 * Shows the xunKong void branch for one pillar. The first voidPillars entry whose pillar equals
 * sectionMarker of the detail supplies its zhi in the secondary theme color. With no match, a dash
 * is drawn in a fixed grey picked by isDarkTheme.
 */
package app.books.ui

import com.welnorio.app.books.PersonalBookBoard
import com.welnorio.app.books.PersonalBookPillarDetail
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.isDarkTheme

internal class VoidPillarRenderer(
    private val board: PersonalBookBoard,
) {
    @Composable
    operator fun invoke(p1: Any?): Any {
        val detail = p1 as PersonalBookPillarDetail
        val pillarName = sectionMarker(detail)
        // If several entries name the same pillar, only the first one's zhi is shown.
        val voidPillar = board.xunKong.voidPillars.firstOrNull { it.pillar == pillarName }
        val text = voidPillar?.zhi ?: "—"
        val textStyle = TextStyles.bodyMedium
        val color = if (voidPillar == null) {
            Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)
        } else {
            ThemeConstants.colorsFor().textSecondary
        }
        Text(text = text, style = textStyle.toTextStyle(color))
        return Unit
    }
}
