/*
 * Hooks the owning h_2 into Y3.e_2: when j() runs, it calls d() on that call.
 */
package N3;

public final class g_2 extends Y3.e_2 {

    public final h_2 m;

    public g_2(h_2 owner) {
        this.m = owner;
    }

    @Override
    public final void j() {
        this.m.d();
    }
}
