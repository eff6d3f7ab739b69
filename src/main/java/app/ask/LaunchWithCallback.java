package app.ask;

/**
 * Modes 0 and 1 do the same thing. Mode 2, set only by the three-argument constructor, starts
 * HostStateTask and calls callback afterwards.
 */
public final class LaunchWithCallback implements h3.a_2 {
    public final int mode;
    public final h3.a_2 callback;
    public final x3.d_2 scope;
    public final H.U2_2 target;

    /**
     * Callers choose the mode here. Any value other than 0 or 1 takes the task-launching branch.
     */
    public LaunchWithCallback(h3.a_2 callback, x3.d_2 scope, H.U2_2 target, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.scope = scope;
        this.target = target;
    }

    public LaunchWithCallback(x3.d_2 scope, H.U2_2 target, h3.a_2 callback) {
        this.mode = 2;
        this.scope = scope;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                j3.a_2.i0(scope, target, this.callback);
                return U2.z_2.a;
            }
            case 1: {
                j3.a_2.i0(scope, target, this.callback);
                return U2.z_2.a;
            }
            default: {
                // run the task in the scope and call back once it completes
                s3.w_2.s(scope, null, 0, new HostStateTask(target, null), 3).q(new RetryScopeSetup(this.callback, 1));
                return U2.z_2.a;
            }
        }
    }
}
