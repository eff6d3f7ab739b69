/*
 * Shows a board summary as a column of three interaction lists spaced by the section spacing:
 * board.natal, then board.cross.liuNian labelled with its liuNianGanZhi, then board.cross.daYun
 * labelled with its daYunGanZhi.
 */
package app.books.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import com.welnorio.app.books.PersonalBookBoard
import androidx.compose.runtime.Composable
import app.theme2.AppDimens
import app.theme2.sectionSpacing

internal class BoardSummaryContent(
    private val board: PersonalBookBoard,
) {
    @Composable
    operator fun invoke(p1: Any?): Any {
        // The argument must be an AnimatedVisibilityScope or this cast throws, though the scope is
        // not used afterwards.
        val scope = p1 as AnimatedVisibilityScope
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing)) {
            interactionList("原局", board.natal)
            interactionList("流年 ${board.cross.liuNianGanZhi}", board.cross.liuNian)
            interactionList("大运 ${board.cross.daYunGanZhi}", board.cross.daYun)
        }
        return Unit
    }
}
