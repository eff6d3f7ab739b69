/*
 * Returns GuaCastResponseSerializer.INSTANCE under the B3.a_2 type; holds no state.
 */
package app.divination;

public final class SerializerAccessorR0 {
    public final B3.a_2 serializer() {
        return GuaCastResponseSerializer.INSTANCE;
    }
}
