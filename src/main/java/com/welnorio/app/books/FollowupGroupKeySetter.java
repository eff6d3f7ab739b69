package com.welnorio.app.books;

import android.content.Context;

import app.ask.PeriodicQuoteSource;

/**
 * One-argument dispatcher over eighteen handlers that share a single state. Kind fixes the type
 * the argument must have (String, Reading, Context and others), and a mismatch throws
 * ClassCastException.
 */
public final class FollowupGroupKeySetter implements h3.c_2 {
    public final int kind;
    public final L.h0_2 state;

    public FollowupGroupKeySetter(L.h0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        switch (this.kind) {
            case 0:
                result = AnnualBookReaderKt$AnnualBookPages$10$2$3$2$1$1$9.onFollowupGroupKeyChanged(this.state, (String) argument);
                return result;
            case 1:
                result = BookShelfRowsKt$RenameBookDialog$3.onNameChange(this.state, (String) argument);
                return result;
            case 2:
                // Cases 2 and 3 take layout coordinates as u0.p_2 rather than text.
                result = BooksScreenKt$BooksScreen$27$2.setContentCoords(this.state, (u0.p_2) argument);
                return result;
            case 3:
                result = BooksScreenKt$BooksScreen$27$2.setTopicsCoords(this.state, (u0.p_2) argument);
                return result;
            case 4:
                result = BooksScreenKt$BooksScreen$27$2.setQuery(this.state, (String) argument);
                return result;
            case 5:
                result = MonthlyBookReaderKt$MonthlyBookPages$9$2$3$2$1$1$7.setFollowupTopic(this.state, (MonthlyFollowupTopic) argument);
                return result;
            case 6:
                result = PeriodicFollowupKt$PeriodicFollowupScreen$7$1$1$2$2.onEditorChange(this.state, (String) argument);
                return result;
            case 7:
                result = PersonalBookReaderKt$PersonalBookPages$7.onChartLoadFailed(this.state, (Throwable) argument);
                return result;
            case 8:
                result = SynastryReaderKt$SynastryReaderPages$4$3$1$1$1$2$1.selectMode(this.state, (SynastryDetailMode) argument);
                return result;
            case 9:
                result = BooksScreenKt.setSelectedReading(this.state, (Reading) argument);
                return result;
            case 10:
                result = BooksScreenKt.setDeleteReading(this.state, (Reading) argument);
                return result;
            case 11:
                result = DevDivinationPreviewKt.updatePreviewState(this.state, (PeriodicQuoteSource) argument);
                return result;
            case 12:
                result = PeriodicFollowupKt.setEditorText(this.state, (String) argument);
                return result;
            case 13:
                result = PeriodicQuoteHost.forwardQuote(this.state, (PeriodicQuoteSource) argument);
                return result;
            case 14:
                // Returns whatever createSelectableQuoteView builds from the Context, not an
                // update of state alone.
                result = SelectableBookTextKt.createSelectableQuoteView(this.state, (Context) argument);
                return result;
            case 15:
                result = SynastryReaderKt.setLocateState(this.state, (PeriodicQuoteSource) argument);
                return result;
            case 16:
                result = SynastryResultKt.SynastryProse(this.state, (R0.j_2) argument);
                return result;
            // Any kind of 17 or more ends here and expects a Reading.
            default:
                result = WebShellKt.onReadingPicked(this.state, (Reading) argument);
                return result;
        }
    }
}
