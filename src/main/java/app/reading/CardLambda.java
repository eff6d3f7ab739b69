/*
 * Holds the arguments for one ShareHelpers.OptionItem call and repeats that call with the same
 * inputs each time it is invoked with a composer.
 */
package app.reading;

import app.share.ShareHelpers;

public final class CardLambda implements h3.e_2 {
    public final String text;
    
    public final boolean selected;
    
    public final boolean enabled;
    
    public final X.q_2 modifier;
    
    public final h3.a_2 onClick;
    
    public final int changed;
    
    public CardLambda(String text, boolean selected, boolean enabled, X.q_2 modifier, h3.a_2 onClick, int changed) {
        this.text = text;
        this.selected = selected;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }
    
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The second argument is ignored. The captured changed has its lowest bit set before it
        // goes through L.d_2.c0, so 4 becomes 5.
        ShareHelpers.OptionItem(text, selected, enabled, modifier, onClick, (L.m_2) composerArg, L.d_2.c0(changed | 1));
        return U2.z_2.a;
    }
}
