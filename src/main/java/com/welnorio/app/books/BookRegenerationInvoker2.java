/*
 * Bundles state handles and inputs for one of two no-argument actions: an instance built by the
 * first constructor (kind 0) calls startRegeneration, and one built by the second (kind 1) calls
 * launchShelfRefresh. Both constructors write the same ten fields but map parameters differently,
 * so request and reading hold different types depending on which constructor built the instance.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;
import app.net.ProfileSummary;

public final class BookRegenerationInvoker2 implements h3.a_2 {
    // Selects which function this shared lambda class forwards to.
    public final int kind;

    public final s3.v_2 repository;
    public final L.h0_2 state;

    /**
     * Holds a U2.i_2 under kind 0 and a ProfileSummary under kind 1; invoke casts it to match.
     */
    public final Object request;
    public final L.h0_2 fifth;
    public final AccountViewModel book;
    /**
     * Holds a Reading under kind 0 and an L.h0_2 under kind 1.
     */
    public final Object reading;

    /**
     * Sets kind to 0; the parameter order matches the order startRegeneration receives the values,
     * with first, second and third between state and request and fourth and fifth last.
     */
    public BookRegenerationInvoker2(s3.v_2 repository, L.h0_2 state, L.h0_2 first, L.h0_2 second, L.h0_2 third, U2.i_2 request, AccountViewModel book, Reading reading, L.h0_2 fourth, L.h0_2 fifth) {
        super();
        this.kind = 0;
        this.repository = repository;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
        this.request = request;
        this.book = book;
        this.reading = reading;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Sets kind to 1 and, unlike the other constructor, stores a state handle in reading; the
     * order again matches the call: repository, state, book, first to fourth, request, fifth,
     * reading.
     */
    public BookRegenerationInvoker2(s3.v_2 repository, L.h0_2 state, AccountViewModel book, L.h0_2 first, L.h0_2 second, L.h0_2 third, L.h0_2 fourth, ProfileSummary request, L.h0_2 fifth, L.h0_2 reading) {
        super();
        this.kind = 1;
        this.repository = repository;
        this.state = state;
        this.book = book;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.request = request;
        this.fifth = fifth;
        this.reading = reading;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                AccountViewModel readingViewModel = this.book;
                Reading reading = (Reading)this.reading;
                return BookRegenerationKt$BookRegeneration$4.startRegeneration(this.repository, this.state, this.first, this.second, this.third, (U2.i_2)this.request, readingViewModel, reading, this.fourth, this.fifth);
            }
            // Only kind 1 reaches here, since kind is final and the constructors set it to 0 or 1.
            default: {
                L.h0_2 mutableState = this.fourth;
                ProfileSummary profileSummary = (ProfileSummary)this.request;
                AccountViewModel readingViewModel = this.book;
                L.h0_2 mutableState2 = (L.h0_2)this.reading;
                return BooksScreenKt.launchShelfRefresh(this.repository, this.state, readingViewModel, this.first, this.second, this.third, mutableState, profileSummary, this.fifth, mutableState2);
            }
        }
    }

    /**
     * Declared after invoke but, being final, assigned by both constructors like the other fields.
     */
    public final L.h0_2 first;
    public final L.h0_2 second;
    public final L.h0_2 third;
    public final L.h0_2 fourth;

}
