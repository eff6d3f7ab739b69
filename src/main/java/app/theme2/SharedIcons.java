/*
 * Builds two icons once, at class initialization, by passing an IconSpec to
 * ChartConverter.createIcon, and exposes them as static finals.
 */
package app.theme2;

import U2.n_2;
import app.common.ChartConverter;
import app.icons.IconSpec;

public abstract class SharedIcons {
    public static final n_2 primaryIcon;
    public static final n_2 secondaryIcon;

    static {
        IconSpec pathData1 = new IconSpec(0xB);
        primaryIcon = ChartConverter.createIcon(pathData1);

        IconSpec pathData2 = new IconSpec(0xC);
        secondaryIcon = ChartConverter.createIcon(pathData2);
    }
}
