/*
 * Checks a two-character code against the stem and branch lookup tables in ElementLookup.
 * Separately, it exposes the PillarsWidgetSnapshotSerializer instance.
 */
package app.reading;

import app.theme2.ElementLookup;
import java.util.List;
import java.util.Map;

public final class ShortCodeValidator {
    /** 去空白后为2字 + 首字在 stemByChar 中 + 次字在 branchByChar 中 → 返回该串；否则 null。 */
    public static String validateCode(String value) {
        // Trimming happens first, so a value with spaces around AB is tested and returned as AB,
        // and a blank value fails the length check.
        String t = strings.StringExtensions.trim(value).toString();
        if (t.length() != 2) return null;
        List list = ElementLookup.elementNames;
        char c1 = t.charAt(0);
        Map m1 = ElementLookup.stemByChar;
        base.Pair p1 = (base.Pair) m1.get(c1);
        // A first char missing from stemByChar, or mapped to a pair whose first element is null,
        // makes the code invalid; the second char is checked the same way below.
        Object o1 = p1 == null ? null : (String) p1.first;
        if (o1 == null) return null;
        char c2 = t.charAt(1);
        Map m2 = ElementLookup.branchByChar;
        base.Pair p2 = (base.Pair) m2.get(c2);
        Object o2 = p2 == null ? null : (String) p2.first;
        if (o2 == null) return null;
        return t;
    }
    public final serialization.Serializer serializer() { return PillarsWidgetSnapshotSerializer.INSTANCE; }
}
