/*
 * Captures every argument of an option-list composable so the runtime can replay it as a
 * two-argument body. invoke casts the composer and discards the passed change int. It then calls
 * OptionList with the captured title, options, selected index, modifier, enabled flag, selection
 * callback and defaults mask, plus the captured flags with bit 0 set. Both kind branches make the
 * identical call, so kind does not alter the result.
 */
package app.books.ui;

import app.share.ShareHelpers;
import functions.Function1;
import functions.SuspendFunction2;
import ui.Modifier2;
import runtime.Composer;
import runtime.Composables;
import core.Unit;

import java.util.ArrayList;

/**
 * 选项列表的可组合内容回调：两种 kind 都转发到 ShareHelpers.OptionList。
 */
public final class ContentBlockLambda implements SuspendFunction2 {
    /**
     * The options list is stored by reference without a copy, so changes made later to the same
     * ArrayList are seen on the next invocation.
     */
    public final String title; public final ArrayList options; public final int selectedIndex; public final Modifier2 modifier; public final boolean enabled; public final Function1 onSelect; public final int changed; public final int defaults; public final int kind;

    public ContentBlockLambda(String title, ArrayList options, int selectedIndex, Modifier2 modifier, boolean enabled, Function1 onSelect,
            int changed, int defaults, int kind) {
        this.kind = kind; this.title = title; this.options = options; this.selectedIndex = selectedIndex; this.modifier = modifier; this.enabled = enabled; this.onSelect = onSelect; this.changed = changed; this.defaults = defaults;
    }

    @Override public Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // The bit is added to the flags captured at creation, not to the value handed to
                // invoke, which is dropped just above.
                int flags = this.changed | 1;
                flags = Composables.updateChangedFlags(flags);
                String titleText = this.title;
                ArrayList optionItems = this.options;
                Function1 selectCallback = this.onSelect;
                int defaultsMask = this.defaults;
                ShareHelpers.OptionList(titleText, optionItems, this.selectedIndex, this.modifier, this.enabled, selectCallback, composer, flags, defaultsMask);
                return Unit.INSTANCE;
            default:
                composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                flags = this.changed | 1;
                flags = Composables.updateChangedFlags(flags);
                titleText = this.title;
                optionItems = this.options;
                selectCallback = this.onSelect;
                defaultsMask = this.defaults;
                ShareHelpers.OptionList(titleText, optionItems, this.selectedIndex, this.modifier, this.enabled, selectCallback, composer, flags, defaultsMask);
                return Unit.INSTANCE;
        }
    }
}
