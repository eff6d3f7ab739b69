/*
 * Named font family whose first constructor argument goes into name and whose second is what
 * toString returns; for example, Serif prints "FontFamily.Serif".
 */
package app.font;

public final class NamedFontFamily extends FontFamily {
    public final String name;
    public final String displayName;

    public NamedFontFamily(String key, String name) {
        this.name = key;
        this.displayName = name;
    }

    @Override
    public final String toString() {
        return this.displayName;
    }
}
