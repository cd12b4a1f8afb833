// Stand-in for Compose's persistent composition-local map: an unmodifiable map.
package l0;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class c_2 extends AbstractMap<Object, Object> implements j0.d_2 {
    public static final c_2 M = new c_2(new HashMap<>());

    private final Map<Object, Object> map;

    c_2(Map<Object, Object> map) {
        this.map = map;
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return Collections.unmodifiableMap(map).entrySet();
    }
}
