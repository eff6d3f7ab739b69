/*
 * An immutable bundle of a Typeface, line height, letter spacing and two padding flags. A bit mask
 * passed to the constructor can force either padding flag to false.
 */
package app.reading;

import android.graphics.Typeface;

public final class FontStyle {
    public final Typeface typeface;
    
    public final float lineHeight;
    
    public final float letterSpacing;
    
    public final boolean topPadding;
    
    public final boolean bottomPadding;
    
    /**
     * For example, a mask of 24 sets both bits, so both flags end up false even when true was
     * passed. A mask of 0 keeps both arguments. No other bit of the mask is tested.
     */
    public FontStyle(Typeface typeface, float lineHeight, float letterSpacing, boolean topPadding, boolean bottomPadding, int defaultMask) {
        // Bits 8 and 16 of the mask mark the two flags as defaulted to false.
        boolean resolvedTopPadding = (defaultMask & 8) != 0 ? false : topPadding;
        boolean resolvedBottomPadding = (defaultMask & 16) != 0 ? false : bottomPadding;
        this.typeface = typeface;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.topPadding = resolvedTopPadding;
        this.bottomPadding = resolvedBottomPadding;
    }
}
