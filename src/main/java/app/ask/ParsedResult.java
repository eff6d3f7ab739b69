/*
 * Immutable pair of a block list and a suggestion list, with value-based equality, hashing and a
 * Parsed(...) text form.
 */
package app.ask;

import java.util.ArrayList;
import java.util.List;

public final class ParsedResult {
    public final ArrayList blocks;
    public final List suggestions;

    public ParsedResult(ArrayList blocks, List suggestions) {
        this.blocks = blocks;
        this.suggestions = suggestions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParsedResult)) {
            return false;
        }
        ParsedResult parsedResult = (ParsedResult) other;
        if (!this.blocks.equals(parsedResult.blocks)) {
            return false;
        }
        if (!this.suggestions.equals(parsedResult.suggestions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the blocks hash plus the suggestions hash; for example, hashes of 2
        // and 5 give 67.
        int hash = this.blocks.hashCode() * 31;
        return this.suggestions.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Parsed(blocks=" + this.blocks + ", suggestions=" + this.suggestions + ")";
    }
}
