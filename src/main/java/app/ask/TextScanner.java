package app.ask;

public final class TextScanner {
    public String text;
    public boolean started;
    public boolean done;
    public String current;
    public StringBuilder buffer;
    public int position;
    public double first;
    public double second;
    public boolean valid;

    /**
     * False once position reaches the buffer length, e.g. 3 of 3; buffer must be non-null.
     */
    public final boolean hasMore() {
        return this.position < this.buffer.length();
    }
}
