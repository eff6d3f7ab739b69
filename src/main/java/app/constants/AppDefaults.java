/*
 * Holds one shared k_2 value, built once from the constant 3.
 */
package app.constants;

import K0.k_2;

public abstract class AppDefaults {

    public static final k_2 settings =
            new k_2(3)
    ;

}
