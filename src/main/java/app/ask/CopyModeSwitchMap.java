/*
 * Builds a lookup table with one slot per CopyMode constant and fills the first four slots with 1
 * to 4. Slots that stay 0 mean no case matches.
 */
package app.ask;

public abstract class CopyModeSwitchMap
{
    // Maps CopyMode ordinals to switch case indices.
    public static final int[] $SwitchMap$app$ask$CopyMode;

    static
    {
        int[] ordinals = new int[CopyMode.values().length];
        // Each write has its own try block, so a NoSuchFieldError leaves only that slot at 0 and
        // does not stop the class from loading.
        try {
            CopyMode mode = CopyMode.COPY;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CopyMode mode = CopyMode.COPY;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CopyMode mode = CopyMode.COPY;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CopyMode mode = CopyMode.COPY;
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ask$CopyMode = ordinals;
    }
}
