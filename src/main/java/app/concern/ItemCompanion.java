package app.concern;

public final class ItemCompanion {

    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the one plugin serializer of LifeEventCategory and creates nothing per call.
        return LifeEventCategory.Companion.serializer();
    }
}
