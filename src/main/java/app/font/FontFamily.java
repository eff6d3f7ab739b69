/*
 * Abstract base for DefaultFontFamily and NamedFontFamily that adds nothing to FontFamilyDefaults.
 */
package app.font;

public abstract class FontFamily extends FontFamilyDefaults {
    public FontFamily() {
    }
}
