/*
 * Carries the screen state, settings, navigation and data handles of the periodic follow-up
 * screen, and when invoked with a list scope hands all twenty-three stored values plus that scope
 * to buildLazyColumn. It has a single behavior and no kind switch. The many L.h0_2 fields are
 * passed on untouched, so any reads and writes of them happen inside buildLazyColumn.
 */
package com.welnorio.app.books;

import app.theme2.InkPalette;
import app.account.AccountViewModel;
import app.ask.Owner;

import android.content.Context;

public final class PeriodicFollowupInvoker implements h3.c_2 {
    public final InkPalette session;
    public final L.h0_2 screenState;
    public final L.h0_2 fontState;
    public final L.h0_2 pageState;
    public final h3.c_2 onAction;

    public final String bookId;
    public final c0.f_2 settings;

    public final x0.L0_2 navigator;

    public final boolean isDarkTheme;
    public final String title;

    public final L.h0_2 scrollState;
    public final AccountViewModel chapter;
    public final L.h0_2 selectionState;
    public final L.h0_2 menuState;
    public final L.h0_2 dialogState;
    public final L.h0_2 bookmarkState;
    public final Context context;
    public final String language;
    public final Owner cover;
    public final s3.v_2 library;
    public final L.h0_2 progressState;
    public final L.h0_2 loadingState;
    public final L.h0_2 errorState;

    /**
     * Parameter order is exactly the order buildLazyColumn receives the values, so adding or
     * moving a field means changing the constructor, the field list and the call together.
     */
    public PeriodicFollowupInvoker(InkPalette session, L.h0_2 screenState, L.h0_2 fontState, L.h0_2 pageState, h3.c_2 onAction, String bookId, c0.f_2 settings, x0.L0_2 navigator, boolean isDarkTheme, String title, L.h0_2 scrollState, AccountViewModel chapter, L.h0_2 selectionState, L.h0_2 menuState, L.h0_2 dialogState, L.h0_2 bookmarkState, Context context, String language, Owner cover, s3.v_2 library, L.h0_2 progressState, L.h0_2 loadingState, L.h0_2 errorState) {
        super();
        this.session = session;
        this.screenState = screenState;
        this.fontState = fontState;
        this.pageState = pageState;
        this.onAction = onAction;
        this.bookId = bookId;
        this.settings = settings;
        this.navigator = navigator;
        this.isDarkTheme = isDarkTheme;
        this.title = title;
        this.scrollState = scrollState;
        this.chapter = chapter;
        this.selectionState = selectionState;
        this.menuState = menuState;
        this.dialogState = dialogState;
        this.bookmarkState = bookmarkState;
        this.context = context;
        this.language = language;
        this.cover = cover;
        this.library = library;
        this.progressState = progressState;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke(Object p) {
        // The argument must be an s.p_2 or the cast throws ClassCastException; it is passed last,
        // after every stored value.
        s.p_2 listScope = (s.p_2) p;
        return PeriodicFollowupKt.buildLazyColumn(this.session, this.screenState, this.fontState, this.pageState, this.onAction, this.bookId, this.settings, this.navigator, this.isDarkTheme, this.title, this.scrollState, this.chapter, this.selectionState, this.menuState, this.dialogState, this.bookmarkState, this.context, this.language, this.cover, this.library, this.progressState, this.loadingState, this.errorState, listScope);
    }
}
