/*
 * Shifts a font weight by a fixed adjustment; equality and hash depend only on that adjustment.
 */
package app.font;

public final class FontWeightInterceptor implements FontInterceptor {
    public final int fontWeightAdjustment;

    public FontWeightInterceptor(int fontWeightAdjustment) {
        super();
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public FontWeight intercept(FontWeight fontWeight) {
        // An adjustment of 0 or Integer.MAX_VALUE returns the given FontWeight object itself,
        // unchanged.
        if (this.fontWeightAdjustment == 0 || this.fontWeightAdjustment == Integer.MAX_VALUE) {
            return fontWeight;
        }
        // Otherwise the sum, for example 400 + 300 = 700, goes with the bounds 1 and 1000 through
        // m3.e_2.i into a new FontWeight.
        return new FontWeight(m3.e_2.i(fontWeight.weight + this.fontWeightAdjustment, 1, 1000));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FontWeightInterceptor)) {
            return false;
        }
        return this.fontWeightAdjustment == ((FontWeightInterceptor) other).fontWeightAdjustment;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.fontWeightAdjustment);
    }

    @Override
    public final String toString() {
        return "AndroidFontResolveInterceptor(fontWeightAdjustment=" + this.fontWeightAdjustment + ')';
    }
}
