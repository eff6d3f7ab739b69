/*
 * serializer() returns ChapterState.INSTANCE, the same object on every call.
 */
package app.concern;

import B3.KSerializer;

public final class PageStateCompanion {
    public final KSerializer serializer() {
        return ChapterState.INSTANCE;
    }
}
