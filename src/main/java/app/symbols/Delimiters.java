/*
 * Exposes the compile-time constant NO_FLAGS, equal to 0.
 */
package app.symbols;

public abstract class Delimiters {

    public static final int NO_FLAGS = 0;

    static {
        String input = "+#&.-_'";
        input.toCharArray();
    }
}
