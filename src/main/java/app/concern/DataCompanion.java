package app.concern;

public final class DataCompanion {

    /**
     * Returns the one plugin serializer of LifeEvent rather than building a new one.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return LifeEvent.Companion.serializer();
    }
}
