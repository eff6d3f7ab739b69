/*
 * Holds the nineteen value arguments of ReadingScreens.inviteSteps plus two changed words, and on
 * invoke replays that call with the composer argument. Each value of kind leads to the same
 * inviteSteps call with the same arguments.
 */
package app.divination;

import java.util.List;

public final class SettingsRowBridge implements h3.e_2 {
    public final int kind;
    public final boolean flagA;
    public final boolean flagB;
    public final String labelA;
    public final boolean flagC;
    public final String labelB;
    public final h3.c_2 actionA;
    public final List items;
    public final app.net.ProfileSummary stateA;
    public final app.net.ProfileSummary stateB;
    public final h3.c_2 actionB;
    public final h3.c_2 actionC;
    public final boolean flagD;
    public final boolean flagE;
    public final String labelC;
    public final h3.a_2 callbackA;
    public final h3.a_2 callbackB;
    public final h3.a_2 callbackC;
    public final String labelD;
    public final h3.c_2 actionD;
    /**
     * changedA gets bit 0 set before L.d_2.c0, while changedB goes through L.d_2.c0 as stored, as
     * the final argument.
     */
    public final int changedA;
    public final int changedB;
    /**
     * Constructor arguments follow inviteSteps order, then the two changed words, with kind added
     * last.
     */
    public SettingsRowBridge(boolean flagA, boolean flagB, String labelA, boolean flagC, String labelB, h3.c_2 actionA, List items, app.net.ProfileSummary stateA, app.net.ProfileSummary stateB, h3.c_2 actionB, h3.c_2 actionC, boolean flagD, boolean flagE, String labelC, h3.a_2 callbackA, h3.a_2 callbackB, h3.a_2 callbackC, String labelD, h3.c_2 actionD, int changedA, int changedB, int kind) {
        this.kind = kind;
        this.flagA = flagA;
        this.flagB = flagB;
        this.labelA = labelA;
        this.flagC = flagC;
        this.labelB = labelB;
        this.actionA = actionA;
        this.items = items;
        this.stateA = stateA;
        this.stateB = stateB;
        this.actionB = actionB;
        this.actionC = actionC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.labelC = labelC;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.callbackC = callbackC;
        this.labelD = labelD;
        this.actionD = actionD;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The composer cast happens before the switch, so a wrong first argument fails for every
        // kind.
        int kind = this.kind;
        L.m_2 composer = (L.m_2) composerArg;
        switch (kind) {
            case 0:
                ((Integer) changedArg).intValue();
                // Order must match inviteSteps exactly: nineteen stored values, then the composer,
                // then the two changed words.
                ReadingScreens.inviteSteps(this.flagA, this.flagB, this.labelA, this.flagC, this.labelB, this.actionA, this.items, this.stateA, this.stateB, this.actionB, this.actionC, this.flagD, this.flagE, this.labelC, this.callbackA, this.callbackB, this.callbackC, this.labelD, this.actionD, composer, L.d_2.c0(this.changedA | 1), L.d_2.c0(this.changedB));
                return U2.z_2.a;
            default:
                ((Integer) changedArg).intValue();
                ReadingScreens.inviteSteps(this.flagA, this.flagB, this.labelA, this.flagC, this.labelB, this.actionA, this.items, this.stateA, this.stateB, this.actionB, this.actionC, this.flagD, this.flagE, this.labelC, this.callbackA, this.callbackB, this.callbackC, this.labelD, this.actionD, composer, L.d_2.c0(this.changedA | 1), L.d_2.c0(this.changedB));
                return U2.z_2.a;
        }
    }
}
