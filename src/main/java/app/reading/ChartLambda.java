/*
 * Captures a text, an amount and a modifier, and on each invocation runs
 * ButtonComponents.ValueButton with them and the composer it is given.
 */
package app.reading;

import app.components.ButtonComponents;

public final class ChartLambda implements h3.e_2 {
    public final String text;
    
    public final double amount;
    
    public final X.q_2 modifier;
    
    public final int changed;
    
    public ChartLambda(String text, double amount, X.q_2 modifier, int changed) {
        this.text = text;
        this.amount = amount;
        this.modifier = modifier;
        this.changed = changed;
    }
    
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // changedArg is not read. Only the captured changed is forwarded, with bit 1 forced on, so
        // 2 becomes 3.
        ButtonComponents.ValueButton(text, amount, modifier, (L.m_2) composerArg, L.d_2.c0(changed | 1));
        return U2.z_2.a;
    }
}
