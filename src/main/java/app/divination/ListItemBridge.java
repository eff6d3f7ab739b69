package app.divination;

import java.util.List;

/**
 * Forwards its stored values to archivePicker, in the same order as the constructor.
 */
public final class ListItemBridge implements h3.e_2 {
    public final String title;
    public final app.net.ProfileSummary state;
    public final List items;
    public final String subtitle;
    public final boolean enabled;
    public final h3.c_2 action;
    public final h3.a_2 callback;
    public final boolean selected;
    public final int changedA;
    public final int changedB;
    public ListItemBridge(String title, app.net.ProfileSummary state, List items, String subtitle, boolean enabled, h3.c_2 action, h3.a_2 callback, boolean selected, int changedA, int changedB) {
        this.title = title;
        this.state = state;
        this.items = items;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.action = action;
        this.callback = callback;
        this.selected = selected;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        L.m_2 composer = (L.m_2) composerArg;
        ((Integer) changedArg).intValue();
        // changedA gets its lowest bit set. changedB is passed unchanged. changedArg is read only
        // as an Integer cast.
        ReadingScreens.archivePicker(this.title, this.state, this.items, this.subtitle, this.enabled, this.action, this.callback, this.selected, composer, L.d_2.c0(this.changedA | 1), this.changedB);
        return U2.z_2.a;
    }
}
