/*
 * Resuming stores the incoming value and re-enters loadProfileBirth with this object as its only
 * non-null argument.
 */
package app.concern;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.books.ui.CalendarConverterState;

/**
 * Holds loadProfileBirth's state across suspension; the repository and the three states are kept
 * here between steps.
 */
public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public MutableState bookState;
    public CalendarConverterState repository;
    public MutableState loading;
    public MutableState error;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks the label, so for example 2 becomes 0x80000002, while the
        // lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        // Every other argument is null, so whatever the re-entered step needs must come from the
        // fields kept here.
        return ProfileBirthEditScreenKt.loadProfileBirth(null, null, null, null, null, this);
    }
}
