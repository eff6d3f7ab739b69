/*
 * Font family with no fields, whose toString always returns "FontFamily.Default".
 */
package app.font;

public final class DefaultFontFamily extends FontFamily {
    public DefaultFontFamily() {
    }

    @Override
    public final String toString() {
        return "FontFamily.Default";
    }
}
