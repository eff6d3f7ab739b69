package app.theme2;

import K0.F;
import K0.r_2;
import K0.y_2;
import K0.z_2;

import V2.l_2;

public abstract class StyleDefaults {

    public static final r_2 defaultStyle;

    static {
        z_2 weight =
                z_2.m;

        F entry =
                new F(
                        weight,
                        0,
                        new y_2(),
                        0
                );

        // A single F entry, made of z_2.m, two zero ints and a fresh y_2, goes through l_2.j0 into
        // the style.
        defaultStyle =
                new r_2(
                        l_2.j0(
                                entry
                        )
                );
    }
}
