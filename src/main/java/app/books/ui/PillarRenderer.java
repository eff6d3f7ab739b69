/*
 * Turns a kind number into one of five pillar cell composables, exposed as a plain three-argument
 * function of the pillar, the Composer and the changed flags. The constructor is private, so the
 * five shared instances below are the only ones. invoke casts each argument, forwards all three to
 * the matching PillarCellsKt function and then returns Unit.
 */
package app.books.ui;

import androidx.compose.runtime.Composer;
import com.welnorio.app.books.PersonalBookPillarDetail;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The bodies ReaderComposables wraps: one cell of tenGodsGrid's rows that capture nothing, by kind
 * (0 the pillar's mark, 1 its stem, 2 its branch, 3 its hidden stems, 4 its 地势).
 */
public final class PillarRenderer implements Function3<Object, Object, Object, Object> {
    public static final PillarRenderer TITLE = new PillarRenderer(0);
    public static final PillarRenderer STEM = new PillarRenderer(1);
    public static final PillarRenderer BRANCH = new PillarRenderer(2);
    public static final PillarRenderer HIDDEN_STEMS = new PillarRenderer(3);
    public static final PillarRenderer DI_SHI = new PillarRenderer(4);

    public final int kind;

    private PillarRenderer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object pillar, Object composer, Object changed) {
        PersonalBookPillarDetail detail = (PersonalBookPillarDetail) pillar;
        Composer c = (Composer) composer;
        // Unboxing the flags throws if changed is null.
        int flags = (Integer) changed;
        switch (this.kind) {
            case 0:
                PillarCellsKt.pillarTitleCell(detail, c, flags);
                break;
            case 1:
                PillarCellsKt.pillarStemCell(detail, c, flags);
                break;
            case 2:
                PillarCellsKt.pillarBranchCell(detail, c, flags);
                break;
            case 3:
                PillarCellsKt.pillarHiddenStemsCell(detail, c, flags);
                break;
            // Kind 4 and any other unmatched number both draw the 地势 cell.
            default:
                PillarCellsKt.pillarDiShiCell(detail, c, flags);
                break;
        }
        // Function3 must return an object, so the Unit singleton stands for the cell's empty
        // result.
        return Unit.INSTANCE;
    }
}
