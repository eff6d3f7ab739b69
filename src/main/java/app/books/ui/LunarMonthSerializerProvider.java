/*
 * Returns the shared LunarTableSerializer instance on every call.
 */
package app.books.ui;

import serialization.Serializer;

public final class LunarMonthSerializerProvider {

    public final Serializer serializer() {
        return LunarTableSerializer.INSTANCE;
    }
}
