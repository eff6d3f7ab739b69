/*
 * Supplies RoleSerializer.INSTANCE as B3.a_2; nothing is stored in this accessor.
 */
package app.divination;

public final class SerializerAccessorY1 {
    public final B3.a_2 serializer() {
        return RoleSerializer.INSTANCE;
    }
}
