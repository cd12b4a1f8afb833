// Stand-in for Compose's MutableState; a() is its setter under the name the lambdas call.
package h0;

public final class MutableState implements V_2 {
    private Object value;

    public MutableState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * Plain field write; a real MutableState writes through the snapshot system.
     */
    public void a(Object value) {
        this.value = value;
    }
}
