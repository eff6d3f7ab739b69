/*
 * Decides from successive scroll offsets whether a header should be collapsed. Between calls it
 * keeps the previous offset and the signed distance travelled in the current direction. Callers
 * feed each new offset to receive and then read getCollapsed.
 */
package com.welnorio.app.books;

public final class BookReaderScrollState {
    public static final int $stable = 8;

    private Float previous;

    private boolean collapsed;

    private float travel;

    public final boolean getCollapsed() {
        return collapsed;
    }

    // Collapses after enough downward travel away from the top; expands near the top or on upward travel.
    public final void receive(float offset) {
        if (Float.isInfinite(offset)) return;
        if (Float.isNaN(offset)) return;
        float clamped = Math.max(0.0f, offset);
        Float prev = previous;
        previous = clamped;
        if (clamped <= 24.0f) {
            collapsed = false;
            travel = 0.0f;
            return;
        }
        if (prev == null) return;
        float delta = clamped - prev;
        if (Math.abs(delta) < 1.0f) return;
        // A change of direction discards the travel built up the other way. For example, travel 10
        // followed by delta -3 resets travel to 0 and leaves it at -3.
        if (!(delta > 0.0f) != !(travel > 0.0f)) travel = 0.0f;
        travel += delta;
        // Example: prev 90, offset 100 and earlier travel 15 give 15 + 10 = 25, which is at least
        // 22, so the header collapses.
        if (clamped > 80.0f && travel >= 22.0f) {
            collapsed = true;
            travel = 0.0f;
        } else if (travel <= -16.0f) {
            collapsed = false;
            travel = 0.0f;
        }
    }
}
