package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// Role names the answer renderer (app.ask HintRenderer) reads, each an existing corner, rung or
// palette slot.

/** The palette of the current light/dark state. */
@Composable @ReadOnlyComposable fun inkPalette(): InkPalette = ThemeConstants.colorsFor()
/** The corner of an answer's tables and suggestion rows. */
val CornerRadius get() = ThemeConstants.cardCorner
/** The soft fill behind the evidence toggle. */
val InkPalette.wash: Color get() = warmSand
/** A heading line inside an answer: body size, medium weight. */
val TextStyles2.headingStyle: Rung get() = labelStyle

/** The colour of a text action (清空, 删掉): the action seal. */
val InkPalette.actionText get() = actionSeal

// Role names the answer image preview and its neighbours (app.ask AnswerPageContent) read.

/** The answer pages name the text rungs AppTextStyles. */
typealias AppTextStyles = TextStyles
/** The title of the selected day tab: the title rung, semibold. */
val TextStyles.titleSelected: Rung get() = title.copy(weight = FontWeight.SemiBold)
val BrandColors.primaryText: Color @Composable @ReadOnlyComposable get() = ThemeConstants.colorsFor().primaryText
