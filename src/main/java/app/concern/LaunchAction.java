package app.concern;

import U2.Unit;
import h3.Function0;

/**
 * Id 0 passes a new SourcePollJob to s3.w_2.s with the scope, and any other id passes a
 * ConcernRepositoryCoroutine. Each call builds a fresh job.
 */
public final class LaunchAction implements Function0 {
    public final int $r8$classId;
    public final x3.d_2 $scope;
    public final AccountViewModel $viewModel;

    public LaunchAction(x3.d_2 scope, AccountViewModel accountViewModel, int i) {
        this.$r8$classId = i;
        this.$scope = scope;
        this.$viewModel = accountViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                s3.w_2.s(this.$scope, null, 0, new SourcePollJob(this.$viewModel, null), 3);
                return Unit.INSTANCE;
            default:
                s3.w_2.s(this.$scope, null, 0, new ConcernRepositoryCoroutine(this.$viewModel, null), 3);
                return Unit.INSTANCE;
        }
    }
}
