/*
 * Captures a SynastryPan and, when called with one argument, passes the pan and that argument to
 * SynastryResultKt.describeFactor for variant 0 or to SynastryResultKt.SynastryCrossColumns2
 * otherwise.
 */
package com.welnorio.app.books;

import app.divination.AspectPair;
import app.divination.Factor;
import app.divination.SynastryPan;

import kotlin.jvm.functions.Function1;

/* Dispatches to one of several lambda bodies, chosen by {@code variant}. */
public final class SynastryFactorDispatcher implements Function1 {
    public final int variant;
    public final SynastryPan factorSet;

    public SynastryFactorDispatcher(SynastryPan factorSet, int variant) {
        this.variant = variant;
        this.factorSet = factorSet;
    }


    @Override
    public Object invoke(Object receiver) {
        switch (variant) {
            case 0: {
                // The expected argument type differs by branch: Factor for variant 0 and
                // AspectPair for every other variant. Callers must pass the type that matches the
                // variant, or a ClassCastException follows.
                Factor factor = (Factor) receiver;
                return SynastryResultKt.describeFactor(this.factorSet, factor);
            }
            default: {
                AspectPair pair = (AspectPair) receiver;
                return SynastryResultKt.SynastryCrossColumns2(this.factorSet, pair);
            }
        }
    }
}
