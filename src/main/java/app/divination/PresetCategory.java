/*
 * Value type pairing a key and label with a list of questions; equality and hashing cover all
 * three fields.
 */
package app.divination;

import java.util.ArrayList;

public final class PresetCategory {
    public final String key;
    public final String label;
    public final ArrayList questions;

    public PresetCategory(String str, String str2, ArrayList arrayList) {
        this.key = str;
        this.label = str2;
        this.questions = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PresetCategory)) {
            return false;
        }
        PresetCategory category = (PresetCategory) obj;
        // A null key, label or questions on this object throws NullPointerException here.
        return this.key.equals(category.key) && this.label.equals(category.label) && this.questions.equals(category.questions);
    }

    public final int hashCode() {
        // Combines key, label and questions with multiplier 31; for hashes 1, 2 and 3 it gives
        // (1*31+2)*31+3 = 1026, and large values wrap on overflow.
        return this.questions.hashCode() + (this.key.hashCode() * 31 + this.label.hashCode()) * 31;
    }

    public final String toString() {
        return "Category(key=" + this.key + ", label=" + this.label + ", questions=" + this.questions + ")";
    }
}
