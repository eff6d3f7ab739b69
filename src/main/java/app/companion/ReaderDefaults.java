/*
 * Builds one shared a_2 value when the class loads, from a fixed integer, the CompanionListItem
 * singleton and false.
 */
package app.companion;

import T.a_2;

public abstract class ReaderDefaults {

    public static final a_2 defaultTheme;

    static {
        CompanionListItem instance =
                CompanionListItem.instance;

        defaultTheme =
                new a_2(
                        -1469614486,
                        instance,
                        false
                );
    }
}
