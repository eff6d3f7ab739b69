/*
 * Listens to lifecycle events and acts only on resume. If a pending flag is set and an error block
 * is stored, it clears the flag and launches a LifeEntry coroutine in the given scope. That
 * coroutine gets the view model, the block, and the error and target states.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.account.AccountViewModel;

public final class ResumeObserver
    implements LifecycleEventObserver
{

    public ResumeObserver(CoroutineScope scope, MutableState pendingState, MutableState errorState, AccountViewModel viewModel, MutableState targetState)
    {
        this.scope = scope;
        this.pendingState = pendingState;
        this.errorState = errorState;
        this.viewModel = viewModel;
        this.targetState = targetState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleowner, Lifecycle.Event event)
    {
        // Every lifecycle event except ON_RESUME is ignored.
        if(event != Lifecycle.Event.ON_RESUME)
            return;
        if(((Boolean)pendingState.getValue()).booleanValue())
        {
            FollowupCreditsBlock errorinfo = (FollowupCreditsBlock)errorState.getValue();
            // If the block is null, the pending flag stays true, so the next resume tries again.
            if(errorinfo != null)
            {
                // The flag is cleared before the launch, so a later resume cannot start a second
                // LifeEntry for the same pending request.
                pendingState.setValue(Boolean.FALSE);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LifeEntry(viewModel, errorinfo, errorState, targetState, null));
                return;
            }
        }
    }

    public final CoroutineScope scope;
    public final MutableState pendingState;
    public final MutableState errorState;
    public final AccountViewModel viewModel;
    public final MutableState targetState;
}
