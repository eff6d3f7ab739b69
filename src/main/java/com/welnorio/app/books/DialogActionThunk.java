package com.welnorio.app.books;

import app.account.AccountViewModel;
import app.ask.FollowupCreditsBlock;
import app.ask.PeriodicQuoteSource;

import android.content.Context;

// Zero-arg confirm/launcher thunks dispatched by remembered lambdas.
public final class DialogActionThunk implements h3.Function0 {
    /**
     * payload, state and callback hold different types per kind: 0 confirms a rename, 1 dismisses
     * and shares, 2 opens the top-up page, 3 exports a PDF, 4 sends a consultation event, and 5 or
     * any other value selects, locates and bumps. A wrong type for the kind throws
     * ClassCastException when invoked.
     */
    public final int kind;
    public final Object payload;
    public final Object state;
    public final Object callback;

    public DialogActionThunk(PeriodicQuoteSource payload, L.MutableState state, L.e0_2 callback) {
        this.kind = 5;
        this.payload = payload;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Argument order differs from the fields: callback comes first, then the Context payload and
     * the shared text, which is stored in state.
     */
    public DialogActionThunk(h3.Function0 callback, Context payload, String state) {
        this.kind = 1;
        this.callback = callback;
        this.payload = payload;
        this.state = state;
    }

    /**
     * Kinds 0, 2, 3 and 4 can only be built through this constructor.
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
                L.MutableState state = (L.MutableState) this.state;
                return BookShelfRowsKt$RenameBookDialog$1.confirmRename((h3.Function1) payload, (h3.Function0) callback, state);
            }
            case 1: {
                String text = (String) this.state;
                return PeriodicExportsKt$ShareNoteDialog$1.invokeDismissAndShare((h3.Function0) callback, (Context) payload, text);
            }
            case 2: {
                L.MutableState mutableState = (L.MutableState) this.state;
                return PeriodicFollowupKt$PeriodicFollowupScreen$7$1$1$5$1.openTopUpPage((Context) payload, (FollowupCreditsBlock) callback, mutableState);
            }
            case 3: {
                s3.v_2 scope = (s3.v_2) this.state;
                return PeriodicExportsState.exportPdfAction((PeriodicExportsState) payload, (Context) callback, scope);
            }
            case 4: {
                // For this kind callback holds the session id and state holds the Reading.
                String sessionId = (String) callback;
                Reading book = (Reading) state;
                return ReaderScreenKt.sendConsultationEvent((AccountViewModel) payload, sessionId, book);
            }
            default:
                return SynastryReaderKt.selectLocateAndBump((PeriodicQuoteSource) payload, (L.MutableState) state, (L.e0_2) callback);
        }
    }
}
