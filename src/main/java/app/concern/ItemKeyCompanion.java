package app.concern;

public final class ItemKeyCompanion {
    public final B3.a_2 serializer() {
        return MemorySuggestEventSerializer.INSTANCE;
    }
}
