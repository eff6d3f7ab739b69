/*
 * Copies a category's title into a Compose MutableState when invoked, and both kinds do the same.
 */
package app.ask;

public final class TitleSyncAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final FollowupQuestionCategory $category;
    public final androidx.compose.runtime.MutableState $value$delegate;

    public TitleSyncAction(FollowupQuestionCategory category, androidx.compose.runtime.MutableState valueState, int kind) {
        this.kind = kind;
        this.$category = category;
        this.$value$delegate = valueState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The title is read on each call rather than at construction. The state therefore
                // receives whatever getTitle returns at that moment, and repeated calls write it
                // again.
                String title = this.$category.getTitle();
                this.$value$delegate.setValue(title);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String title = this.$category.getTitle();
                this.$value$delegate.setValue(title);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
