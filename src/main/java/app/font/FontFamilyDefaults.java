/*
 * Holds four shared font family instances, created once when the class is initialized: the default
 * family, plus sans-serif, serif and monospace families that each carry a lowercase name and a
 * FontFamily.* label.
 */
package app.font;

public abstract class FontFamilyDefaults {
    public static final DefaultFontFamily Default = new DefaultFontFamily();
    public static final NamedFontFamily SansSerif = new NamedFontFamily("sans-serif", "FontFamily.SansSerif");
    public static final NamedFontFamily Serif = new NamedFontFamily("serif", "FontFamily.Serif");
    public static final NamedFontFamily Monospace = new NamedFontFamily("monospace", "FontFamily.Monospace");
}
