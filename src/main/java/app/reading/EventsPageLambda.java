/*
 * Dispatches on a variant fixed at construction to one of several rendering calls, all fed from
 * the same untyped item and list fields plus a color. Variants 0 and 1 both run
 * ButtonComponents.ButtonGroup. Variants 2 to 5 call the annual or monthly summary and events
 * content functions and return whatever those return. Any other variant draws a BookIcon, with
 * list reinterpreted as a modifier. Casts happen only inside the chosen branch, so the stored
 * objects must match what that variant expects.
 */
package app.reading;

import app.components.ButtonComponents;
import app.theme2.BookIconsKt;
import app.theme2.ImageRef;

import com.welnorio.app.books.AnnualBookEventsPagesKt;
import com.welnorio.app.books.MonthlyBookEventsPagesKt;

import java.util.List;

public final class EventsPageLambda implements h3.e_2 {
    public final int variant;
    
    public final Object item;
    
    public final Object list;
    
    public final long color;
    
    public final int changed;
    
    /**
     * The parameter order differs from the field order: variant is taken last.
     */
    public EventsPageLambda(Object item, Object list, long color, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.list = list;
        this.color = color;
        this.changed = changed;
    }
    
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0: {
                L.m_2 composer = (L.m_2) composerArg;
                ButtonComponents.ButtonGroup((String) item, (List) list, color, composer, L.d_2.c0(changed | 1));
                return U2.z_2.a;
            }
            case 1: {
                L.m_2 composer = (L.m_2) composerArg;
                ButtonComponents.ButtonGroup((String) item, (List) list, color, composer, L.d_2.c0(changed | 1));
                return U2.z_2.a;
            }
            case 2: {
                L.m_2 composer = (L.m_2) composerArg;
                // Only variants 2 to 5 read changedArg, and it must be a non-null Integer or the
                // unboxing fails. In these variants changed is passed as it is, without the bit-1
                // adjustment the other branches apply.
                int flags = (Integer) changedArg;
                return AnnualBookEventsPagesKt.annualSummaryContent((String) item, (List) list, color, changed, composer, flags);
            }
            case 3: {
                L.m_2 composer = (L.m_2) composerArg;
                int flags = (Integer) changedArg;
                return AnnualBookEventsPagesKt.annualEventsContent((String) item, (List) list, color, changed, composer, flags);
            }
            case 4: {
                L.m_2 composer = (L.m_2) composerArg;
                int flags = (Integer) changedArg;
                return MonthlyBookEventsPagesKt.monthlySummaryContent((String) item, (List) list, color, changed, composer, flags);
            }
            case 5: {
                L.m_2 composer = (L.m_2) composerArg;
                int flags = (Integer) changedArg;
                return MonthlyBookEventsPagesKt.monthlyEventsContent((String) item, (List) list, color, changed, composer, flags);
            }
            default: {
                L.m_2 composer = (L.m_2) composerArg;
                // Reached for any variant outside 0 to 5, such as 6 or -1. Here item must hold an
                // ImageRef and list a modifier.
                X.q_2 modifier = (X.q_2) list;
                BookIconsKt.BookIcon((ImageRef) item, modifier, color, composer, L.d_2.c0(changed | 1));
                return U2.z_2.a;
            }
        }
    }
}
