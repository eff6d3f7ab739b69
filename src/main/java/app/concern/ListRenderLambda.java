/*
 * Stores the arguments of one EventEditorSheet call so the sheet can be drawn again with the same
 * inputs: two LifeEvents, a list, an optional Integer, an int and three callbacks. invoke takes
 * the first argument as the composer, unboxes and drops the Integer, and forwards everything else.
 */
package app.concern;

import java.util.List;

public final class ListRenderLambda implements h3.e_2 {
    public final LifeEvent f$0;
    public final LifeEvent f$1;
    public final List f$2;
    public final Integer f$3;
    public final int f$4;
    public final h3.h_2 f$5;
    public final h3.c_2 f$6;
    public final h3.a_2 f$7;
    public final int f$8;

    public ListRenderLambda(LifeEvent lifeEvent, LifeEvent lifeEvent2, List list, Integer num, int i, h3.h_2 suspendCallback, h3.c_2 function1, h3.a_2 noArgAction, int i5) {
        this.f$0 = lifeEvent;
        this.f$1 = lifeEvent2;
        this.f$2 = list;
        this.f$3 = num;
        this.f$4 = i;
        this.f$5 = suspendCallback;
        this.f$6 = function1;
        this.f$7 = noArgAction;
        this.f$8 = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        L.m_2 composer = (L.m_2)obj;
        ((Integer)obj2).intValue();
        // f$8 is ORed with 1 before it goes to L.d_2.c0, so its lowest bit is always set; for
        // example, 6 is passed as 7.
        ProfileEventScreensKt.EventEditorSheet(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, composer, L.d_2.c0(this.f$8 | 1));
        return U2.z_2.a;
    }
}
