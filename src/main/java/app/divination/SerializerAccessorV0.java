/*
 * Hands back BenSerializer.INSTANCE as a B3.a_2; the accessor keeps no state.
 */
package app.divination;

public final class SerializerAccessorV0 {
    public final B3.a_2 serializer() {
        return BenSerializer.INSTANCE;
    }
}
