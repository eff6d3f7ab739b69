/*
 * Disposal step that detaches a lifecycle observer and then persists the current draft. dispose
 * first removes the observer from the lifecycle, and only then calls AppUtils.saveDraft with the
 * stored context, the launcher and the value resultState holds at that moment. The saved draft is
 * therefore the latest one, not the one present when this object was built.
 */
package app.ask;

import android.content.Context;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import app.util2.AppUtils;

public final class LifecycleObserverDisposer implements DisposableEffectResult {
    public final Lifecycle lifecycleOwner;
    public final LifecycleObserver observer;
    public final Context context;
    public final DraftOwner launcher;
    public final MutableState resultState;

    public LifecycleObserverDisposer(Lifecycle lifecycle, LifecycleObserver liuyaoChange, Context context, DraftOwner owner, MutableState mutableState) {
        this.lifecycleOwner = lifecycle;
        this.observer = liuyaoChange;
        this.context = context;
        this.launcher = owner;
        this.resultState = mutableState;
    }

    @Override
    public final void dispose() {
        this.lifecycleOwner.removeObserver(this.observer);
        AppUtils.saveDraft(this.context, this.launcher, (AskDraft) this.resultState.getValue());
    }
}
