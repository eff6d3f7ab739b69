package app.concern;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Id 0 launches sourcePollJob (send the bind code) in the scope, and any other id launches a
 * ConcernRepositoryCoroutine (reload the user). Each call builds a fresh job.
 */
public final class LaunchAction implements Function0 {
    public final int $r8$classId;
    public final CoroutineScope $scope;
    public final AccountViewModel $viewModel;

    public LaunchAction(CoroutineScope scope, AccountViewModel accountViewModel, int i) {
        this.$r8$classId = i;
        this.$scope = scope;
        this.$viewModel = accountViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SourcePollJobKt.sourcePollJob(this.$viewModel, continuation));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ConcernRepositoryCoroutine(this.$viewModel).invoke(scope, continuation));
                return Unit.INSTANCE;
        }
    }
}
