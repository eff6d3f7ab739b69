package app.ask;

import com.welnorio.app.books.Reading;

import java.util.ArrayList;

import model.Concern;
import app.concern.ConcernComposablesKt;
import app.encoding.ReadingUtils;
import app.account.AccountViewModel;

/**
 * Each constructor fixes the kind and stores its arguments in shared fields whose names match
 * neither use; invoke casts each field back to the type its constructor stored.
 */
public final class LoadContentAdapter implements h3.e_2 {
    public final int kind;
    public final Object $blocks;
    public final Object $this_renderBlocks;
    public final Object $heading;
    public final Object $order;
    public final boolean $ordered;
    public final Object $imageUrl;
    public final h3.c_2 $onAccent;
    public final h3.a_2 $onLoad;
    public final h3.a_2 $onDone;
    public final int $$changed;

    /**
     * Kind 0 puts the view model in $blocks and the block list in $this_renderBlocks.
     */
    public LoadContentAdapter(AccountViewModel viewModel, ArrayList blocks, String heading, Reading order, boolean ordered, String imageUrl, h3.c_2 onAccent, h3.a_2 onLoad, h3.a_2 onDone, int changed) {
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
     * Kind 1 keeps onPrompt, onOpen, onUnlock and onRes in $this_renderBlocks, $heading, $imageUrl
     * and $order.
     */
    public LoadContentAdapter(Concern concern, boolean unlocked, h3.a_2 onAnchor, h3.a_2 onStreams, h3.a_2 onPrompt, h3.a_2 onOpen, h3.e_2 onUnlock, h3.c_2 onCoach, h3.c_2 onRes, int changed) {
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
                L.m_2 composer = (L.m_2) obj;
                int changed = L.d_2.c0(this.$$changed | 1);
                ReadingUtils.renderReadingContent((AccountViewModel) this.$blocks, (ArrayList) this.$this_renderBlocks, (String) this.$heading, (Reading) this.$order, this.$ordered, (String) this.$imageUrl, this.$onAccent, this.$onLoad, this.$onDone, composer, changed);
                return U2.z_2.a;
            }
            default: {
                L.m_2 composer = (L.m_2) obj;
                int changed = L.d_2.c0(this.$$changed | 1);
                // $onLoad and $onDone are passed before the four callbacks read back from the
                // object fields.
                ConcernComposablesKt.renderConcernPanel((Concern) this.$blocks, this.$ordered, this.$onLoad, this.$onDone, (h3.a_2) this.$this_renderBlocks, (h3.a_2) this.$heading, (h3.e_2) this.$imageUrl, this.$onAccent, (h3.c_2) this.$order, composer, changed);
                return U2.z_2.a;
            }
        }
    }
}
