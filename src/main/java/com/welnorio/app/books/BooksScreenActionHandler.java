/*
 * Captures a CoroutineScope, an AccountViewModel and six MutableState values and, when called with
 * a ProfileSummary, forwards them with it to one of two BooksScreenKt functions. Variant 0 calls
 * openCreatedProfileInProfiles, and any other variant calls openCreatedProfileDefault. Both
 * receive the eight captured values in declaration order, with the argument last.
 */
package com.welnorio.app.books;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import app.account.AccountViewModel;
import app.net.ProfileSummary;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class BooksScreenActionHandler implements Function1 {
    public final int variant;
    /**
     * Holds a CoroutineScope and is the first argument of both targets.
     */
    public final CoroutineScope bookStore;
    public final MutableState pageState;
    public final MutableState chapterState;
    public final AccountViewModel settings;
    public final MutableState bookmarkState;
    public final MutableState noteState;
    public final MutableState highlightState;
    public final MutableState selectionState;

    /**
     * Variant is the last constructor argument. The other eight arguments map one-to-one onto the
     * fields in the order they are passed on.
     */
    public BooksScreenActionHandler(CoroutineScope bookStore, MutableState pageState, MutableState chapterState, AccountViewModel settings, MutableState bookmarkState, MutableState noteState, MutableState highlightState, MutableState selectionState, int variant) {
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
        switch (variant) {
            case 0: {
                // The argument is cast to ProfileSummary before the call, so any other type throws
                // ClassCastException. A null passes the cast and reaches the target as null.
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
