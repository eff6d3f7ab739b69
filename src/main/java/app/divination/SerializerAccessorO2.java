/*
 * Gives back MaXingSerializer.INSTANCE, typed as a kotlinx KSerializer, each call.
 */
package app.divination;

public final class SerializerAccessorO2 {
    public final kotlinx.serialization.KSerializer serializer() {
        return MaXingSerializer.INSTANCE;
    }
}
