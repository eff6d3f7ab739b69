/*
 * Mutable scan state. hasMore reports whether position is still below the buffer's length, so
 * buffer must be set before it is called.
 */
package app.ask;

public final class TextScanner {
    public String text;
    public boolean inQuotes;
    public boolean done;
    public String name;
    public StringBuilder buffer;
    public int position;
    public double startValue;
    public double endValue;
    public boolean escaped;

    public final boolean hasMore() {
        return this.position < this.buffer.length();
    }
}
