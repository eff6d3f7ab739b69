/*
 * Replays a list-showing call with a stored list. Kind 0 passes the items to
 * HexagramScreensKt.showItemList, and any other kind passes them to
 * ButtonComponents.showButtonList. Each call also gets the composer argument and the stored
 * changed word with bit 0 set through L.d_2.c0.
 */
package app.divination;

import app.components.ButtonComponents;
import java.util.List;

public final class ListBridge implements h3.e_2 {
    public final int kind;
    public final List items;
    public final int changed;
    public ListBridge(List items, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        L.m_2 composer = (L.m_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                HexagramScreensKt.showItemList(this.items, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
            default:
                ButtonComponents.showButtonList(this.items, composer, L.d_2.c0(this.changed | 1));
                return U2.z_2.a;
        }
    }
}
