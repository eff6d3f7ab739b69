/*
 * Replays the TopicHeader composable call with the arguments held in its fields. invoke takes the
 * composer as its first argument and ignores the second. The view model, the section and the
 * function-typed fields pass through unchanged, and only the two int arguments are altered before
 * the call.
 */
package app.books.reader;

import app.account.AccountViewModel;

import L.d_2;
import L.m_2;

/**
 * Re-runs TopicHeader with the arguments captured at construction. coroutineScope holds the
 * AccountViewModel and chartScrollState holds the Section passed in.
 */
public final class ReaderScreenInvoker implements h3.e_2 {
    public final AccountViewModel coroutineScope;
    public final Section chartScrollState;
    public final h3.c_2 chartSelectedIndex;
    public final h3.c_2 chartExpanded;
    public final h3.e_2 selectedElement;
    public final h3.e_2 onHover;
    public final h3.c_2 onClose;
    public final h3.c_2 recordingPath;
    public final h3.c_2 isRecording;
    public final h3.a_2 onClear;
    public final h3.e_2 onSave;
    /**
     * $changed and flags hold the two int arguments of the captured call, and neither is passed
     * back exactly as stored.
     */
    public final int $changed;
    public final int flags;

    public ReaderScreenInvoker(AccountViewModel viewModel, Section section, h3.c_2 chartSelectedIndex, h3.c_2 chartExpanded, h3.e_2 selectedElement, h3.e_2 onHover, h3.c_2 onClose, h3.c_2 recordingPath, h3.c_2 isRecording, h3.a_2 onClear, h3.e_2 onSave, int $changed, int flags) {
        this.coroutineScope = viewModel;
        this.chartScrollState = section;
        this.chartSelectedIndex = chartSelectedIndex;
        this.chartExpanded = chartExpanded;
        this.selectedElement = selectedElement;
        this.onHover = onHover;
        this.onClose = onClose;
        this.recordingPath = recordingPath;
        this.isRecording = isRecording;
        this.onClear = onClear;
        this.onSave = onSave;
        this.$changed = $changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object ins, Object ints) {
        // The cast throws ClassCastException if the first argument is not an m_2.
        m_2 composer = (m_2) ins;

        // OR-ing with 1 sets the lowest bit of $changed before the value goes through d_2.c0,
        // while flags goes through d_2.c0 with no change. For example, a stored $changed of 6 goes
        // in as 7, and one of 7 stays 7.
        int $changed1 = d_2.c0($changed | 1);
        int $changed2 = d_2.c0(flags);
        ReadingScreenKt.TopicHeader(coroutineScope, chartScrollState, chartSelectedIndex, chartExpanded, selectedElement, onHover, onClose, recordingPath, isRecording, onClear, onSave, composer, $changed1, $changed2);
        return U2.z_2.a;
    }
}
