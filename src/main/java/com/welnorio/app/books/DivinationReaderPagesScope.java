/*
 * Captures the arguments of a divination page or a synastry page so that Compose can render the
 * page later through a two-argument call carrying the Composer and an Integer. Each constructor
 * fixes kind and stores its chart, binding and mode objects in shared Object fields, and invoke
 * casts them back according to kind. Each render call receives the captured values in the same
 * order its constructor took them, followed by the composer, the unboxed Integer and a literal 0.
 */
package com.welnorio.app.books;

import app.divination.Board;
import app.divination.SynastryPan;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DivinationReaderPagesScope implements Function2 {
    public final String primaryText;
    /**
     * Holds a Board for kind 0 and a SynastryPan for kind 1.
     */
    public final Object chart;
    public final String secondaryText;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function3 content;
    /**
     * Holds a CastHead for kind 0 and a SynastryQuoteBinding for kind 1.
     */
    public final Object headOrBinding;
    /**
     * Holds a DivinationQuoteBinding for kind 0 and a SynastryDetailMode for kind 1.
     */
    public final Object bindingOrMode;
    public final String extraText;
    /**
     * changedFlags and defaultFlags are forwarded exactly as captured, and the Integer given to
     * invoke is passed separately after the composer.
     */
    public final int changedFlags;
    public final int defaultFlags;
    // 0 renders a divination page, anything else a synastry page.
    public final int kind;

    public DivinationReaderPagesScope(
            String primaryText,
            String secondaryText,
            Board board,
            String extraText,
            Function0 firstAction,
            Function0 secondAction,
            Function3 content,
            CastHead castHead,
            DivinationQuoteBinding divinationQuoteBinding,
            int changedFlags,
            int defaultFlags
    ) {
        this.kind = 0;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.chart = board;
        this.extraText = extraText;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.content = content;
        this.headOrBinding = castHead;
        this.bindingOrMode = divinationQuoteBinding;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public DivinationReaderPagesScope(
            String primaryText,
            SynastryPan synastryPan,
            String secondaryText,
            Function0 firstAction,
            Function0 secondAction,
            Function3 content,
            SynastryQuoteBinding synastryQuoteBinding,
            SynastryDetailMode synastryDetailMode,
            String extraText,
            int changedFlags,
            int defaultFlags
    ) {
        this.kind = 1;
        this.primaryText = primaryText;
        this.chart = synastryPan;
        this.secondaryText = secondaryText;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.content = content;
        this.headOrBinding = synastryQuoteBinding;
        this.bindingOrMode = synastryDetailMode;
        this.extraText = extraText;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object result;
        // Only the constructors set kind, to 0 or 1, and any value other than 0 renders the
        // synastry page.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) first;
                // The trailing 0 is a constant passed on every call, independent of the captured
                // flags; the synastry branch below does the same.
                result = DivinationReaderKt.renderDivinationPage(this.primaryText, this.secondaryText, (Board) this.chart, this.extraText, this.firstAction, this.secondAction, this.content, (CastHead) this.headOrBinding, (DivinationQuoteBinding) this.bindingOrMode, this.changedFlags, this.defaultFlags, composer, ((Integer) second).intValue(), 0);
                return result;
            default:
                Composer synastryComposer = (Composer) first;
                result = SynastryReaderKt.renderSynastryPage(this.primaryText, (SynastryPan) this.chart, this.secondaryText, this.firstAction, this.secondAction, this.content, (SynastryQuoteBinding) this.headOrBinding, (SynastryDetailMode) this.bindingOrMode, this.extraText, this.changedFlags, this.defaultFlags, synastryComposer, ((Integer) second).intValue(), 0);
                return result;
        }
    }
}
