/*
 * Gives GuaChartSerializer.INSTANCE, typed B3.a_2, from an accessor with no fields.
 */
package app.divination;

public final class SerializerAccessorX0 {
    public final B3.a_2 serializer() {
        return GuaChartSerializer.INSTANCE;
    }
}
