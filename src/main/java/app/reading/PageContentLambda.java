/*
 * Stores the twenty arguments of one ConcernScreens.ConcernCard call and repeats that call when
 * invoked with a composer. The arguments cover a daily prompt, a sheet action, tooltip state, a
 * starters list and many callbacks. Two int words, changed and changed1, travel with the
 * arguments, and each passes through L.d_2.c0 before the call.
 */
package app.reading;

import app.net.ConcernStarters;
import app.net.DailyPrompt;
import app.theme2.TooltipState;

import java.util.List;

public final class PageContentLambda implements h3.e_2 {
    public final DailyPrompt prompt;
    
    public final boolean expanded;
    
    public final String text;
    
    public final float progress;
    
    public final SheetOpenAction sheetOpenAction;
    
    public final h3.a_2 onClick;
    
    public final h3.a_2 onDismiss;
    
    public final h3.c_2 onSelect;
    
    public final h3.e_2 onResult;
    
    public final T.a_2 content;
    
    public final h3.a_2 onConfirm;
    
    public final TooltipState tooltipState;
    
    public final List items;
    
    public final ConcernStarters starters;
    
    public final int selectedIndex;
    
    public final boolean enabled;
    
    public final h3.a_2 onCancel;
    
    public final h3.c_2 onStarterSelect;
    
    public final h3.a_2 onRetry;
    
    public final h3.e_2 onSubmit;
    
    /**
     * Only this word has bit 1 forced on at invoke time. changed1 goes through L.d_2.c0
     * unmodified, so the two must not be swapped.
     */
    public final int changed;
    
    public final int changed1;
    
    /**
     * Parameters are stored in the order in which invoke later passes them to ConcernCard. Adding
     * or reordering one means changing the constructor, the field and the invoke call together.
     */
    public PageContentLambda(DailyPrompt prompt, boolean expanded, String text, float progress, SheetOpenAction sheetOpenAction, h3.a_2 onClick, h3.a_2 onDismiss, h3.c_2 onSelect, h3.e_2 onResult, T.a_2 content, h3.a_2 onConfirm, TooltipState tooltipState, List items, ConcernStarters starters, int selectedIndex, boolean enabled, h3.a_2 onCancel, h3.c_2 onStarterSelect, h3.a_2 onRetry, h3.e_2 onSubmit, int changed, int changed1) {
        this.prompt = prompt;
        this.expanded = expanded;
        this.text = text;
        this.progress = progress;
        this.sheetOpenAction = sheetOpenAction;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onResult = onResult;
        this.content = content;
        this.onConfirm = onConfirm;
        this.tooltipState = tooltipState;
        this.items = items;
        this.starters = starters;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.onCancel = onCancel;
        this.onStarterSelect = onStarterSelect;
        this.onRetry = onRetry;
        this.onSubmit = onSubmit;
        this.changed = changed;
        this.changed1 = changed1;
    }
    
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // changedArg is ignored. With changed at 2 and changed1 at 5, ConcernCard receives
        // L.d_2.c0 of 3 and L.d_2.c0 of 5.
        ConcernScreens.ConcernCard(prompt, expanded, text, progress, sheetOpenAction, onClick, onDismiss, onSelect, onResult, content, onConfirm, tooltipState, items, starters, selectedIndex, enabled, onCancel, onStarterSelect, onRetry, onSubmit, (L.m_2) composerArg, L.d_2.c0(changed | 1), L.d_2.c0(changed1));
        return U2.z_2.a;
    }
}
