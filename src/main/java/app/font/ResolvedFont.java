/*
 * A State that also reports isSynthetic, which FontResolver checks before reusing or caching a
 * font.
 */
package app.font;

import L.State;

public interface ResolvedFont extends State {
    boolean isSynthetic();
}
