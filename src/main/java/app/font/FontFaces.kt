package app.font

import android.graphics.Typeface
import app.reading.FontFace

/**
 * The faces of the share card: [songFace] is the loaded serif, [latinFace] the sans body font and
 * [labelFace] the small labels.
 */
class FontFaces(serif: Typeface) {
    val songFace = FontFace(serif)

    val latinFace = FontFace(Typeface.SANS_SERIF)

    val labelFace = FontFace(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL))
}
