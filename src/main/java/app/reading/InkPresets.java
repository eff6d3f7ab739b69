/*
 * Defines four shared Rung presets through Rung.of; Large and XLarge pass true as the last
 * argument, while Medium and Small pass false.
 */
package app.reading;

import app.theme2.Rung;

/** Preset text styles. */
public abstract class InkPresets {
    public static final Rung presetTextLarge = Rung.of(16f, 0.16, 27f, true);
    public static final Rung presetTextXLarge = Rung.of(18f, 0.18, 25f, true);
    public static final Rung presetTextMedium = Rung.of(16f, 0.16, 26f, false);
    public static final Rung presetTextSmall = Rung.of(15f, 0.15, 24f, false);
}
