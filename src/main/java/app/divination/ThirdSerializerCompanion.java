package app.divination;

public final class ThirdSerializerCompanion {
    public final B3.a_2 serializer() {
        // Returns the one shared SideSerializer instance on every call.
        return SideSerializer.instance;
    }
}
