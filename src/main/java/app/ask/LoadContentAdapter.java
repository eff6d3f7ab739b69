/*
 * Captures the arguments of one of two Compose content functions so they can be called again with
 * a Composer: kind 0 calls AskSheetContent and kind 1 calls ConcernDetailContent. Each branch sets
 * bit 0 of the stored changed flags, runs them through the runtime's updateChangedFlags and
 * returns Unit, ignoring the second argument. Field names follow kind 0, and kind 1 reuses them
 * for other values. invoke must therefore cast each field back to what its constructor put there.
 */
package app.ask;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.welnorio.app.books.Reading;

import java.util.ArrayList;

import app.net.ConcernItem;
import app.concern.ConcernComposablesKt;
import app.ui.AskSheetContentKt;
import app.account.AccountViewModel;

public final class LoadContentAdapter implements Function2 {
    public final int kind;
    public final Object $blocks;
    public final Object $this_renderBlocks;
    public final Object $heading;
    public final Object $order;
    public final boolean $ordered;
    public final Object $imageUrl;
    public final Function1 $onAccent;
    public final Function0 $onLoad;
    public final Function0 $onDone;
    public final int $$changed;

    /**
     * Kind 0: $blocks holds the view model and $this_renderBlocks the block list.
     */
    public LoadContentAdapter(AccountViewModel viewModel, ArrayList blocks, String heading, Reading order, boolean ordered, String imageUrl, Function1 onAccent, Function0 onLoad, Function0 onDone, int changed) {
        this.kind = 0;
        this.$blocks = viewModel;
        this.$this_renderBlocks = blocks;
        this.$heading = heading;
        this.$order = order;
        this.$ordered = ordered;
        this.$imageUrl = imageUrl;
        this.$onAccent = onAccent;
        this.$onLoad = onLoad;
        this.$onDone = onDone;
        this.$$changed = changed;
    }

    /**
     * Kind 1 field mapping: concern goes to $blocks, unlocked to $ordered, onAnchor to $onLoad,
     * onStreams to $onDone, onPrompt to $this_renderBlocks, onOpen to $heading, onUnlock to
     * $imageUrl, onCoach to $onAccent and onRes to $order.
     */
    public LoadContentAdapter(ConcernItem concern, boolean unlocked, Function0 onAnchor, Function0 onStreams, Function0 onPrompt, Function0 onOpen, Function2 onUnlock, Function1 onCoach, Function1 onRes, int changed) {
        this.kind = 1;
        this.$blocks = concern;
        this.$ordered = unlocked;
        this.$onLoad = onAnchor;
        this.$onDone = onStreams;
        this.$this_renderBlocks = onPrompt;
        this.$heading = onOpen;
        this.$imageUrl = onUnlock;
        this.$onAccent = onCoach;
        this.$order = onRes;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AskSheetContentKt.AskSheetContent((AccountViewModel) this.$blocks, (ArrayList) this.$this_renderBlocks, (String) this.$heading, (Reading) this.$order, this.$ordered, (String) this.$imageUrl, this.$onAccent, this.$onLoad, this.$onDone, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // The argument order here mirrors the kind 1 constructor's mapping. Changing one
                // side without the other swaps callbacks or throws ClassCastException.
                ConcernComposablesKt.ConcernDetailContent((ConcernItem) this.$blocks, this.$ordered, this.$onLoad, this.$onDone, (Function0) this.$this_renderBlocks, (Function0) this.$heading, (Function2) this.$imageUrl, this.$onAccent, (Function1) this.$order, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
