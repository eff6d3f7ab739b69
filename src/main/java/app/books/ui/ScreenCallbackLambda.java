/*
 * A no-argument action that starts the writing flow by calling startWriting with a form, a
 * coroutine scope, six mutable states and a result callback, all captured at creation. Both kind
 * branches make the same call with the same arguments, so kind does not change behaviour. The
 * states are held by reference, so the flow works on the very state objects held by the screen
 * that built this action.
 */
package app.books.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

/**
 * 书写流程回调：两种 kind 都转发到 BookWritingScreens.startWriting。
 */
public final class ScreenCallbackLambda implements Function0 {
    public final int kind; public final ReadingForm converterState; public final CoroutineScope timeline; public final MutableState firstState; public final MutableState secondState; public final MutableState thirdState; public final MutableState fourthState; public final MutableState fifthState; public final Function1 onResult; public final MutableState sixthState;

    public ScreenCallbackLambda(ReadingForm converterState, CoroutineScope timeline, MutableState firstState, MutableState secondState,
            MutableState thirdState, MutableState fourthState, MutableState fifthState, Function1 onResult, MutableState sixthState, int kind) {
        this.kind = kind; this.converterState = converterState; this.timeline = timeline; this.firstState = firstState; this.secondState = secondState; this.thirdState = thirdState; this.fourthState = fourthState; this.fifthState = fifthState; this.onResult = onResult; this.sixthState = sixthState;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0:
                // Arguments go out in constructor order, with sixthState after onResult; a change
                // to startWriting's parameter order must be mirrored in both branches.
                app.books.ui.BookWritingScreens.startWriting(this.converterState, this.timeline, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.onResult, this.sixthState);
                return Unit.INSTANCE;
            default:
                app.books.ui.BookWritingScreens.startWriting(this.converterState, this.timeline, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.onResult, this.sixthState);
                return Unit.INSTANCE;
        }
    }
}
