// Stand-in for the builder of Compose's persistent composition-local map.
package l0;

import java.util.HashMap;

public final class e_2 {
    private final HashMap<Object, Object> map;

    public e_2(c_2 seed) {
        map = new HashMap<>(seed);
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }

    public c_2 a() {
        return new c_2(new HashMap<>(map));
    }
}
