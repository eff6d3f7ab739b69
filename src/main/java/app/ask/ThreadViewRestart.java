/*
 * Re-invokes BookAttentionActions.renderThread with the thirteen stored arguments, the Composer it
 * is handed and freshly derived flag words, then returns Unit. The constructor takes its
 * parameters in the same order renderThread takes them, so the two lists must change together.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.welnorio.app.books.Reading;

public final class ThreadViewRestart implements Function2 {
    /**
     * Field names do not describe contents: $context holds an AccountViewModel, $continuation an
     * AskThread and $loading a PeriodicQuoteSource; only their position in the call matters.
     */
    public final /* synthetic */ app.account.AccountViewModel $context;
    public final /* synthetic */ app.net.AskThread $continuation;
    public final /* synthetic */ String $error;
    public final /* synthetic */ PeriodicQuoteSource $loading;
    public final /* synthetic */ Function0 $retry;
    public final /* synthetic */ Reading $value;
    public final /* synthetic */ Function0 $onDismiss;
    public final /* synthetic */ Function1 $viewModel;
    public final /* synthetic */ Function0 $onConfirm;
    public final /* synthetic */ boolean $enabled;
    public final /* synthetic */ Function1 $query;
    public final /* synthetic */ String $label;
    public final /* synthetic */ Function2 $content;
    /**
     * $changed and $changed1 are separate flag words for the same call, while $defaults is passed
     * through untouched.
     */
    public final /* synthetic */ int $changed;
    public final /* synthetic */ int $changed1;
    public final /* synthetic */ int $defaults;

    public ThreadViewRestart(app.account.AccountViewModel context, app.net.AskThread continuation, String error, PeriodicQuoteSource loading, Function0 retry, Reading value, Function0 onDismiss, Function1 viewModel, Function0 onConfirm, boolean enabled, Function1 query, String label, Function2 content, int changed, int changed1, int defaults) {
        this.$context = context;
        this.$continuation = continuation;
        this.$error = error;
        this.$loading = loading;
        this.$retry = retry;
        this.$value = value;
        this.$onDismiss = onDismiss;
        this.$viewModel = viewModel;
        this.$onConfirm = onConfirm;
        this.$enabled = enabled;
        this.$query = query;
        this.$label = label;
        this.$content = content;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        Composer currentComposer = (Composer) composer;
        ((Integer) integer).getClass();
        // The incoming integer was only null-checked via getClass and feeds no flags.
        int changed = this.$changed;
        // Only the first word gets bit 0 forced on before updateChangedFlags: a stored $changed of
        // 6 goes in as 7, while $changed1 passes through updateChangedFlags without the OR.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int changed1 = this.$changed1;
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
        Function2 content = this.$content;
        int defaults = this.$defaults;
        BookAttentionActions.renderThread(this.$context, this.$continuation, this.$error, this.$loading, this.$retry, this.$value, this.$onDismiss, this.$viewModel, this.$onConfirm, this.$enabled, this.$query, this.$label, content, currentComposer, updatedChanged, updatedChanged1, defaults);
        return Unit.INSTANCE;
    }
}
