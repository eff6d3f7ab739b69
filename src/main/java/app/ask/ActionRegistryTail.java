package app.ask;

/**
 * Holds a single shared instance, created once when the class loads.
 */
public abstract class ActionRegistryTail {

    public static final T.a_2 refreshAction =
            new T.a_2(-1115169126, ActionButtonContent.LazyItemSpacerXLarge, false);
}
