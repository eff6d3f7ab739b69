/*
 * Reacts to two lifecycle events by passing work, together with the captured scope, to s3.w_2.s.
 * On resume it hands over a TopicSelectionCallback, but only when topicState holds a non-null
 * TopicGenerationTarget. On start it increments the count held in loadingState and hands over a
 * PrefaceFlagResetSuspend. Every other event is ignored.
 */
package app.reading;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.account.AccountViewModel;

import com.welnorio.app.books.TopicGenerationTarget;

public final class TopicLifecycleObserver implements LifecycleEventObserver {
    public final x3.d_2 scope;
    
    public final L.h0_2 topicState;
    
    public final AccountViewModel pageState;
    
    public final h3.e_2 action;
    
    public final L.e0_2 loadingState;
    
    public final L.h0_2 targetState;
    
    public TopicLifecycleObserver(x3.d_2 scope, L.h0_2 topicState, AccountViewModel pageState, h3.e_2 action, L.e0_2 loadingState, L.h0_2 targetState) {
        this.scope = scope;
        this.topicState = topicState;
        this.pageState = pageState;
        this.action = action;
        this.loadingState = loadingState;
        this.targetState = targetState;
    }
    
    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The target is read when the resume event arrives rather than at construction, so
            // later updates to topicState are seen. A null value skips the call.
            TopicGenerationTarget target = (TopicGenerationTarget) topicState.getValue();
            if (target != null) {
                s3.w_2.s(scope, null, 0, new TopicSelectionCallback(pageState, action, target, topicState, null), 3);
            }
        }
        if (event == Lifecycle.Event.ON_START) {
            // The value read through h() is written back through i() plus one. Each start
            // therefore adds exactly one, so two starts take it from 0 to 2.
            L.l0_2 counter = (L.l0_2) loadingState;
            counter.i(counter.h() + 1);
            s3.w_2.s(scope, null, 0, new PrefaceFlagResetSuspend(pageState, targetState, null), 3);
        }
    }
}
