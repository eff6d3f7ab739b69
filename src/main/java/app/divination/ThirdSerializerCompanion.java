/*
 * Hands kotlinx.serialization the single shared SideSerializer instance.
 */
package app.divination;

public final class ThirdSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return SideSerializer.INSTANCE;
    }
}
