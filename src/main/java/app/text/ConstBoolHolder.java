package app.text;

import L.b1_2;

public final class ConstBoolHolder
        implements b1_2 {

    public final boolean value;

    public ConstBoolHolder(boolean value) {
        this.value = value;
    }

    /**
     * Always the constructor's boolean, boxed; it cannot change after construction.
     */
    @Override
    public final Object getValue() {
        return this.value;
    }
}
