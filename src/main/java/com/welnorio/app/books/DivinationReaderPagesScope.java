package com.welnorio.app.books;

import app.divination.Board;
import app.divination.SynastryPan;

/**
 * Holds the arguments for one reader page and replays them when invoked with a composer and an
 * int. The kind field chooses between the divination renderer and the synastry renderer.
 */
public final class DivinationReaderPagesScope implements h3.e_2 {
    public final String primaryText;
    /**
     * chart, headOrBinding and bindingOrMode are shared slots whose runtime types depend on kind.
     * invoke casts them back, so each constructor must fill them with the types its own branch
     * expects.
     */
    public final Object chart;
    public final String secondaryText;
    public final h3.a_2 firstAction;
    public final h3.a_2 secondAction;
    public final h3.f_2 content;
    public final Object headOrBinding;
    public final Object bindingOrMode;
    public final String extraText;
    public final int changedFlags;
    public final int defaultFlags;
    // 0 renders a divination page, anything else a synastry page.
    public final int kind;

    public DivinationReaderPagesScope(
            String primaryText,
            String secondaryText,
            Board board,
            String extraText,
            h3.a_2 firstAction,
            h3.a_2 secondAction,
            h3.f_2 content,
            CastHead castHead,
            DivinationQuoteBinding divinationQuoteBinding,
            int changedFlags,
            int defaultFlags
    ) {
        // Set to 0 so invoke casts chart to Board, headOrBinding to CastHead and bindingOrMode to
        // DivinationQuoteBinding.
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
            h3.a_2 firstAction,
            h3.a_2 secondAction,
            h3.f_2 content,
            SynastryQuoteBinding synastryQuoteBinding,
            SynastryDetailMode synastryDetailMode,
            String extraText,
            int changedFlags,
            int defaultFlags
    ) {
        // Set to 1 so invoke casts chart to SynastryPan and the two binding slots to the synastry
        // types.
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
        switch (this.kind) {
            case 0:
                L.m_2 composer = (L.m_2) first;
                // second must be a non-null Integer. A null or any other type fails while
                // unboxing.
                result = DivinationReaderKt.renderDivinationPage(this.primaryText, this.secondaryText, (Board) this.chart, this.extraText, this.firstAction, this.secondAction, this.content, (CastHead) this.headOrBinding, (DivinationQuoteBinding) this.bindingOrMode, this.changedFlags, this.defaultFlags, composer, ((Integer) second).intValue());
                return result;
            default:
                L.m_2 synastryComposer = (L.m_2) first;
                // Argument order differs from the divination call: the chart comes before
                // secondaryText here and after it there.
                result = SynastryReaderKt.renderSynastryPage(this.primaryText, (SynastryPan) this.chart, this.secondaryText, this.firstAction, this.secondAction, this.content, (SynastryQuoteBinding) this.headOrBinding, (SynastryDetailMode) this.bindingOrMode, this.extraText, this.changedFlags, this.defaultFlags, synastryComposer, ((Integer) second).intValue());
                return result;
        }
    }
}
