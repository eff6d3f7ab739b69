package app.ask;

public final class TitleSyncAction implements h3.a_2 {
    public final int kind;
    public final FollowupQuestionCategory $category;
    public final L.h0_2 $value$delegate;

    public TitleSyncAction(FollowupQuestionCategory category, L.h0_2 valueState, int kind) {
        this.kind = kind;
        this.$category = category;
        this.$value$delegate = valueState;
    }

    @Override
    public final Object invoke() {
        // Both kinds do the same thing: the title is read when invoke runs, not when the action is
        // built, and written to the state.
        switch (this.kind) {
            case 0: {
                String title = this.$category.title;
                this.$value$delegate.setValue(title);
                return U2.z_2.a;
            }
            default: {
                String title = this.$category.title;
                this.$value$delegate.setValue(title);
                return U2.z_2.a;
            }
        }
    }
}
