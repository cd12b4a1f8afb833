// Stand-in for a part compared in pairs by the last lambda body: equal when its values are.
package P5;

import java.util.Objects;

public final class b_2 implements k_2 {
    public final Object value;

    public b_2(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && Objects.equals(value, ((b_2) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
