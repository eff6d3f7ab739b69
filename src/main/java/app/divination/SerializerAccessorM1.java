/*
 * Returns LedgerItemSerializer.INSTANCE, typed as a kotlinx KSerializer, on every call.
 */
package app.divination;

public final class SerializerAccessorM1 {
    public final kotlinx.serialization.KSerializer serializer() {
        return LedgerItemSerializer.INSTANCE;
    }
}
