/*
 * On dispose, writes a saved light-appearance setting back to the window insets controller. Kind 0
 * targets the status bars, and any other kind targets the navigation bars.
 */
package app.theme2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.core.view.WindowInsetsControllerCompat;

public final class BooleanDisposable implements DisposableEffectResult {
    public final int kind;
    public final Boolean value;
    public final WindowInsetsControllerCompat controller;

    public BooleanDisposable(Boolean value, WindowInsetsControllerCompat controller, int kind) {
        this.kind = kind;
        this.value = value;
        this.controller = controller;
    }

    @Override
    public final void dispose() {
        int length = this.kind;
        switch (length) {
            case 0:
                // A null value means nothing was saved, so the bars are left as they are. The same
                // rule holds in the other branch.
                if (this.value != null) {
                    this.controller.setAppearanceLightStatusBars(this.value.booleanValue());
                }
                break;

            default:
                if (this.value != null) {
                    this.controller.setAppearanceLightNavigationBars(this.value.booleanValue());
                }
                break;
        }
    }
}
