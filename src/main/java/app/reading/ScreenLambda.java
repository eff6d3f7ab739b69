/*
 * Repeats one of two ConcernScreens calls, chosen by the constructor that built the object. The
 * Callout constructor sets variant 0 for ConcernListContent, and the SheetOpenAction constructor
 * sets variant 1 for ConcernDetailContent. Both variants share the prompt, items, starters,
 * selection and callback fields. detail and slot are stored as Object and hold different types in
 * each variant. invoke casts them back according to variant, so they must stay consistent with the
 * constructor that set them.
 */
package app.reading;

import app.net.ConcernStarters;
import app.net.DailyPrompt;

import java.util.List;

public final class ScreenLambda implements h3.e_2 {
    public final int variant;
    
    public final DailyPrompt prompt;
    
    public final Object detail;
    
    public final List items;
    
    public final ConcernStarters starters;
    
    public final int selectedIndex;
    
    public final boolean enabled;
    
    public final h3.c_2 onSelect;
    
    public final h3.a_2 onClick;
    
    public final h3.c_2 onStarterSelect;
    
    public final h3.a_2 onDismiss;
    
    /** Modifier in the list variant, content lambda in the detail variant. */
    public final Object slot;
    
    public final int changed;
    
    public final int changed1;
    
    /**
     * List variant: detail receives a Callout and slot receives the modifier, matching the casts
     * in the variant 0 branch.
     */
    public ScreenLambda(DailyPrompt prompt, Callout detail, List items, ConcernStarters starters, int selectedIndex, boolean enabled, h3.c_2 onSelect, h3.a_2 onClick, h3.c_2 onStarterSelect, h3.a_2 onDismiss, X.q_2 modifier, int changed, int changed1) {
        this.variant = 0;
        this.prompt = prompt;
        this.detail = detail;
        this.items = items;
        this.starters = starters;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onStarterSelect = onStarterSelect;
        this.onDismiss = onDismiss;
        this.slot = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }
    
    /**
     * Detail variant: a content lambda goes into slot in place of a modifier. The argument order
     * differs from the list constructor, with onSelect and content placed right after detail.
     */
    public ScreenLambda(DailyPrompt prompt, SheetOpenAction detail, h3.c_2 onSelect, h3.e_2 content, List items, ConcernStarters starters, int selectedIndex, boolean enabled, h3.a_2 onClick, h3.c_2 onStarterSelect, h3.a_2 onDismiss, int changed, int changed1) {
        this.variant = 1;
        this.prompt = prompt;
        this.detail = detail;
        this.onSelect = onSelect;
        this.slot = content;
        this.items = items;
        this.starters = starters;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onStarterSelect = onStarterSelect;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changed1 = changed1;
    }
    
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The composer cast is shared by both branches, and changedArg is never read.
        L.m_2 composer = (L.m_2) composerArg;
        switch (variant) {
            case 0: {
                // changed gets bit 1 set, so 0 becomes 1, while changed1 passes through L.d_2.c0
                // unchanged. The detail branch does the same.
                int updatedChanged = L.d_2.c0(changed | 1);
                int updatedChanged1 = L.d_2.c0(changed1);
                ConcernScreens.ConcernListContent(prompt, (Callout) detail, items, starters, selectedIndex, enabled, onSelect, onClick, onStarterSelect, onDismiss, (X.q_2) slot, composer, updatedChanged, updatedChanged1);
                return U2.z_2.a;
            }
            // Handles variant 1. Variant is final and only the two constructors assign it, so no
            // value other than 0 or 1 can reach this switch.
            default: {
                int updatedChanged = L.d_2.c0(changed | 1);
                int updatedChanged1 = L.d_2.c0(changed1);
                ConcernScreens.ConcernDetailContent(prompt, (SheetOpenAction) detail, onSelect, (h3.e_2) slot, items, starters, selectedIndex, enabled, onClick, onStarterSelect, onDismiss, composer, updatedChanged, updatedChanged1);
                return U2.z_2.a;
            }
        }
    }
}
