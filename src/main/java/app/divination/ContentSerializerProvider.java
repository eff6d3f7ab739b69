/*
 * Returns BianSerializer.INSTANCE as the serializer, typed as B3.a_2.
 */
package app.divination;

public final class ContentSerializerProvider {
    public final B3.a_2 serializer() {
        return BianSerializer.INSTANCE;
    }
}
