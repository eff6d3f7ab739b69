package app.encoding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ask.DateUtils2
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants

/** The page's head while the day has no daily: today's date (Asia/Shanghai), as the day card heads it. */
@Composable
fun EmptyDayHeader() {
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.large)) {
        Text(DateUtils2.toMonthDay(DateUtils2.today()) + " · " + DateUtils2.relativeDayLabel(DateUtils2.today()), style = TextStyles.titleSerif.withColor(palette.textPrimary))
    }
}
