/*
 * Holds four packed color values for drawer text, secondary text, muted text and borders. Value
 * equality, hashing and a readable string are all built through Color2 helpers.
 */
package app.reading;

/** Ink set for the drawer. */
public final class DrawerInk {
    public final long text;
    public final long secondary;
    public final long muted;
    public final long border;

    public DrawerInk(long text, long secondary, long muted, long border) {
        this.text = text;
        this.secondary = secondary;
        this.muted = muted;
        this.border = border;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DrawerInk)) return false;
        DrawerInk other = (DrawerInk) o;
        // Colors are compared field by field with Color2.same rather than ==, and all four must
        // match.
        return graphics.Color2.same(this.text, other.text)
                && graphics.Color2.same(this.secondary, other.secondary)
                && graphics.Color2.same(this.muted, other.muted)
                && graphics.Color2.same(this.border, other.border);
    }

    @Override
    public final int hashCode() {
        int i = graphics.Color2.stable;
        // Starts from text's hash times 31 and folds in secondary and then muted through mixHash
        // with multiplier 31. It then adds border's hash, so every field compared in equals feeds
        // the hash.
        return Long.hashCode(this.border)
                + builders.BuilderHelpers.mixHash(builders.BuilderHelpers.mixHash(Long.hashCode(this.text) * 31, 31, this.secondary), 31, this.muted);
    }

    @Override
    public final String toString() {
        String a = graphics.Color2.describe(this.text);
        String b = graphics.Color2.describe(this.secondary);
        String c = graphics.Color2.describe(this.muted);
        // Produces DrawerInk(text=..., secondary=..., muted=..., border=...), with each color
        // rendered by Color2.describe.
        return builders.BuilderHelpers.finish(builders.BuilderHelpers.start("DrawerInk(text=", a, ", secondary=", b, ", muted="), c, ", border=", graphics.Color2.describe(this.border), ")");
    }
}
