package app.theme2;

import java.util.List;
import java.util.Map;

import U2.i_2;

import V2.n_2;
import V2.C_2;

public abstract class ElementLookup {
    /**
     * The five element strings, in this order. Every value in both maps below uses one of them.
     */
    public static final List elementNames =
            n_2.w0(
                    new String[]{
                            "\u6728", "\u706b", "\u571f", "\u91d1", "\u6c34"
                    }
            );

    /**
     * Ten characters, each mapped to an element string and a flag. Flags alternate TRUE, FALSE in
     * listed order, and each element string appears exactly twice.
     */
    public static final Object stemByChar;
    public static final Object branchByChar;

    static {
        stemByChar =
                C_2.t0(
                        new i_2(
                                '\u7532',
                                new i_2(
                                        "\u6728",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u4e59',
                                new i_2(
                                        "\u6728",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u4e19',
                                new i_2(
                                        "\u706b",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u4e01',
                                new i_2(
                                        "\u706b",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u620a',
                                new i_2(
                                        "\u571f",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u5df1',
                                new i_2(
                                        "\u571f",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u5e9a',
                                new i_2(
                                        "\u91d1",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u8f9b',
                                new i_2(
                                        "\u91d1",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u58ec',
                                new i_2(
                                        "\u6c34",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u7678',
                                new i_2(
                                        "\u6c34",
                                        Boolean.FALSE
                                )
                        )
                );

        branchByChar =
                C_2.t0(
                        new i_2(
                                '\u5b50',
                                new i_2(
                                        "\u6c34",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u4e11',
                                new i_2(
                                        "\u571f",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u5bc5',
                                new i_2(
                                        "\u6728",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u536f',
                                new i_2(
                                        "\u6728",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u8fb0',
                                new i_2(
                                        "\u571f",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u5df3',
                                new i_2(
                                        "\u706b",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u5348',
                                new i_2(
                                        "\u706b",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u672a',
                                new i_2(
                                        "\u571f",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u7533',
                                new i_2(
                                        "\u91d1",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u9149',
                                new i_2(
                                        "\u91d1",
                                        Boolean.FALSE
                                )
                        ),

                        new i_2(
                                '\u620c',
                                new i_2(
                                        "\u571f",
                                        Boolean.TRUE
                                )
                        ),

                        new i_2(
                                '\u4ea5',
                                new i_2(
                                        "\u6c34",
                                        Boolean.FALSE
                                )
                        )
                );
    }

    public static String elementName(char ganZhi) {
        String str = null;

        // The stem map is checked first, so a character in both maps would resolve from it. The
        // two key sets shown do not overlap.
        i_2 pair = (i_2)((Map) stemByChar).get((char) ganZhi);
        if (pair != null) {
            // A stem entry whose string is null falls through to the branch lookup instead of
            // returning null.
            str = (String) pair.e;

            if (str != null) {
                return str;
            }
        }

        // Both gets box the char to Character, matching the char-literal keys; an int key would
        // never match.
        String name =
                ((i_2) (pair = (i_2) ((Map) branchByChar).get(ganZhi))) != null
                        ? ((String) pair.e) : null;

        return name;
    }
}
