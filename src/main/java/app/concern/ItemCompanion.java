package app.concern;

public final class ItemCompanion {

    public final B3.a_2 serializer() {
        // Returns the one LifeEventCategorySerializer instance and creates nothing per call.
        return LifeEventCategorySerializer.INSTANCE;
    }
}
