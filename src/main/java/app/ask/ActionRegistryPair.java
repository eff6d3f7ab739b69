package app.ask;

/**
 * Both instances are created once at class load and shared.
 */
public abstract class ActionRegistryPair {
    public static final T.a_2 openAction =
            new T.a_2(1070582184, ActionButtonContent.EmptyContentSlotA, false);

    public static final T.a_2 closeAction =
            new T.a_2(-177884472, ActionButtonContent.EmptyContentSlotB, false);
}
