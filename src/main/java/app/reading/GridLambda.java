/*
 * Captures the arguments of a ConcernScreens.ConcernScreen call, including an AccountViewModel,
 * several callbacks and two content lambdas, and repeats that call when invoked with a composer.
 * The switch picks a branch by variant, and each branch passes the same captured fields in the
 * same order. Of the two int words, only changed is adjusted before the call.
 */
package app.reading;

import app.account.AccountViewModel;

public final class GridLambda implements h3.e_2 {
    public final int variant;
    
    public final AccountViewModel viewModel;
    
    public final h3.c_2 onSelect;
    
    public final h3.e_2 content;
    
    public final h3.a_2 onClick;
    
    public final h3.a_2 onDismiss;
    
    public final h3.e_2 trailingContent;
    
    public final int changed;
    
    public final int defaultFlags;
    
    /**
     * The parameters follow the field order except variant, which is taken last. defaultFlags is
     * stored so that it can be handed to ConcernScreen as its final argument.
     */
    public GridLambda(AccountViewModel viewModel, h3.c_2 onSelect, h3.e_2 content, h3.a_2 onClick, h3.a_2 onDismiss, h3.e_2 trailingContent, int changed, int defaultFlags, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.onSelect = onSelect;
        this.content = content;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.trailingContent = trailingContent;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
    
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0: {
                L.m_2 composer = (L.m_2) composerArg;
                // changed has bit 1 set before L.d_2.c0, so 8 becomes 9. defaultFlags is passed
                // untouched, and changedArg is never read.
                int updatedChanged = L.d_2.c0(changed | 1);
                ConcernScreens.ConcernScreen(viewModel, onSelect, content, onClick, onDismiss, trailingContent, composer, updatedChanged, defaultFlags);
                return U2.z_2.a;
            }
            case 1: {
                L.m_2 composer = (L.m_2) composerArg;
                int updatedChanged = L.d_2.c0(changed | 1);
                ConcernScreens.ConcernScreen(viewModel, onSelect, content, onClick, onDismiss, trailingContent, composer, updatedChanged, defaultFlags);
                return U2.z_2.a;
            }
            case 2: {
                L.m_2 composer = (L.m_2) composerArg;
                int updatedChanged = L.d_2.c0(changed | 1);
                ConcernScreens.ConcernScreen(viewModel, onSelect, content, onClick, onDismiss, trailingContent, composer, updatedChanged, defaultFlags);
                return U2.z_2.a;
            }
            default: {
                L.m_2 composer = (L.m_2) composerArg;
                int updatedChanged = L.d_2.c0(changed | 1);
                ConcernScreens.ConcernScreen(viewModel, onSelect, content, onClick, onDismiss, trailingContent, composer, updatedChanged, defaultFlags);
                return U2.z_2.a;
            }
        }
    }
}
