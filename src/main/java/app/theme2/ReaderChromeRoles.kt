package app.theme2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

// Role names the reader chrome (com.welnorio.app.books.BookReaderChrome: PersonalBookReaderBar,
// BookReaderScaffold) reads, each an existing spacing, rung or ink, and its quote hint on the tips.

object AppTokens {
    val screenPadding: Dp get() = Dimens.screenHorizontal
    val barPadding: Dp get() = Dimens.gap
    val hintPadding: Dp get() = Dimens.gapMedium
    /** The light ink of a bar drawn over a cover image. */
    val onImage: Color get() = InkPalette.Paper
    /** The dark tone under a cover image. */
    val imageTone: Color get() = InkPalette.Ink
}

object AppText {
    val Body: Rung get() = TextStyles.bodyMedium
    val Caption: Rung get() = TextStyles.caption
    val Label: Rung get() = TextStyles.bodySmallEmphasis
}

/** A one-time hint ([tip]): shown [delayMillis] after it is [enabled] unless it was seen before. */
@Composable
fun rememberHintState(tip: TipId, enabled: Boolean, delayMillis: Long): TooltipState {
    val context = LocalContext.current
    val state = remember(tip) { TooltipState(tip, context) }
    LaunchedEffect(tip, enabled) {
        if (enabled && !TipPreferences.isTipShown(tip, context)) delayedStateSetter(delayMillis, state.visibleState)
    }
    return state
}

/** Hides the hint for good at the first touch anywhere in this area. */
fun Modifier.hintHost(state: TooltipState): Modifier = pointerInput(state) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        if (state.isVisible()) dismissHint(state)
    }
}

/** The hint's [text] in a bubble while it shows; a tap on it dismisses it. */
@Composable
fun HintBubble(state: TooltipState, text: String, modifier: Modifier = Modifier) {
    if (!state.isVisible()) return
    val palette = ThemeConstants.colorsFor()
    Text(
        text,
        modifier
            .background(palette.brand, RoundedCornerShape(ThemeConstants.buttonCorner))
            .clickable { dismissHint(state) }
            .padding(Dimens.gapMedium),
        style = TextStyles.bodySmall.withColor(palette.parchment),
    )
}

private fun dismissHint(state: TooltipState) {
    state.visibleState.value = false
    TipPreferences.markTipShown(state.tip, state.context)
}
