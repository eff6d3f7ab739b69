package app.divination

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.account.AccountViewModel
import app.net.ProfileSummary
import app.reading.DayConcern
import app.reading.SheetOpenAction
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The head of the day's body when today's daily was written about one of [entry]'s concerns. */
@Composable
fun ActiveConcernCard(viewModel: AccountViewModel, concern: DayConcern, entry: ProfileSummary, selectedDayState: MutableState<Any?>) {
    val palette = ThemeConstants.colorsFor()
    Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenHorizontal).padding(bottom = Dimens.gap)) {
        Text(entry.title, style = TextStyles.labelSmall.withColor(palette.textMuted))
        Text(concern.marker.text, style = TextStyles.titleSerif.withColor(palette.textPrimary))
    }
}

/** Kind 4 opens the profile's chart through the page's [navigator]. */
class ScopedNavigatorHandler(private val kind: Int, private val scope: CoroutineScope, private val navigator: SheetOpenAction) : () -> Unit {
    override fun invoke() {
        scope.launch { navigator.openChart() }
    }
}

/** Opens the whole of the day's daily ([onClick]) for [entry]'s profile. */
class ViewModelEntryAction(
    private val viewModel: AccountViewModel,
    private val entry: ProfileSummary?,
    private val onClick: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = onClick()
}
