package app.theme2;

import K1.a_2;

/**
 * Reader text styles, built once at class load. Spacing tracks size: footnote 0.14 is 1% of 14 and
 * caption 0.17 is 1% of 17, while headline 0.48 is 4% of 12.
 */
public abstract class ReaderTextStyles {
    public static final TextStyle headlineStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle captionStyle;
    public static final TextStyle footnoteStyle;

    static {
        long headlineSize = a_2.m0(12);
        long headlineSpacing = a_2.l0(0.48);
        long headlineLineHeight = a_2.l0(14.5);
        headlineStyle = new TextStyle(headlineSize, headlineSpacing, headlineLineHeight, false, null, false, false, 0x78);

        long bodySize = a_2.m0(17);
        long bodySpacing = a_2.l0(0.8);
        long bodyLineHeight = a_2.l0(23.6);
        bodyStyle = new TextStyle(bodySize, bodySpacing, bodyLineHeight, true, null, false, false, 0x70);

        long captionSize = a_2.m0(17);
        long captionSpacing = a_2.l0(0.17);
        long captionLineHeight = a_2.l0(24.1);
        captionStyle = new TextStyle(captionSize, captionSpacing, captionLineHeight, false, null, false, false, 0x78);

        long footnoteSize = a_2.m0(14);
        long footnoteSpacing = a_2.l0(0.14);
        long footnoteLineHeight = a_2.l0(19.6);
        footnoteStyle = new TextStyle(footnoteSize, footnoteSpacing, footnoteLineHeight, false, null, false, false, 0x78);
    }
}
