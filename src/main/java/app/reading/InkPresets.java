package app.reading;

import app.theme2.TextStyle;

/** Preset text styles. */
public abstract class InkPresets {
    /**
     * The second argument is the size divided by 100: 16 gives 0.16, 18 gives 0.18, 15 gives 0.15.
     */
    public static final TextStyle presetTextLarge = new TextStyle(material.ButtonComponents.sp(16), material.ButtonComponents.spFraction(0.16), material.ButtonComponents.sp(27), true, null, false, false, 112);
    public static final TextStyle presetTextXLarge = new TextStyle(material.ButtonComponents.sp(18), material.ButtonComponents.spFraction(0.18), material.ButtonComponents.sp(25), true, null, false, false, 112);
    /**
     * Medium and Small pass false and 120 where Large and XLarge pass true and 112.
     */
    public static final TextStyle presetTextMedium = new TextStyle(material.ButtonComponents.sp(16), material.ButtonComponents.spFraction(0.16), material.ButtonComponents.sp(26), false, null, false, false, 120);
    public static final TextStyle presetTextSmall = new TextStyle(material.ButtonComponents.sp(15), material.ButtonComponents.spFraction(0.15), material.ButtonComponents.sp(24), false, null, false, false, 120);
}
