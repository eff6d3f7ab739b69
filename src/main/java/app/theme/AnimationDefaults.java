/*
 * Holds one shared ReadingForm, built with argument 0, for reuse.
 */
package app.theme;

public abstract class AnimationDefaults
{
    public static final ReadingForm defaults = new ReadingForm(0);
}
