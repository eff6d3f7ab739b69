/*
 * Captures a session, a data source, a repository, a context, a book id, a title, a job owner, a
 * clock, a flag, a label and eleven L.h0_2 values. On invoke it hands all of them in one fixed
 * order to either sendFromEditor or submitOnClick. The two constructors take the same values in
 * different orders but store them in the same fields, so both branches of invoke share one
 * argument list. Nothing is changed after construction.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;

import ask.JobOwner;

import android.content.Context;

// 无参回调：按 mode 把捕获的状态转发给 PeriodicFollowupKt 的两个处理函数。
public final class PeriodicFollowupThunk implements h3.a_2 {
    /**
     * Set only by the constructor used: 0 leads to sendFromEditor and 1 to submitOnClick.
     */
    public final int mode;
    public final AccountViewModel session;
    public final c0.f_2 dataSource;
    public final x0.L0_2 repository;
    public final L.h0_2 initialState;
    public final L.h0_2 dateState;
    public final L.h0_2 scrollState;
    public final String bookId;
    public final L.h0_2 pageState;
    public final L.h0_2 listState;
    public final Context context;
    public final String title;
    public final JobOwner spec;
    public final s3.v_2 clock;
    public final L.h0_2 lastState;
    public final L.h0_2 selectionState;
    public final L.h0_2 sizeState;
    public final L.h0_2 visibleState;
    public final L.h0_2 toggleState;
    public final boolean compact;
    public final String label;
    public final L.h0_2 extraState;

    // mode 0：参数顺序与 sendFromEditor 的参数一致。
    public PeriodicFollowupThunk(AccountViewModel vm, c0.f_2 dataSource, x0.L0_2 repository, L.h0_2 initialState, L.h0_2 dateState,
                          L.h0_2 scrollState, String bookId, L.h0_2 pageState, Context context, String title, JobOwner spec,
                          s3.v_2 clock, L.h0_2 listState, L.h0_2 lastState, L.h0_2 selectionState, L.h0_2 sizeState,
                          L.h0_2 visibleState, L.h0_2 toggleState, boolean compact, String label, L.h0_2 extraState) {
        // Eleven parameters share the type L.h0_2, so swapping two of them compiles without error;
        // callers must keep exactly this order.
        mode = 0;
        session = vm; this.dataSource = dataSource; this.repository = repository; this.initialState = initialState; this.dateState = dateState;
        this.scrollState = scrollState; this.bookId = bookId; this.pageState = pageState; this.context = context; this.title = title;
        this.spec = spec; this.clock = clock; this.listState = listState; this.lastState = lastState; this.selectionState = selectionState;
        this.sizeState = sizeState; this.visibleState = visibleState; this.toggleState = toggleState; this.compact = compact; this.label = label;
        this.extraState = extraState;
    }
    // mode 1：第一个参数为 initialState。
    public PeriodicFollowupThunk(L.h0_2 initialState, AccountViewModel vm, c0.f_2 dataSource, x0.L0_2 repository, L.h0_2 dateState,
                          L.h0_2 scrollState, L.h0_2 pageState, String bookId, L.h0_2 listState, Context context,
                          String title, JobOwner spec, s3.v_2 clock, L.h0_2 lastState, L.h0_2 selectionState, L.h0_2 sizeState,
                          L.h0_2 visibleState, L.h0_2 toggleState, boolean compact, String label, L.h0_2 extraState) {
        // This order differs from the mode 0 constructor: initialState comes first, pageState
        // comes before bookId, and listState comes before context. The assignments below put each
        // value into the same field that mode 0 uses.
        mode = 1;
        this.initialState = initialState; session = vm; this.dataSource = dataSource; this.repository = repository; this.dateState = dateState;
        this.scrollState = scrollState; this.pageState = pageState; this.bookId = bookId; this.listState = listState; this.context = context;
        this.title = title; this.spec = spec; this.clock = clock; this.lastState = lastState; this.selectionState = selectionState;
        this.sizeState = sizeState; this.visibleState = visibleState; this.toggleState = toggleState; this.compact = compact;
        this.label = label; this.extraState = extraState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            // Both calls pass the fields in the same order, so a new field must be added to both
            // constructors and to both calls.
            case 0:  return PeriodicFollowupKt.sendFromEditor(session, dataSource, repository, initialState, dateState, scrollState, bookId, pageState, context, title, spec, clock, listState, lastState, selectionState, sizeState, visibleState, toggleState, compact, label, extraState);
            default: return PeriodicFollowupKt.submitOnClick(session, dataSource, repository, initialState, dateState, scrollState, bookId, pageState, context, title, spec, clock, listState, lastState, selectionState, sizeState, visibleState, toggleState, compact, label, extraState);
        }
    }
}
