package app.theme2;

import D.G0_2;
import L.J_2;

public final class BooleanDisposable implements J_2 {
    public final int kind;
    public final Boolean value;
    public final G0_2 controller;

    public BooleanDisposable(Boolean value, G0_2 controller, int kind) {
        this.kind = kind;
        this.value = value;
        this.controller = controller;
    }

    @Override
    public final void dispose() {
        int length = this.kind;
        switch (length) {
            case 0:
                if (this.value != null) {
                    this.controller.J(this.value.booleanValue());
                }
                break;

            default:
                if (this.value != null) {
                    this.controller.I(this.value.booleanValue());
                }
                break;
        }
    }
}
