package app.books.ui

import com.welnorio.app.books.PersonalBookBoard
import com.welnorio.app.books.PersonalBookPillarDetail
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

internal class VoidPillarRenderer(
    private val board: PersonalBookBoard,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val detail = p1 as PersonalBookPillarDetail
        val composer = p2 as Composer
        val changed = p3 as Int
        val pillarName = pillarLabel(detail)
        // Takes the first void pillar whose label matches; with no match a dash is shown.
        val voidPillar = board.xunKong.voidPillars.firstOrNull { it.pillar == pillarName }
        val text = voidPillar?.zhi ?: "—"
        val textStyle = TextStyles.bodyMedium
        // An unmatched pillar uses a muted gray that depends on the theme, so the dash reads as
        // empty rather than as data.
        val color = if (voidPillar == null) {
            Color(if (isDarkTheme(composer)) 0xFF989993 else 0xFF666863)
        } else {
            colorsFor(composer).textSecondary
        }
        Text(text = text, style = textStyle.toTextStyle(color))
        return Unit
    }
}
