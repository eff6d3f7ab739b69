/*
 * Captures an account view model, a reading, a personal book document, a regenerate callback and
 * an index. Each two-argument invoke forwards them with a Composer and an Integer to one of two
 * regeneration functions in BookRegenerationKt.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// 组合回调（两个参数）：按 mode 转发到 BookRegenerationKt 的两个重新生成界面。
public final class BookRegenerationInvoker implements Function2 {
    /**
     * 0 selects rerunBookRegeneration; any other value selects the secondary variant.
     */
    public final int mode;
    public final int index;
    public final AccountViewModel session;
    public final Reading reading;
    public final PersonalBookDocument document;
    /**
     * Handed on unchanged; this class never calls it itself.
     */
    public final Function0 onRegenerate;

    public BookRegenerationInvoker(AccountViewModel session, Reading reading, PersonalBookDocument document, Function0 onRegenerate, int index, int mode) {
        this.mode = mode; this.session = session; this.reading = reading; this.document = document; this.onRegenerate = onRegenerate; this.index = index;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (mode) {
            case 0:  return BookRegenerationKt.rerunBookRegeneration(session, reading, document, onRegenerate, index, (Composer) a, (Integer) b);
            default: return BookRegenerationKt.rerunBookRegenerationSecondary(session, reading, document, onRegenerate, index, (Composer)a, (Integer)b);
        }
    }
}
