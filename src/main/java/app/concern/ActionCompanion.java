package app.concern;

public final class ActionCompanion {

    public final B3.a_2 serializer() {
        // Returns the one LifeEventDaYunSerializer instance and creates nothing per call.
        return LifeEventDaYunSerializer.INSTANCE;
    }
}
