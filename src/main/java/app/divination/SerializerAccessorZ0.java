/*
 * Supplies DerivedSerializer.INSTANCE as B3.a_2; nothing is stored in this accessor.
 */
package app.divination;

public final class SerializerAccessorZ0 {
    public final B3.a_2 serializer() {
        return DerivedSerializer.INSTANCE;
    }
}
