package app.theme2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Role names the book reader's chrome (com.welnorio.app.books: BookReaderChrome, ReaderScreen,
// ReaderGuide, BookRegeneration) reads, each an existing spacing, rung, palette slot or icon.

/** The reader's "…" menu names its entry icons ShareKind. */
typealias ShareKind = AppIcon

val Dimens.pageGutter: Dp get() = screenHorizontal
val Dimens.contentPadding: Dp get() = screenHorizontal
val Dimens.spaceSm: Dp get() = small
val Dimens.spaceMd: Dp get() = gapMedium
val Dimens.spaceLg: Dp get() = large

val TextStyles.notice: Rung get() = bodySmall

val InkPalette.hairline: Color get() = border

/** Bar and page spacing, and the inks of a bar drawn over a picture. */
object AppTokens {
    val screenPadding: Dp get() = Dimens.screenHorizontal
    val barPadding: Dp get() = Dimens.gap
    val hintPadding: Dp get() = Dimens.large
    /** The ground under a bar that sits on a picture: the light palette's ink. */
    val imageTone: Color get() = InkPalette.Ink
    /** Ink on a picture: the light palette's paper. */
    val onImage: Color get() = InkPalette.Paper
}

/** The top bar's look: its default image tone. */
object ReaderBarStyle {
    val Default: Color get() = AppTokens.imageTone
}

/** The reader's text rungs. */
object AppText {
    val Body: Rung get() = TextStyles.bodyMedium
    val Label: Rung get() = TextStyles.bodySmallEmphasis
    val Caption: Rung get() = TextStyles.caption
}

/** The ground of the reader's bottom bars: the page. */
@Composable @ReadOnlyComposable fun chromeColor(): Color = ThemeConstants.colorsFor().parchment

/**
 * A one-at-a-time tip for [tip]: shown [delayMillis] after [enabled] turns on unless it was seen
 * (tipVisibilityChecker); leaving composition hides it and frees its slot.
 */
@Composable
fun rememberHintState(tip: TipId, enabled: Boolean, delayMillis: Long): TooltipState {
    val context = LocalContext.current
    val host = remember(tip) { TooltipState(tip, context) }
    LaunchedEffect(host, enabled) { tipVisibilityChecker(enabled, host, context, tip, delayMillis) }
    DisposableEffect(host) { TipEffectHandler(host, 0)(this) as DisposableEffectResult }
    return host
}

/** The area a tip hangs over: a tap in it outside the tip's anchor hides the tip and marks it seen. */
fun Modifier.hintHost(host: TooltipState): Modifier =
    onGloballyPositioned { TipEffectHandler(host, 1)(it) }
        .pointerInput(host) { while (true) tipStateCollector(host, this) }

/** The tip's bubble with [text], drawn while [host] shows it. */
@Composable
fun HintBubble(host: TooltipState, text: String, modifier: Modifier = Modifier) {
    if (!host.isVisible()) return
    val palette = ThemeConstants.colorsFor()
    Box(
        modifier
            .onGloballyPositioned { TipEffectHandler(host, 2)(it) }
            .background(palette.brand, RoundedCornerShape(ThemeConstants.buttonCorner))
            .border(1.dp, palette.border, RoundedCornerShape(ThemeConstants.buttonCorner))
            .padding(horizontal = Dimens.screenHorizontal, vertical = Dimens.gap),
    ) {
        Text(text, style = TextStyles.bodyMedium.withColor(palette.parchment))
    }
}
