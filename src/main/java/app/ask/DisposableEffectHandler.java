/*
 * Disposal step returned from a Compose DisposableEffect: dispose undoes one earlier registration
 * chosen by caseIndex, with owner as the thing registered with and observer as the registered
 * item. Branches 0 to 2 remove a lifecycle observer, and 9 and 10 unregister component callbacks
 * from the application context. Branch 3 removes a callback from a holder's dispatcher, while 4,
 * 5, 6, 8 and the default drop an entry from a collection. Branch 7 tears down view listeners by
 * reference count, and 11 cancels a press still in progress.
 */
package app.ask;

import android.content.Context;
import android.view.View;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import app.reading.LifecycleDispatcher;
import app.reading.TopicLifecycleObserver;
import kotlin.jvm.functions.Function1;

public final class DisposableEffectHandler implements DisposableEffectResult {
    public final Object observer;
    public final Object owner;
    public final int caseIndex;

    /**
     * Argument order is caseIndex, owner, observer; the casts in dispose fix the required types
     * for each index.
     */
    public DisposableEffectHandler(int caseIndex, Object owner, Object observer) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        // The case labels are listed out of numeric order; a switch matches by value, so the order
        // has no effect.
        switch (this.caseIndex) {
            case 0: {
                ResumeObserver resumeObserver = (ResumeObserver) this.observer;
                Lifecycle owner = (Lifecycle) this.owner;
                owner.removeObserver(resumeObserver);
                break;
            }
            case 1: {
                LifecycleDispatcher lifecycleDispatcher = (LifecycleDispatcher) this.observer;
                Lifecycle lifecycle = (Lifecycle) this.owner;
                lifecycle.removeObserver(lifecycleDispatcher);
                break;
            }
            case 6: {
                Key key = (Key) this.observer;
                ListenerRegistry registry = (ListenerRegistry) this.owner;
                registry.keys.remove(key);
                break;
            }
            case 7: {
                // attachCount is shared by every handler built for the same tracker. Only the
                // disposal that brings it to zero removes the listeners, so earlier disposals
                // leave them in place.
                AttachTracker tracker = (AttachTracker) this.owner;
                // Tear down the view listeners once the last user is gone.
                if (--tracker.attachCount == 0) {
                    int i = ViewTags.value;
                    View view = (View) this.observer;
                    ViewTreeOwners.setOnApplyWindowInsetsListener(view, null);
                    ViewTags.setWindowInsetsAnimationCallback(view, null);
                    view.removeOnAttachStateChangeListener(tracker.attachListener);
                }
                break;
            }
            case 5: {
                ListenerRegistry registry = (ListenerRegistry) this.owner;
                KeyedState state = (KeyedState) this.observer;
                // The key is read from the state's value at dispose time, not at creation; a null
                // value means nothing is removed.
                KeyedValue value = (KeyedValue) state.state.getValue();
                if (value != null) {
                    Key key = value.key;
                    registry.keys.remove(key);
                }
                break;
            }
            case 4: {
                Object observer = this.observer;
                Object context = this.owner;
                ListenerRegistry registry = (ListenerRegistry) context;
                registry.listeners.remove((ListenerRegistry) observer);
                break;
            }
            case 3: {
                Listener listener = (Listener) this.observer;
                Holder holder = (Holder) this.owner;
                holder.dispatcher.removeCallback(listener);
                break;
            }
            case 2: {
                TopicLifecycleObserver observer = (TopicLifecycleObserver) this.observer;
                Lifecycle lifecycle = (Lifecycle) this.owner;
                lifecycle.removeObserver(observer);
                break;
            }
            case 8: {
                Object context = this.owner;
                Object listener = this.observer;
                Registry owner = (Registry) context;
                owner.entries.remove(listener);
                break;
            }
            case 9: {
                Context context = (Context) this.owner;
                LocaleChangeListener observer = (LocaleChangeListener) this.observer;
                // The callbacks are removed from the application context rather than from the
                // stored context itself.
                context.getApplicationContext().unregisterComponentCallbacks(observer);
                break;
            }
            case 10: {
                Context context = (Context) this.owner;
                ConfigChangeListener observer = (ConfigChangeListener) this.observer;
                context.getApplicationContext().unregisterComponentCallbacks(observer);
                break;
            }
            case 11: {
                MutableState state = (MutableState) this.owner;
                // Only a stored press gets a Cancel built from it; tryEmit does not suspend, which
                // lets it run inside dispose.
                PressInteraction.Press press = (PressInteraction.Press) state.getValue();
                if (press != null) {
                    PressInteraction.Cancel cancel = new PressInteraction.Cancel(press);
                    MutableInteractionSource source = (MutableInteractionSource) this.observer;
                    if (source != null) {
                        source.tryEmit(cancel);
                    }
                    // The state is cleared even when source is null, so a repeated dispose finds
                    // null and emits nothing.
                    state.setValue(null);
                }
                break;
            }
            default: {
                Object context = this.observer;
                Object callback = this.owner;
                CallbackSet callbackSet = (CallbackSet) callback;
                // The default branch covers every index above 11 and removes the observer, as a
                // Function1, from the owner's callback set.
                callbackSet.callbacks.remove((Function1) context);
                break;
            }
        }
    }
}
