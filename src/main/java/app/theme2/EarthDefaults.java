package app.theme2;

import T.a_2;

public abstract class EarthDefaults {

    public static final a_2 earthDefaults;

    static {
        SlotLambda result =
                SlotLambda.loadingTextSlot;

        // Built once at class load around SlotLambda.loadingTextSlot; the int passes through
        // unchanged.
        earthDefaults =
                new a_2(
                        -220407160,
                        result,
                        false
                );
    }
}
