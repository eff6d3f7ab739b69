/*
 * Runs stored content under a Composer, but first applies the Compose skip check to the incoming
 * flag word. The content is bypassed only when those flags allow skipping and the composer reports
 * that it is skipping.
 */
package app.theme2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 calls content directly with 0. Any other kind wraps content in ThemedContent.
 */
public final class SkippableComposable implements Function2 {
    public final int kind;
    public final ComposableLambdaImpl content;

    public SkippableComposable(ComposableLambdaImpl content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int length = this.kind;
        Composer p1_cast = (Composer) p1;
        // p2 must be a non-null Number. It carries the caller's changed bits and is read only for
        // the skip test.
        int p2_int = ((Number) p2).intValue();
        switch (length) {
            case 0:
                // Skipping is considered only when the low two bits equal 2, and getSkipping()
                // must also report true. For example, p2 of 6 gives 6 & 3 = 2 and may skip, while
                // 3 or 7 always runs content.
                if ((p2_int & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) p1_cast;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                Integer composerKey = 0;
                this.content.invoke(p1_cast, composerKey);
                return Unit.INSTANCE;

            default:
                if ((p2_int & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) p1_cast;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Any other kind passes 0 as the flag word to ThemedContent, and the incoming p2
                // is not forwarded.
                DarkThemeUtils.ThemedContent((Function2) this.content, p1_cast, 0);
                return Unit.INSTANCE;
        }
    }
}
