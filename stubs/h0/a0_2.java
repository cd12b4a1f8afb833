// Stand-in for Compose's ProvidedValue (local, value, canOverride).
package h0;

public final class a0_2 {
    public final CompositionLocal a;
    public final Object b;
    public final boolean c;

    public a0_2(CompositionLocal local, Object value, boolean canOverride) {
        a = local;
        b = value;
        c = canOverride;
    }
}
