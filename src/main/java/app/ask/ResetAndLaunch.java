package app.ask;

import app.account.AccountViewModel;

/**
 * Runs in two steps. Mode 0 clears flag and passes a mode-1 copy of itself to owner. Mode 1 does
 * the actual load. Each constructor fixes its own mode, and the two differ only in argument order.
 */
public final class ResetAndLaunch implements h3.a_2 {
    public final int mode;
    public final AccountViewModel owner;
    public final L.h0_2 flag;
    public final AskTopic topic;
    public final s3.v_2 source;
    public final BookmarkEntry loader;
    public final h3.c_2 callback;

    public ResetAndLaunch(AccountViewModel owner, L.h0_2 flag, AskTopic topic, s3.v_2 source, BookmarkEntry loader, h3.c_2 callback) {
        this.mode = 0;
        this.owner = owner;
        this.flag = flag;
        this.topic = topic;
        this.source = source;
        this.loader = loader;
        this.callback = callback;
    }

    public ResetAndLaunch(AskTopic topic, s3.v_2 source, BookmarkEntry loader, h3.c_2 callback, AccountViewModel owner, L.h0_2 flag) {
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
                // The copy carries the same six references, so the mode-1 run loads with the
                // topic, loader and callback captured here.
                owner.runAction(new ResetAndLaunch(topic, source, loader, callback, owner, flag));
                return U2.z_2.a;
            }
            default: {
                // Only topic.value is passed, not the topic itself. The constant true is the third
                // argument.
                AskLoadTask task = new AskLoadTask(loader, topic.value, true, callback, owner, flag, null);
                s3.w_2.s(source, null, 0, task, 3);
                return U2.z_2.a;
            }
        }
    }
}
