// Stand-in for Compose's LazyLayoutMeasureScopeImpl.
package Y;

public final class p_2 {
    public final l_2 factory;
    public final I0.r_2 scope;

    public p_2(l_2 factory, I0.r_2 scope) {
        this.factory = factory;
        this.scope = scope;
    }
}
