/*
 * Wraps a single snapshot-backed integer state, created with each holder and starting at 0.
 */
package app.login;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

public final class StateHolder {
    public final MutableIntState state;
    public StateHolder() {
        this.state = SnapshotIntStateKt.mutableIntStateOf(0);
    }
}
