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

internal class ShenShaRenderer(
    private val board: PersonalBookBoard,
    private val translator: Function1<String, String>,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val detail = p1 as PersonalBookPillarDetail
        val composer = p2 as Composer
        val changed = p3 as Int
        val pillarName = pillarLabel(detail)
        // Keeps board order; one entry can appear under several pillars.
        val shensha = board.shenSha.filter { it.pillars.contains(pillarName) }
        val names = shensha.map { it.name }
        // Spacing applies between names, so a single name or the dash adds none.
        Column(modifier = Modifier.fillMaxWidth(1.0f), verticalArrangement = Arrangement.spacedBy(AppDimens.listSpacing)) {
            // With no matching entries, a muted dash fills the column so the cell is never blank.
            if (names.isEmpty()) {
                Text(
                    text = "—",
                    style = TextStyles.bodyMedium.toTextStyle(Color(if (isDarkTheme(composer)) 0xFF989993 else 0xFF666863)),
                )
            }
            // Each name is a single clickable line looked up through the translator.
            names.forEach { name ->
                Text(
                    text = name,
                    style = TextStyles.bodyMedium.toTextStyle(colorsFor(composer).textSecondary),
                    maxLines = 1,
                    modifier = termClickable(translator, name),
                )
            }
        }
        return Unit
    }
}
