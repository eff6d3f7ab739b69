/*
 * Returns LineSerializer.INSTANCE, typed as B3.a_2, from a stateless accessor.
 */
package app.divination;

public final class SerializerAccessorP1 {
    public final B3.a_2 serializer() {
        return LineSerializer.INSTANCE;
    }
}
