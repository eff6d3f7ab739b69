/*
 * Resume point for suggestCities. When resumed, it stores the result, sets the sign bit of label
 * and calls suggestCities again with a null query and itself. Kotlin's coroutine state machine
 * checks that bit to tell a resumption from a first call, and reads query and label back from this
 * object.
 */
package app.books.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * CityRepository.suggestCities 挂起调用的续体。
 */
public final class LoadContinuation extends ContinuationImpl {
    public String query; public Object result; public int label; public final CityRepository repository;

    public LoadContinuation(final CityRepository repository, final ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.suggestCities(null, this);
    }
}
