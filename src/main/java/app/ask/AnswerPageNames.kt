package app.ask

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.theme2.AppColors
import app.theme2.AppIcon
import app.theme2.Dimens
import app.theme2.TextStyles
import app.theme2.ThemeConstants
import app.theme2.primaryText
import icons.GlyphIcon

// Names AnswerPageContent's ToolbarActionButton and SavedQuestionDetail call, written from those
// calls; nothing in the code places either.

/** The ask screens' view model: the app's own, as the thread screen (ReadingAskScreen) is given it. */
typealias AskViewModel = AccountViewModel

/** A question the reader kept; its detail sheet is titled [title]. */
class SavedQuestion(val title: String)

/** What a toolbar button acts on: the three values its action is called with. */
class ToolbarState(val first: Any?, val second: Any?, val third: Any?)

/** Runs the button's action on [state]'s values, then [onDone]. */
fun handleToolbarAction(state: ToolbarState, onDone: () -> Unit, onAction: (Any?, Any?, Any?) -> Unit) {
    onAction(state.first, state.second, state.third)
    onDone()
}

/** The toolbar button's glyph: the "…" in the primary ink. */
@Composable
fun ToolbarIcon(colors: AppColors) = GlyphIcon(AppIcon.ELLIPSIS, 20.dp, colors.primaryText)

/** A kept question's sheet: its [title] over the question [record] holds; dismissing calls [onDismiss]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SavedQuestionSheet(viewModel: AskViewModel, record: QuestionRecord, title: String, onDismiss: () -> Unit) {
    val palette = ThemeConstants.colorsFor()
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = palette.background) {
        Column(Modifier.padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap)) {
            Text(title, style = TextStyles.title.withColor(palette.textPrimary))
            Text(record.question, style = TextStyles.bodyMedium.withColor(palette.textSecondary))
        }
    }
}

/** DropdownOptions' gender row: [label], emphasised when its [optionValue] is the chosen [value]. */
@Composable
fun AnswerPageContent(label: String, optionValue: String, value: String, style: app.theme2.InkPalette) =
    app.divination.SubtitleAction(menuItemStyle = style, menuItemLabel = label, isMenuItemSelected = optionValue == value)
