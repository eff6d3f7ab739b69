/*
 * Holds the opened profile's id in one static field shared across the process. It starts as null,
 * and each setter call overwrites it for every reader.
 */
package com.welnorio.app.books;

final class BookShelfSession {
    public static final BookShelfSession INSTANCE = new BookShelfSession();

    private static String openedProfileId;

    private BookShelfSession() {}

    public final String getOpenedProfileId() {
        return openedProfileId;
    }

    public final void setOpenedProfileId(String openedProfileId) {
        BookShelfSession.openedProfileId = openedProfileId;
    }
}
