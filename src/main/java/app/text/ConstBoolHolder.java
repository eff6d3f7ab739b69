/*
 * A State whose value is fixed at construction; getValue boxes it to a Boolean on each read.
 */
package app.text;

import androidx.compose.runtime.State;

public final class ConstBoolHolder
        implements State {

    public final boolean value;

    public ConstBoolHolder(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
