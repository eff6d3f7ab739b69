package com.welnorio.app.books;

import app.account.AccountViewModel;
import app.net.ProfileSummary;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BooksScreenActionHandler implements h3.c_2 {
    public final int variant;
    public final s3.v_2 bookStore;
    public final L.h0_2 pageState;
    public final L.h0_2 chapterState;
    public final AccountViewModel settings;
    public final L.h0_2 bookmarkState;
    public final L.h0_2 noteState;
    public final L.h0_2 highlightState;
    public final L.h0_2 selectionState;

    /**
     * Variant is the last parameter. Both targets receive the eight captured values in this same
     * order.
     */
    public BooksScreenActionHandler(s3.v_2 bookStore, L.h0_2 pageState, L.h0_2 chapterState, AccountViewModel settings, L.h0_2 bookmarkState, L.h0_2 noteState, L.h0_2 highlightState, L.h0_2 selectionState, int variant) {
        this.variant = variant;
        this.bookStore = bookStore;
        this.pageState = pageState;
        this.chapterState = chapterState;
        this.settings = settings;
        this.bookmarkState = bookmarkState;
        this.noteState = noteState;
        this.highlightState = highlightState;
        this.selectionState = selectionState;
    }


    @Override
    public Object invoke(Object arg) {
        // Both branches pass identical captures and differ only in the target. Variant 0 calls
        // openCreatedProfileInProfiles and any other value calls openCreatedProfileDefault.
        switch (variant) {
            case 0: {
                // The argument must be a ProfileSummary or null; any other type throws
                // ClassCastException here.
                ProfileSummary receiver = (ProfileSummary) arg;
                return BooksScreenKt.openCreatedProfileInProfiles(this.bookStore, this.pageState, this.chapterState, this.settings, this.bookmarkState, this.noteState, this.highlightState, this.selectionState, receiver);
            }
            default: {
                ProfileSummary receiver = (ProfileSummary) arg;
                return BooksScreenKt.openCreatedProfileDefault(this.bookStore, this.pageState, this.chapterState, this.settings, this.bookmarkState, this.noteState, this.highlightState, this.selectionState, receiver);
            }
        }
    }
}
