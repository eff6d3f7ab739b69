package app.concern;

public abstract class EmptyStateHolder {

    /**
     * Created once when the class loads, starting from 0, and shared by every user.
     */
    public static final L.l0_2 emptyState = L.d_2.O(0);
}
