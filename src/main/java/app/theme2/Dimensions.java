/*
 * Holds a single shared constant, the default icon size of 56.
 */
package app.theme2;

public abstract class Dimensions {
    public static final float defaultIconSize = 56;
}
