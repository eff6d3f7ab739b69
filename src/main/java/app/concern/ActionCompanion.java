package app.concern;

public final class ActionCompanion {

    public final kotlinx.serialization.KSerializer serializer() {
        // Returns the one plugin serializer of LifeEventDaYun and creates nothing per call.
        return LifeEventDaYun.Companion.serializer();
    }
}
