/*
 * Hands kotlinx.serialization the single shared QimenZhiFuSerializer instance.
 */
package app.divination;

public final class SeventhSerializerCompanion {
    public final kotlinx.serialization.KSerializer serializer() {
        return QimenZhiFuSerializer.INSTANCE;
    }
}
