package app.theme2;

import T.a_2;

public abstract class ElementDefaults {

    public static final a_2 fireDefaults;

    static {

        SlotLambda slot =
                SlotLambda.emptySlot;

        // Built once at class load around SlotLambda.emptySlot; the int passes through unchanged.
        fireDefaults =
                new a_2(
                        1763760876,
                        slot,
                        false
                );
    }
}
