/*
 * Fixed ResolvedFont: getValue and isSynthetic return exactly the value and flag given to the
 * constructor, and neither can change because both fields are final.
 */
package app.font;

public final class ResolvedFontValue implements ResolvedFont {
    public final Object value;
    public final boolean synthetic;

    public ResolvedFontValue(Object value, boolean synthetic) {
        this.value = value;
        this.synthetic = synthetic;
    }

    @Override
    public boolean isSynthetic() {
        return this.synthetic;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
