// Stand-in for Compose's CompositionLocal: w1 turns a provided value into the state the local map holds.
package h0;

public final class CompositionLocal {
    public Object w1(Object value, u_2 composer) {
        return new MutableState(value);
    }
}
