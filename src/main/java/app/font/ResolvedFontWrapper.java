/*
 * ResolvedFont backed by a FontResult that reads the result's synthetic field and getValue on
 * every call, rather than copying them at construction.
 */
package app.font;

import L.State;

public final class ResolvedFontWrapper implements ResolvedFont, State {
    public final FontResult font;

    public ResolvedFontWrapper(FontResult font) {
        this.font = font;
    }

    @Override
    public boolean isSynthetic() {
        return this.font.synthetic;
    }

    @Override
    public Object getValue() {
        return this.font.getValue();
    }
}
