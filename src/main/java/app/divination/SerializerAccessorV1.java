/*
 * Hands back MonthSerializer.INSTANCE as a B3.a_2; the accessor keeps no state.
 */
package app.divination;

public final class SerializerAccessorV1 {
    public final B3.a_2 serializer() {
        return MonthSerializer.INSTANCE;
    }
}
