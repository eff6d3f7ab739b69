package N3;

import java.io.IOException;

/** Runtime wrapper for an IOException; keeps the first and the latest one. */
public final class l_2 extends RuntimeException {

    public final IOException e;
    /**
     * Starts equal to e, but only this field can be reassigned later.
     */
    public IOException f;

    public l_2(IOException cause) {
        super(cause);
        this.e = cause;
        this.f = cause;
    }
}
