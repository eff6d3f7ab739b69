/*
 * Returns KongWangSerializer.INSTANCE as a kotlinx KSerializer for callers needing it.
 */
package app.divination;

public final class SerializerAccessorL2 {
    public final kotlinx.serialization.KSerializer serializer() {
        return KongWangSerializer.INSTANCE;
    }
}
