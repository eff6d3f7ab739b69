package app.text;

import F0.m_2;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Holds one m_2 action, fixed at construction.
 */
public final class ReaderClickableSpan extends ClickableSpan {
    public final m_2 action;

    public ReaderClickableSpan(m_2 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.getClass();
    }
}
