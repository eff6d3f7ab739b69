package app.concern;

public final class DataCompanion {

    /**
     * Returns the one LifeEventSerializer instance rather than building a new one.
     */
    public final B3.a_2 serializer() {
        return LifeEventSerializer.INSTANCE;
    }
}
