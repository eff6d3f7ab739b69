package app.ask;

/**
 * Holds a single shared instance, created once when the class loads.
 */
public abstract class ActionRegistrySingle {

    public static final T.a_2 backAction =
            new T.a_2(-401263279, ActionButtonContent.CloseButton, false);
}
