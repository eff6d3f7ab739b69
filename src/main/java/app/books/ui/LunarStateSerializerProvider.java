/*
 * Returns the shared CityBookSerializer instance on every call.
 */
package app.books.ui;

import serialization.Serializer;

public final class LunarStateSerializerProvider {

    public final Serializer serializer() {
        return CityBookSerializer.INSTANCE;
    }
}
