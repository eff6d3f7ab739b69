/*
 * Renders a screen for a view model and a completion callback when invoked with a composer. Kinds
 * 0 and 1 both draw the reading screen, and any other kind draws the auth screen.
 */
package app.ask;

import app.login.AuthScreensKt;
import app.encoding.ReadingUtils;
import app.account.AccountViewModel;

public final class ReadingActionAdapter implements h3.e_2 {
    public final int kind;
    public final AccountViewModel $vm;
    public final h3.a_2 $onDone;
    public final int $$changed;

    public ReadingActionAdapter(AccountViewModel readingViewModel, h3.a_2 onDone, int changed, int kind) {
        this.kind = kind;
        this.$vm = readingViewModel;
        this.$onDone = onDone;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast happens before the switch, so every kind needs a composer as the first
        // argument. The second argument is ignored.
        L.m_2 composer = (L.m_2) obj;
        switch (this.kind) {
            case 0:
                ReadingUtils.renderReadingScreen(this.$vm, this.$onDone, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            case 1:
                ReadingUtils.renderReadingScreen(this.$vm, this.$onDone, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
            default:
                AuthScreensKt.renderAuthScreen(this.$vm, this.$onDone, composer, L.d_2.c0(this.$$changed | 1));
                return U2.z_2.a;
        }
    }
}
