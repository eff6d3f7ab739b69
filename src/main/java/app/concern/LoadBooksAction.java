/*
 * When invoked, builds one of two coroutine objects from the shared states and hands it, together
 * with $scope, to s3.w_2.s. Id 0 builds LoadProfileCoroutine2 around the view model, and id 1
 * builds SaveProfileCoroutine around the list. Both receive the same seven MutableState holders
 * and $query.
 */
package app.concern;

import L.MutableState;
import U2.Unit;
import app.account.AccountViewModel;
import h3.Function0;
import java.util.List;

/**
 * The constructor used fixes classId. The first sets 0 and keeps a AccountViewModel in $data; the
 * second sets 1 and keeps a List. invoke casts $data by id, so the two must stay paired.
 */
public final class LoadBooksAction implements Function0 {
    /**
     * Any value other than 0 takes the SaveProfileCoroutine path, though the constructors only
     * ever set 0 or 1.
     */
    public final int $r8$classId;
    public final MutableState $busy;
    public final MutableState $error;
    public final Object $data;
    public final String $query;
    public final MutableState $repository;
    public final x3.d_2 $scope;
    public final MutableState $selected;
    public final MutableState $sortOrder;
    public final MutableState $sortPreference;
    public final MutableState $state;

    /**
     * The parameter order differs from the second constructor: $query comes before the states, and
     * the view model sits fifth, between the first and second state.
     */
    public LoadBooksAction(x3.d_2 scope, PageDataSource pageDataSource, String str, MutableState mutableState, AccountViewModel readingViewModel, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.$r8$classId = 0;
        this.$scope = scope;
        this.$query = str;
        this.$state = mutableState;
        this.$data = readingViewModel;
        this.$busy = mutableState2;
        this.$error = mutableState3;
        this.$repository = mutableState4;
        this.$selected = mutableState5;
        this.$sortOrder = mutableState6;
        this.$sortPreference = mutableState7;
    }

    public LoadBooksAction(x3.d_2 scope, List list, String str, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.$r8$classId = 1;
        this.$scope = scope;
        this.$data = list;
        this.$query = str;
        this.$state = mutableState;
        this.$busy = mutableState2;
        this.$error = mutableState3;
        this.$repository = mutableState4;
        this.$selected = mutableState5;
        this.$sortOrder = mutableState6;
        this.$sortPreference = mutableState7;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Here $query is passed last, after two nulls, but it is second in the other
                // branch; each call builds a fresh coroutine object, so repeated calls do not
                // share one.
                s3.w_2.s(this.$scope, null, 0, new LoadProfileCoroutine2((AccountViewModel) this.$data, this.$state, this.$busy, this.$error, this.$repository, this.$selected, this.$sortOrder, this.$sortPreference, null, null, this.$query), 3);
                return Unit.INSTANCE;
            default:
                // The List cast matches the second constructor, the only one that stores a List in
                // $data.
                s3.w_2.s(this.$scope, null, 0, new SaveProfileCoroutine((List) this.$data, this.$query, this.$state, this.$busy, this.$error, this.$repository, this.$selected, this.$sortOrder, this.$sortPreference, null), 3);
                return Unit.INSTANCE;
        }
    }
}
