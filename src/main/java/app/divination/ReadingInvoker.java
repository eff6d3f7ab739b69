/*
 * Keeps the arguments for one ReadingScreens.readingScreen call and replays it with the caller's
 * first argument.
 */
package app.divination;

import app.account.AccountViewModel;

public final class ReadingInvoker implements h3.e_2 {
    public final String key;
    public final h3.a_2 action;
    public final h3.c_2 content;
    public final String title;
    public final boolean enabled;
    public final boolean visible;
    /**
     * Holds an AccountViewModel, passed as the seventh argument to readingScreen.
     */
    public final AccountViewModel theme;
    public final int flags;
    public final int extraFlags;

    public ReadingInvoker(String str, h3.a_2 action, h3.c_2 content, String str2, boolean z, boolean z2, AccountViewModel readingViewModel, int i, int i2) {
        this.key = str;
        this.action = action;
        this.content = content;
        this.title = str2;
        this.enabled = z;
        this.visible = z2;
        this.theme = readingViewModel;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed only for its type and never used; flags is passed with
        // its low bit set through L.d_2.c0, extraFlags as stored.
        L.m_2 composer = (L.m_2) obj;
        ((Integer) obj2).intValue();
        ReadingScreens.readingScreen(this.key, this.action, this.content, this.title, this.enabled, this.visible, this.theme, composer, L.d_2.c0(this.flags | 1), this.extraFlags);
        return U2.z_2.a;
    }
}
