/*
 * Lists the board's shenSha entries for one pillar in a full-width column. The pillar name comes
 * from sectionMarker on the detail, and an entry matches when its pillars contain that name. Each
 * matching name is a one-line clickable term in the secondary color, passed to the translator.
 * When nothing matches, a single dash is shown instead.
 */
package app.books.ui

import com.welnorio.app.books.PersonalBookBoard
import com.welnorio.app.books.PersonalBookPillarDetail
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import app.theme2.AppDimens
import app.theme2.listSpacing
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.isDarkTheme

internal class ShenShaRenderer(
    private val board: PersonalBookBoard,
    private val translator: (String) -> Unit,
) {
    @Composable
    operator fun invoke(p1: Any?): Any {
        val detail = p1 as PersonalBookPillarDetail
        val pillarName = sectionMarker(detail)
        // The filter runs on every composition and keeps duplicates, so a name present in two
        // matching entries is shown twice.
        val shensha = board.shenSha.filter { it.pillars.contains(pillarName) }
        val names = shensha.map { it.name }
        Column(modifier = Modifier.fillMaxWidth(1.0f), verticalArrangement = Arrangement.spacedBy(AppDimens.listSpacing)) {
            if (names.isEmpty()) {
                // The placeholder uses one of two fixed grey literals picked by isDarkTheme rather
                // than a ThemeConstants color.
                Text(
                    text = "—",
                    style = TextStyles.bodyMedium.toTextStyle(Color(if (isDarkTheme()) 0xFF989993 else 0xFF666863)),
                )
            }
            names.forEach { name ->
                Text(
                    text = name,
                    style = TextStyles.bodyMedium.toTextStyle(ThemeConstants.colorsFor().textSecondary),
                    maxLines = 1,
                    modifier = termClickModifier(translator, name),
                )
            }
        }
        return Unit
    }
}
