/*
 * Returns LiuyaoMetaSerializer.INSTANCE typed as B3.a_2; the class keeps no fields.
 */
package app.divination;

public final class SerializerAccessorS1 {
    public final B3.a_2 serializer() {
        return LiuyaoMetaSerializer.INSTANCE;
    }
}
