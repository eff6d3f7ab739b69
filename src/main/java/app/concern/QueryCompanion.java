package app.concern;

public final class QueryCompanion {

    public final B3.a_2 serializer() {
        return MemoryUnderstandingSerializer.INSTANCE;
    }
}
