/*
 * Zero-argument callback that works in two stages around a consultation offer. In mode 0, which
 * the first constructor sets, it clears flag and passes a mode-1 copy of itself to
 * AccountViewModel.runAction. In mode 1 it builds an AskLoadTask from the loader, the offer's
 * topic, the callback, the owner and the flag, then launches it in the captured scope with default
 * start.
 */
package app.ask;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import app.account.AccountViewModel;

public final class ResetAndLaunch implements Function0 {
    public final int mode;
    public final AccountViewModel owner;
    public final MutableState flag;
    public final ConsultationBookOffer topic;
    public final CoroutineScope source;
    public final ConsultationModel loader;
    public final Function1 callback;

    /**
     * Always sets mode 0, the stage that clears the flag and defers to the owner.
     */
    public ResetAndLaunch(AccountViewModel owner, MutableState flag, ConsultationBookOffer topic, CoroutineScope source, ConsultationModel loader, Function1 callback) {
        this.mode = 0;
        this.owner = owner;
        this.flag = flag;
        this.topic = topic;
        this.source = source;
        this.loader = loader;
        this.callback = callback;
    }

    /**
     * Takes the same fields as the first constructor in a different parameter order, and that
     * order is what selects mode 1.
     */
    public ResetAndLaunch(ConsultationBookOffer topic, CoroutineScope source, ConsultationModel loader, Function1 callback, AccountViewModel owner, MutableState flag) {
        this.mode = 1;
        this.topic = topic;
        this.source = source;
        this.loader = loader;
        this.callback = callback;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // clear the state, then hand the launch over to the owner
                flag.setValue(null);
                // The copy holds the same references, so the later task is built with the same
                // flag that was just set to null.
                owner.runAction(new ResetAndLaunch(topic, source, loader, callback, owner, flag));
                return Unit.INSTANCE;
            }
            default: {
                // Only the offer's topic is passed, not the offer itself. The constant true is the third
                // argument.
                AskLoadTask task = new AskLoadTask(loader, topic.getTopic(), true, callback, owner, flag, null);
                // The Job that launch returns is dropped here, so nothing in this class waits for
                // the task or cancels it.
                BuildersKt.launch(source, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return Unit.INSTANCE;
            }
        }
    }
}
