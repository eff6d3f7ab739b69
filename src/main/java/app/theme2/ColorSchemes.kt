/*
 * Holds the two sixteen-colour InkPalette values, light and dark, each built positionally from
 * packed ARGB longs in InkPalette's slot order; Dimens and InkPalette's companion read lightScheme
 * directly for fixed-paper inks.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

object ColorSchemes {

    /**
     * Sixteen arguments in slot order, parchment first and borderSoft last; moving one reassigns
     * every role built on that slot, such as textPrimary, which reads brand.
     */
    @JvmField val lightScheme =
            InkPalette(
                    Color(4294638330L),
                    Color(4294967295L),
                    Color(4294046193L),
                    Color(4280428064L),
                    Color(4282532928L),
                    Color(4284047446L),
                    Color(4283124807L),
                    Color(4284901475L),
                    Color(4280887848L),
                    Color(4282532928L),
                    Color(4280887848L),
                    Color(4294111467L),
                    Color(4288300607L),
                    Color(4294506743L),
                    Color(4293059298L),
                    Color(4293585642L)
            )

    @JvmField val darkScheme =
            InkPalette(
                    Color(4280032540L),
                    Color(4280624676L),
                    Color(4281216812L),
                    Color(4293980138L),
                    Color(4292269519L),
                    Color(4290690487L),
                    Color(4291414209L),
                    Color(4288190867L),
                    Color(4293980138L),
                    Color(4292269519L),
                    Color(4293914345L),
                    Color(4280493090L),
                    Color(4290798170L),
                    Color(4294702065L),
                    Color(4281874743L),
                    Color(4281151020L)
            )
}
