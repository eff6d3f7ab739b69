package app.theme2;

import K0.z_2;
import K1.a_2;

/**
 * Shared text styles, built once at class load. Spacing is mostly 1% of size (15 gives 0.15, 19
 * gives 0.19). Title and body use 3%, which is 0.42 on 14.
 */
public abstract class TextStyles2 {
    public static final TextStyle titleStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle captionStyle;
    public static final TextStyle smallStyle;
    public static final TextStyle labelStyle;
    public static final TextStyle subtitleStyle;
    public static final TextStyle emphasisStyle;

    /**
     * Returns captionStyle, the size-15 style.
     */
    public static TextStyle getCompactTextStyle() {
        return captionStyle;
    }

    /**
     * Returns bodyStyle, which has the same metrics as titleStyle but no weight.
     */
    public static TextStyle getDefaultTextStyle() {
        return bodyStyle;
    }

    static {
        long titleSize = a_2.m0(14);
        long titleSpacing = a_2.l0(0.42);
        long titleLineHeight = a_2.l0(17.0);
        // Shared by titleStyle and labelStyle, so changing it changes both. Those two differ from
        // bodyStyle and smallStyle only by this weight and the last argument.
        z_2 weight = z_2.m;
        titleStyle = new TextStyle(titleSize, titleSpacing, titleLineHeight, false, weight, false, false, 0x68);

        long bodySize = a_2.m0(14);
        long bodySpacing = a_2.l0(0.42);
        long bodyLineHeight = a_2.l0(17.0);
        bodyStyle = new TextStyle(bodySize, bodySpacing, bodyLineHeight, false, null, false, false, 0x78);

        long captionSize = a_2.m0(15);
        long captionSpacing = a_2.l0(0.15);
        long captionLineHeight = a_2.l0(21.1);
        captionStyle = new TextStyle(captionSize, captionSpacing, captionLineHeight, false, null, false, false, 0x78);

        long smallSize = a_2.m0(16);
        long smallSpacing = a_2.l0(0.16);
        long smallLineHeight = a_2.l0(23.1);
        smallStyle = new TextStyle(smallSize, smallSpacing, smallLineHeight, false, null, false, false, 0x78);

        long labelSize = a_2.m0(16);
        long labelSpacing = a_2.l0(0.16);
        long labelLineHeight = a_2.l0(23.1);
        labelStyle = new TextStyle(labelSize, labelSpacing, labelLineHeight, false, weight, false, false, 0x68);

        long subtitleSize = a_2.m0(14);
        long subtitleSpacing = a_2.l0(0.14);
        long subtitleLineHeight = a_2.l0(20.0);
        subtitleStyle = new TextStyle(subtitleSize, subtitleSpacing, subtitleLineHeight, false, null, false, false, 0x78);

        long emphasisSize = a_2.m0(19);
        long emphasisSpacing = a_2.l0(0.19);
        long emphasisLineHeight = a_2.l0(27.0);
        emphasisStyle = new TextStyle(emphasisSize, emphasisSpacing, emphasisLineHeight, true, null, false, false, 0x70);
    }
}
