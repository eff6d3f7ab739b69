/*
 * Applies one of three semantics helpers to a receiver using a single captured text: kind 0 calls
 * the personal reader's applyDescriptionSemantics, 1 the synastry applyLabelSemantics, and any
 * other kind the synastry applyTextSemantics.
 */
package com.welnorio.app.books;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class MemoryItemCompanion implements Function1 {
    public final int kind;
    public final String text;

    public MemoryItemCompanion(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object receiver) {
        Object result;
        // Kinds other than 0 and 1, including negatives, all take the applyTextSemantics branch.
        switch (this.kind) {
            case 0:
                // receiver must be a SemanticsPropertyReceiver in every branch or the cast throws.
                result = PersonalBookReaderKt.applyDescriptionSemantics(this.text, (SemanticsPropertyReceiver) receiver);
                return result;
            case 1:
                result = SynastryResultKt.applyLabelSemantics(this.text, (SemanticsPropertyReceiver) receiver);
                return result;
            default:
                result = SynastryResultKt.applyTextSemantics(this.text, (SemanticsPropertyReceiver) receiver);
                return result;
        }
    }
}
