/*
 * Holds a list of categories as a value whose equality, hash code and string form all come from
 * that list alone.
 */
package app.divination;

import app.theme.ThemeComponent;
import java.util.ArrayList;

public final class DivinationPresets {
    public static final ThemeComponent EMPTY_SERIALIZER = new ThemeComponent(3);
    public final ArrayList categories;

    public DivinationPresets(ArrayList arrayList) {
        this.categories = arrayList;
    }

    public final boolean equals(Object obj) {
        // A null categories list makes equals and hashCode throw NullPointerException.
        return this == obj || ((obj instanceof DivinationPresets) && this.categories.equals(((DivinationPresets) obj).categories));
    }

    public final int hashCode() {
        return this.categories.hashCode();
    }

    public final String toString() {
        return "DivinationPresets(categories=" + this.categories + ")";
    }
}
