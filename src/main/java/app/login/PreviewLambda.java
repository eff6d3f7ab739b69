/*
 * Two composable bodies, each drawing a single image from a fixed drawable resource inside a
 * modifier built from Modifier.EMPTY and 17. Kind 0 draws it as an icon tinted with a neutral
 * colour, and any other kind as a plain image. Both first honour the composer's skip request. The
 * shared instances PREVIEW_LIGHT and PREVIEW_DARK select the two kinds.
 */
package app.login;

import app.account2.AbstractValueDecoder;
import app.theme2.ElementIcons;
import base.Unit;
import charts.ChartConverter;
import functions.SuspendFunction2;
import material.CardKt;
import painting.Painter;
import runtime.Composer;
import runtime.ComposerImpl;
import ui.Modifier;

public final class PreviewLambda implements SuspendFunction2 {
    public final int kind;
    public static final PreviewLambda PREVIEW_LIGHT = new PreviewLambda(0);
    public static final PreviewLambda PREVIEW_DARK = new PreviewLambda(1);

    @Override
    public final Object invoke(Object composer, Object obj) {
        switch (this.kind) {
            case 0:
                Composer lightComposer = (Composer) composer;
                // The second argument is the change mask. When its low two bits equal 2 (for
                // example 6 & 3 = 2) and the composer reports it is skipping, the body is skipped
                // and no painter is created.
                if ((((Number) obj).intValue() & 3) == 2) {
                    // The cast assumes the composer is a ComposerImpl; any other Composer here
                    // would throw ClassCastException.
                    ComposerImpl composer3 = (ComposerImpl) lightComposer;
                    if (composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                Painter painter = ChartConverter.painter(lightComposer, 2131099699);
                long neutralColor = ElementIcons.neutralColor;
                CardKt.icon(
                    painter,
                    null,
                    androidx.compose.foundation.layout.c_2.n(Modifier.EMPTY, 17),
                    neutralColor,
                    lightComposer,
                    3504);
                return Unit.INSTANCE;
            default:
                Composer darkComposer = (Composer) composer;
                if ((((Number) obj).intValue() & 3) == 2) {
                    ComposerImpl composer2 = (ComposerImpl) darkComposer;
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Uses a different resource from the kind 0 branch and no tint. The trailing 432
                // and 120 are passed through unchanged.
                AbstractValueDecoder.DrawImage(
                    ChartConverter.painter(darkComposer, 2131099698),
                    null,
                    androidx.compose.foundation.layout.c_2.n(Modifier.EMPTY, 17),
                    null,
                    null,
                    0.0f,
                    null,
                    darkComposer,
                    432,
                    120);
                return Unit.INSTANCE;
        }
    }
    public PreviewLambda(int kind) {
        this.kind = kind;
    }
}
