package app.theme2;

import L.m_2;

public abstract class ThemeConstants {

    public static final float padding = 14;
    public static final float spacing = 6;

    /**
     * Checked on every call, so the palette follows the current dark-theme state. Both palettes
     * are shared static instances.
     */
    public static InkPalette colorsFor(m_2 composer) {

        Object result =
                DarkThemeUtils.isDarkTheme(composer)
                        ? ColorSchemes.darkScheme
                        : ColorSchemes.lightScheme;

        return (InkPalette) result;
    }
}
