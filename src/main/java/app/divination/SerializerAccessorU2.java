/*
 * Returns PalaceSerializer.INSTANCE typed as B3.a_2; the class keeps no fields.
 */
package app.divination;

public final class SerializerAccessorU2 {
    public final B3.a_2 serializer() {
        return PalaceSerializer.INSTANCE;
    }
}
