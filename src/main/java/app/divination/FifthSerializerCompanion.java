/*
 * Hands kotlinx.serialization the single shared LiuyaoTimingSerializer instance.
 */
package app.divination;

public final class FifthSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return LiuyaoTimingSerializer.INSTANCE;
    }
}
