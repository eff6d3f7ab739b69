/*
 * Maps single characters to one of five element strings through two fixed tables, and answers
 * lookups with elementName. Each table value is a Pair of an element string, always one of the
 * five in elementNames, and a Boolean. elementName checks stemByChar first, then branchByChar, and
 * returns only the string. Both tables are built once when the class loads and, being final
 * fields, are never reassigned.
 */
package app.theme2;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ElementLookup {
    /**
     * Five strings in a fixed order; stemByChar uses them in this same order, with two entries
     * each.
     */
    public static final List elementNames =
            CollectionsKt.listOf(
                    new String[]{
                            "\u6728", "\u706b", "\u571f", "\u91d1", "\u6c34"
                    }
            );

    /**
     * Declared as Object and cast to Map where used; the keys are boxed Character values, so a
     * lookup must also pass a Character, and an Integer would never match.
     */
    public static final Object stemByChar;
    public static final Object branchByChar;

    static {
        // Ten entries. Each string from elementNames appears twice in a row, in list order, first
        // with TRUE and then with FALSE. So the first two keys both map to the first name, with
        // TRUE and then FALSE, and the last two map to the fifth name.
        stemByChar =
                MapsKt.mapOf(
                        new Pair(
                                '\u7532',
                                new Pair(
                                        "\u6728",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u4e59',
                                new Pair(
                                        "\u6728",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u4e19',
                                new Pair(
                                        "\u706b",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u4e01',
                                new Pair(
                                        "\u706b",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u620a',
                                new Pair(
                                        "\u571f",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u5df1',
                                new Pair(
                                        "\u571f",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u5e9a',
                                new Pair(
                                        "\u91d1",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u8f9b',
                                new Pair(
                                        "\u91d1",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u58ec',
                                new Pair(
                                        "\u6c34",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u7678',
                                new Pair(
                                        "\u6c34",
                                        Boolean.FALSE
                                )
                        )
                );

        // Twelve entries whose Booleans alternate, starting with TRUE. By position in elementNames
        // the names run 5th, 3rd, 1st, 1st, 3rd, 2nd, 2nd, 3rd, 4th, 4th, 3rd, 5th, so the third
        // name appears four times and the others twice each. No key here is also a stemByChar key,
        // so for every listed character the lookup order cannot change the answer.
        branchByChar =
                MapsKt.mapOf(
                        new Pair(
                                '\u5b50',
                                new Pair(
                                        "\u6c34",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u4e11',
                                new Pair(
                                        "\u571f",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u5bc5',
                                new Pair(
                                        "\u6728",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u536f',
                                new Pair(
                                        "\u6728",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u8fb0',
                                new Pair(
                                        "\u571f",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u5df3',
                                new Pair(
                                        "\u706b",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u5348',
                                new Pair(
                                        "\u706b",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u672a',
                                new Pair(
                                        "\u571f",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u7533',
                                new Pair(
                                        "\u91d1",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u9149',
                                new Pair(
                                        "\u91d1",
                                        Boolean.FALSE
                                )
                        ),

                        new Pair(
                                '\u620c',
                                new Pair(
                                        "\u571f",
                                        Boolean.TRUE
                                )
                        ),

                        new Pair(
                                '\u4ea5',
                                new Pair(
                                        "\u6c34",
                                        Boolean.FALSE
                                )
                        )
                );
    }

    /**
     * Returns the element string for ganZhi, or null if it is in neither table; the Boolean half
     * of each Pair is dropped. For the first stemByChar key, the first map answers with the first
     * string in elementNames. For the first branchByChar key, the first map misses and the second
     * returns the last string. A character such as 'A' misses both and yields null.
     */
    public static String elementName(char ganZhi) {
        String str = null;

        Pair pair = (Pair)((Map) stemByChar).get((char) ganZhi);
        // A hit always carries a non-null string, since every table value is built with one, so
        // any stem key returns here.
        if (pair != null) {
            str = (String) pair.getFirst();

            if (str != null) {
                return str;
            }
        }

        // Reuses pair for the second lookup; a null here means ganZhi is in neither table.
        String name =
                ((Pair) (pair = (Pair) ((Map) branchByChar).get(ganZhi))) != null
                        ? ((String) pair.getFirst()) : null;

        return name;
    }
}
