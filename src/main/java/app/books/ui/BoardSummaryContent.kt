package app.books.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import com.welnorio.app.books.PersonalBookBoard

internal class BoardSummaryContent(
    private val board: PersonalBookBoard,
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as AnimatedVisibilityScope
        val composer = p2 as Composer
        val changed = p3 as Int
        // Lists render in fixed order: natal first, then liuNian and daYun, the latter two titled
        // with their GanZhi from board.cross.
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing)) {
            // Only the natal list passes 6; both cross lists pass 0.
            interactionList("原局", board.natal, composer, 6)
            interactionList("流年 ${board.cross.liuNianGanZhi}", board.cross.liuNian, composer, 0)
            interactionList("大运 ${board.cross.daYunGanZhi}", board.cross.daYun, composer, 0)
        }
        return Unit
    }
}
