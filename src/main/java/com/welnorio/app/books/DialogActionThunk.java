/*
 * Defers one of six dialog or launcher calls as a no-argument function and keeps their arguments
 * in three untyped slots: payload, state and callback. The first two constructors fix kind at 5
 * and 1 and place their typed arguments. The third takes payload, callback, state in that order
 * plus an explicit kind. invoke casts the slots to what the chosen call needs, so a slot filled
 * with the wrong type fails only when the thunk runs.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;
import app.ask.FollowupCreditsBlock;
import app.ask.PeriodicQuoteSource;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

// Zero-arg confirm/launcher thunks dispatched by remembered lambdas.
public final class DialogActionThunk implements Function0 {
    /**
     * 0 runs confirmRename, 1 invokeDismissAndShare, 2 openTopUpPage, 3 exportPdfAction and 4
     * sendConsultationEvent; 5 and any other value run selectLocateAndBump.
     */
    public final int kind;
    public final Object payload;
    public final Object state;
    public final Object callback;

    /**
     * Matches the default branch, which reads payload as PeriodicQuoteSource, state as
     * MutableState and callback as MutableIntState.
     */
    public DialogActionThunk(PeriodicQuoteSource payload, MutableState state, MutableIntState callback) {
        this.kind = 5;
        this.payload = payload;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Matches kind 1, which passes callback first, then payload as Context and state as the
     * String.
     */
    public DialogActionThunk(Function0 callback, Context payload, String state) {
        this.kind = 1;
        this.callback = callback;
        this.payload = payload;
        this.state = state;
    }

    /**
     * Parameter order is payload, callback, state, unlike the field order. Kind 4, for example,
     * expects callback to hold a String and state a Reading.
     */
    public DialogActionThunk(Object payload, Object callback, Object state, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.callback = callback;
        this.state = state;
    }

    @Override public Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableState state = (MutableState) this.state;
                return BookShelfRowsKt.confirmRename((Function1) payload, (Function0) callback, state);
            }
            case 1: {
                String text = (String) this.state;
                return PeriodicExportsKt.invokeDismissAndShare((Function0) callback, (Context) payload, text);
            }
            case 2: {
                MutableState mutableState = (MutableState) this.state;
                return PeriodicFollowupKt.openTopUpPage((Context) payload, (FollowupCreditsBlock) callback, mutableState);
            }
            case 3: {
                // Kind 3 passes the CoroutineScope from state last, after the export state from
                // payload and the Context from callback.
                CoroutineScope scope = (CoroutineScope) this.state;
                return PeriodicExportsState.exportPdfAction((PeriodicExportsState) payload, (Context) callback, scope);
            }
            case 4: {
                String sessionId = (String) callback;
                Reading book = (Reading) state;
                return ReaderScreenKt.sendConsultationEvent((AccountViewModel) payload, sessionId, book);
            }
            default:
                return SynastryReaderKt.selectLocateAndBump((PeriodicQuoteSource) payload, (MutableState) state, (MutableIntState) callback);
        }
    }
}
