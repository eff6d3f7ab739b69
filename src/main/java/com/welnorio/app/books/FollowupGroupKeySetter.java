/*
 * Wraps one captured MutableState as a one-argument callback, with kind choosing which static
 * helper receives the state and the argument. The state always goes first and the argument second,
 * cast to the type that helper expects. Cases 0, 1, 4, 6 and 12 take a String, and the others take
 * layout coordinates, a topic, a Throwable, a mode, a Reading, a quote source, a Context or an
 * IntSize. Any kind outside 0 to 16, including negatives, reaches the default onReadingPicked
 * call.
 */
package com.welnorio.app.books;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.IntSize;

import app.ask.PeriodicQuoteSource;

import kotlin.jvm.functions.Function1;

public final class FollowupGroupKeySetter implements Function1 {
    public final int kind;
    /**
     * Passed as the first argument to whichever helper kind selects.
     */
    public final MutableState state;

    public FollowupGroupKeySetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        // The argument is cast per case, so a callback built with one kind must only be invoked
        // with that case's argument type, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                result = AnnualBookReaderKt.onFollowupGroupKeyChanged(this.state, (String) argument);
                return result;
            case 1:
                result = BookShelfRowsKt.onNameChange(this.state, (String) argument);
                return result;
            case 2:
                // Cases 2 and 3 take layout coordinates rather than text.
                result = BooksScreenKt.setContentCoords(this.state, (LayoutCoordinates) argument);
                return result;
            case 3:
                result = BooksScreenKt.setTopicsCoords(this.state, (LayoutCoordinates) argument);
                return result;
            case 4:
                result = BooksScreenKt.setQuery(this.state, (String) argument);
                return result;
            case 5:
                result = MonthlyBookReaderKt.setFollowupTopic(this.state, (MonthlyFollowupTopic) argument);
                return result;
            case 6:
                result = PeriodicFollowupKt.onEditorChange(this.state, (String) argument);
                return result;
            case 7:
                result = PersonalBookReaderKt.onChartLoadFailed(this.state, (Throwable) argument);
                return result;
            case 8:
                result = SynastryReaderKt.selectMode(this.state, (SynastryDetailMode) argument);
                return result;
            case 9:
                // Cases 9, 10 and the default all take a Reading but hand it to different helpers,
                // so only the kind fixed at construction tells them apart.
                result = BooksScreenKt.setSelectedReading(this.state, (Reading) argument);
                return result;
            case 10:
                result = BooksScreenKt.setDeleteReading(this.state, (Reading) argument);
                return result;
            case 11:
                // Cases 11, 13 and 15 all take a PeriodicQuoteSource, routed to
                // updatePreviewState, forwardQuote and setLocateState in turn.
                result = DevDivinationPreviewKt.updatePreviewState(this.state, (PeriodicQuoteSource) argument);
                return result;
            case 12:
                result = PeriodicFollowupKt.setEditorText(this.state, (String) argument);
                return result;
            case 13:
                result = PeriodicQuoteHost.forwardQuote(this.state, (PeriodicQuoteSource) argument);
                return result;
            case 14:
                result = SelectableBookTextKt.createSelectableQuoteView(this.state, (Context) argument);
                return result;
            case 15:
                result = SynastryReaderKt.setLocateState(this.state, (PeriodicQuoteSource) argument);
                return result;
            case 16:
                result = SynastryResultKt.SynastryProse(this.state, (IntSize) argument);
                return result;
            default:
                result = WebShellKt.onReadingPicked(this.state, (Reading) argument);
                return result;
        }
    }
}
