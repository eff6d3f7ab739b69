/*
 * Captures the whole argument list of the books screen composable (an AccountViewModel, eight
 * function values and two ints) so the composable can be called again as a function of a composer
 * and change flags. kind picks one of six BooksScreenKt entry points. Every branch passes the same
 * eleven captured values in constructor order, then the composer and the unboxed flags.
 */
package com.welnorio.app.books;

import app.account.AccountViewModel;

// Restarts the books screen composable selected by kind.
public final class BooksScreenDispatch implements h3.Function2 {
    /**
     * 0 to 4 map to reloadBooksScreen, refreshBooksScreen, updateBooksScreen,
     * invokeBooksScreenLater and invokeBooksScreen; 5 and every other value map to
     * rebuildBooksScreen.
     */
    public final int kind;
    public final AccountViewModel screen;
    public final h3.Function1 primary;
    public final h3.Function1 secondary;
    /**
     * tertiary, senary and septenary are h3.Function2, action is h3.Function0 and the rest are
     * h3.Function1. All are passed positionally, so their order must match the target signatures.
     */
    public final h3.Function2 tertiary;
    public final h3.Function1 quaternary;
    public final h3.Function1 quinary;
    public final h3.Function2 senary;
    public final h3.Function2 septenary;
    public final h3.Function0 action;
    /**
     * left and right are only passed on, as the two ints right before the composer; this class
     * never reads or changes them.
     */
    public final int left;
    public final int right;

    /**
     * kind comes last, after the two ints. Swapping left and right here would swap them in every
     * target without any error, since both are plain ints.
     */
    public BooksScreenDispatch(AccountViewModel screen, h3.Function1 primary, h3.Function1 secondary, h3.Function2 tertiary, h3.Function1 quaternary, h3.Function1 quinary, h3.Function2 senary, h3.Function2 septenary, h3.Function0 action, int left, int right, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.septenary = septenary;
        this.action = action;
        this.left = left;
        this.right = right;
    }

    /**
     * changedFlags is unboxed in each branch, so null throws NullPointerException before any
     * target runs. A composer of another type throws ClassCastException.
     */
    @Override public Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                int left = this.left;
                int right = this.right;
                return BooksScreenKt.reloadBooksScreen(this.screen, this.primary, this.secondary, this.tertiary, this.quaternary, this.quinary, this.senary, this.septenary, this.action, left, right, composer0, changed);
            }
            case 1: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                int left = this.left;
                int right = this.right;
                return BooksScreenKt.refreshBooksScreen(this.screen, this.primary, this.secondary, this.tertiary, this.quaternary, this.quinary, this.senary, this.septenary, this.action, left, right, composer0, changed);
            }
            case 2: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                int left = this.left;
                int right = this.right;
                return BooksScreenKt.updateBooksScreen(this.screen, this.primary, this.secondary, this.tertiary, this.quaternary, this.quinary, this.senary, this.septenary, this.action, left, right, composer0, changed);
            }
            case 3: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                int left = this.left;
                int right = this.right;
                return BooksScreenKt.invokeBooksScreenLater(this.screen, this.primary, this.secondary, this.tertiary, this.quaternary, this.quinary, this.senary, this.septenary, this.action, left, right, composer0, changed);
            }
            case 4: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                int left = this.left;
                int right = this.right;
                return BooksScreenKt.invokeBooksScreen(this.screen, this.primary, this.secondary, this.tertiary, this.quaternary, this.quinary, this.senary, this.septenary, this.action, left, right, composer0, changed);
            }
            // An out-of-range kind does not fail; it runs rebuildBooksScreen.
            default: {
                L.Composer composer0 = (L.Composer) composer;
                int changed = (Integer) changedFlags;
                int left = this.left;
                int right = this.right;
                return BooksScreenKt.rebuildBooksScreen(this.screen, this.primary, this.secondary, this.tertiary, this.quaternary, this.quinary, this.senary, this.septenary, this.action, left, right, composer0, changed);
            }
        }
    }
}
