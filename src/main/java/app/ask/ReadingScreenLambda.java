/*
 * Restart lambda for two screens: when invoked with a Composer, it calls either
 * FollowupRepository.ReadingAskScreen or BirthChartScreensKt.wizardContent with the arguments
 * captured at construction. The first constructor takes the case index as its last argument, while
 * the second always sets it to 3, which lands in the default branch. Fields are shared between the
 * two screens under different types, so the constructor that built the object decides which branch
 * can succeed. Each call passes two changed-flag words: the first with bit 0 set, the second as
 * stored.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.account.AccountViewModel;
import app.bazi.ui.BirthChartScreensKt;
import app.bazi.ui.WizardState;
import app.net.AskThread;
import app.net.Cycle;
import app.net.ProfilePillars;
import com.welnorio.app.books.BookTopic;
import com.welnorio.app.books.Reading;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ReadingScreenLambda implements Function2 {
    public final Object context;
    public final String bookTitle;
    public final Object repository;
    public final Function1 onSelect;
    public final Object readerSession;
    public final Object sessionId;
    public final Object parent;
    public final Function0 onOpen;
    public final Object reading;
    public final Function0 onClose;
    public final Function0 onDismiss;
    public final boolean isEnabled;
    public final Function1 onRetry;
    public final int caseIndex;
    /**
     * Changed-flag words from the original call, forwarded as the two trailing ints of whichever
     * screen is called.
     */
    public final int primaryCount;
    public final int secondaryCount;

    /**
     * Intended for indices 0 to 2: here sessionId holds a String and parent a Function2, matching
     * the casts in the ReadingAskScreen branch. A caseIndex of 3 or more would send these values
     * through the wizard casts and fail.
     */
    public ReadingScreenLambda(AccountViewModel readingViewModel, AskThread askThread, String str, PeriodicQuoteSource periodicQuoteSource, Function0 onOpenAction, Reading reading, Function0 onCloseAction, Function1 function1, Function0 onDismissAction, boolean z, Function1 function12, String str2, Function2 function2, int i, int i2, int i3) {
        this.caseIndex = i3;
        this.context = readingViewModel;
        this.repository = askThread;
        this.bookTitle = str;
        this.readerSession = periodicQuoteSource;
        this.onOpen = onOpenAction;
        this.reading = reading;
        this.onClose = onCloseAction;
        this.onSelect = function1;
        this.onDismiss = onDismissAction;
        this.isEnabled = z;
        this.onRetry = function12;
        this.sessionId = str2;
        this.parent = function2;
        this.primaryCount = i;
        this.secondaryCount = i2;
    }

    /**
     * Wizard variant: sessionId holds the Cycle, reading the BookTopic, parent the List and
     * readerSession the calendar state, so the default branch can cast each of them back.
     */
    public ReadingScreenLambda(WizardState wizardState, ProfilePillars profilePillars, Cycle cycle, CalendarConverterState calendarConverterState, boolean z, String str, Function1 function1, Function0 onOpenAction, Function0 onCloseAction, Function0 onDismissAction, BookTopic bookTopic, Function1 function12, List list, int i, int i2) {
        this.caseIndex = 3;
        this.context = wizardState;
        this.repository = profilePillars;
        this.sessionId = cycle;
        this.readerSession = calendarConverterState;
        this.isEnabled = z;
        this.bookTitle = str;
        this.onSelect = function1;
        this.onOpen = onOpenAction;
        this.onClose = onCloseAction;
        this.onDismiss = onDismissAction;
        this.reading = bookTopic;
        this.onRetry = function12;
        this.parent = list;
        this.primaryCount = i;
        this.secondaryCount = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changedState) {
        switch (this.caseIndex) {
            case 0:
            case 1:
            case 2:
                Composer composer2 = (Composer) composer;
                ((Integer) changedState).intValue();
                // Only the first flag word gets bit 0 before updateChangedFlags; for example, a
                // primaryCount of 4 is passed on as 5, while secondaryCount is normalised without
                // that bit.
                FollowupRepository.ReadingAskScreen((AccountViewModel) this.context, (AskThread) this.repository, this.bookTitle, (PeriodicQuoteSource) this.readerSession, this.onOpen, (Reading) this.reading, this.onClose, this.onSelect, this.onDismiss, this.isEnabled, this.onRetry, (String) this.sessionId, (Function2) this.parent, composer2, RecomposeScopeImplKt.updateChangedFlags(this.primaryCount | 1), RecomposeScopeImplKt.updateChangedFlags(this.secondaryCount));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                ((Integer) changedState).intValue();
                BirthChartScreensKt.wizardContent((WizardState) this.context, (ProfilePillars) this.repository, (Cycle) this.sessionId, (CalendarConverterState) this.readerSession, this.isEnabled, this.bookTitle, this.onSelect, this.onOpen, this.onClose, this.onDismiss, (BookTopic) this.reading, this.onRetry, (List) this.parent, composer3, RecomposeScopeImplKt.updateChangedFlags(this.primaryCount | 1), RecomposeScopeImplKt.updateChangedFlags(this.secondaryCount));
                return Unit.INSTANCE;
        }
    }
}
