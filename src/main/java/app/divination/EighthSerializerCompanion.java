/*
 * Returns the shared LiuyaoYongShenSerializer instance, typed as B3.a_2.
 */
package app.divination;

public final class EighthSerializerCompanion {
    public final B3.a_2 serializer() {
        return LiuyaoYongShenSerializer.INSTANCE;
    }
}
