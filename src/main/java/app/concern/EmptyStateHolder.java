/*
 * One static Compose int state, starting at 0, shared by every caller.
 */
package app.concern;

public abstract class EmptyStateHolder {

    public static final androidx.compose.runtime.MutableIntState emptyState = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
}
