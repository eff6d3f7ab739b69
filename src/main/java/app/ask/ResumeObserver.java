package app.ask;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.account.AccountViewModel;

/**
 * On resume, if the pending flag is set and an error is stored, clears the flag and launches
 * LifeEntry in the scope.
 */
public final class ResumeObserver
    implements LifecycleEventObserver
{

    public ResumeObserver(s3.v_2 scope, L.h0_2 pendingState, L.h0_2 errorState, AccountViewModel viewModel, L.h0_2 targetState)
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
        if(event != Lifecycle.Event.ON_RESUME)
            return;
        if(((Boolean)pendingState.getValue()).booleanValue())
        {
            ErrorInfo errorinfo = (ErrorInfo)errorState.getValue();
            // With no stored error the flag stays set, so a later resume checks again.
            if(errorinfo != null)
            {
                // Cleared before the launch, so later resumes skip until something sets the flag
                // again.
                pendingState.setValue(Boolean.FALSE);
                s3.w_2.s(scope, null, 0, new LifeEntry(viewModel, errorinfo, errorState, targetState, null), 3);
                return;
            }
        }
    }

    public final s3.v_2 scope;
    public final L.h0_2 pendingState;
    public final L.h0_2 errorState;
    public final AccountViewModel viewModel;
    public final L.h0_2 targetState;
}
