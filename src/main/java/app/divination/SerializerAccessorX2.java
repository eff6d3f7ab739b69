/*
 * Gives PatternSerializer.INSTANCE, typed B3.a_2, from an accessor with no fields.
 */
package app.divination;

public final class SerializerAccessorX2 {
    public final B3.a_2 serializer() {
        return PatternSerializer.INSTANCE;
    }
}
