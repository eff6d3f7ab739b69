package app.theme

import app.theme2.Rung
import app.theme2.TextStyles

/** The styles of the writing screen's controls: a full-width text button's label. */
object AppFonts {
    val button: Rung get() = TextStyles.bodyLargeEmphasis
}

/** The styles of the writing screen's notes: the hint under the button and the error line. */
object BodyFonts {
    val caption: Rung get() = TextStyles.caption
}
