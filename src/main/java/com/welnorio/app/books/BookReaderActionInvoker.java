/*
 * Stores five object slots plus an index and, on invoke with a composer and an integer, renders
 * one of six composable blocks from the annual, personal, profile-chart and synastry screens.
 * Kinds 0 to 4 have their own case and any other value reaches the synastry role section. Each
 * case casts the Object slots to the types its function expects, so what owner, reading, list and
 * the two callbacks hold changes with kind: for kind 3 list holds a String, and for kind 0
 * callbackOne holds a List.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;
import app.divination.Ge;
import app.divination.Role;
import app.divination.SynastryPan;

import java.util.List;

public final class BookReaderActionInvoker implements h3.e_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    /**
     * Slot names fit one use only; reading, for example, is an AnnualEvent in kind 0, a String in
     * kinds 1, 4 and the default, an h3.a_2 in kind 2 and a Reading in kind 3.
     */
    public final Object owner;
    public final Object reading;
    public final Object list;
    public final Object callbackOne;

    public final Object callbackTwo;
    /**
     * Passed through unchanged as the argument just before the composer in every target call.
     */
    public final int index;

    /**
     * Takes the list first and the callbacks typed U2.e_2, but fills the same fields as the other
     * constructor, so both forms give identical instances for the same values.
     */
    public BookReaderActionInvoker(List list, Object owner, Object reading, U2.e_2 callbackOne, U2.e_2 callbackTwo, int index, int kind) {
        super();
        this.kind = kind;
        this.list = list;
        this.owner = owner;
        this.reading = reading;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.index = index;
    }

    /**
     * General form with every slot an Object and kind given explicitly.
     */
    public BookReaderActionInvoker(Object owner, Object reading, Object list, Object callbackOne, Object callbackTwo, int index, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.reading = reading;
        this.list = list;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        // Each branch unboxes p2 to an int, so a null p2 throws NullPointerException before the
        // target function runs.
        switch (this.kind) {
            case 0: {
                L.m_2 composer = (L.m_2) p;
                int i = (Integer) p2;
                AnnualEventsActions actions = (AnnualEventsActions)this.callbackTwo;
                int index = this.index;
                // Kind 0 passes owner, reading, list and callbackOne in that order, whereas kinds
                // 1 and 2 put list first and kind 3 keeps this order.
                return AnnualBookEventsPagesKt.annualEventListBlock((AnnualBook)this.owner, (AnnualEvent)this.reading, (List)this.list, (List)this.callbackOne, actions, index, composer, i);
            }
            case 1: {
                L.m_2 composer2 = (L.m_2) p;
                int i2 = (Integer) p2;
                h3.a_2 noArgAction = (h3.a_2)this.callbackTwo;
                int index2 = this.index;
                return AnnualBookReaderKt.annualReaderPages((List)this.list, (h3.c_2)this.owner, (String)this.reading, (h3.c_2)this.callbackOne, noArgAction, index2, composer2, i2);
            }
            case 2: {
                L.m_2 composer3 = (L.m_2) p;
                int i3 = (Integer) p2;
                h3.c_2 callback = (h3.c_2)this.callbackTwo;
                int index3 = this.index;
                return PersonalBookReaderKt.personalBookPages((List)this.list, (PersonalBookPresentation)this.owner, (h3.a_2)this.reading, (h3.e_2)this.callbackOne, callback, index3, composer3, i3);
            }
            case 3: {
                L.m_2 composer4 = (L.m_2) p;
                int i4 = (Integer) p2;
                h3.a_2 action = (h3.a_2)this.callbackTwo;
                int index4 = this.index;
                return ProfileChartLoaderKt.profileChartForReading((AccountViewModel)this.owner, (Reading)this.reading, (String)this.list, (String)this.callbackOne, action, index4, composer4, i4);
            }
            case 4: {
                L.m_2 composer5 = (L.m_2) p;
                int i5 = (Integer) p2;
                h3.c_2 callback = (h3.c_2)this.callbackTwo;
                int index5 = this.index;
                return ProfileChartLoaderKt.profileChartLoader((AccountViewModel)this.owner, (String)this.reading, (String)this.list, (h3.a_2)this.callbackOne, callback, index5, composer5, i5);
            }
            // Every kind other than 0 to 4, negatives included, lands here and needs a
            // SynastryPan, two Strings, a Ge and a Role in the slots.
            default: {
                L.m_2 composer6 = (L.m_2) p;
                int i6 = (Integer) p2;
                Role role = (Role)this.callbackTwo;
                int index6 = this.index;
                return SynastryResultKt.synastryRoleSection((SynastryPan)this.owner, (String)this.reading, (String)this.list, (Ge)this.callbackOne, role, index6, composer6, i6);
            }
        }
    }
}
