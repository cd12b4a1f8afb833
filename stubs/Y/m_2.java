// Stand-in for Compose's LazyLayoutItemProvider: key to index, item count, key at an index.
package Y;

import java.util.Map;

public interface m_2 {
    Map<Object, Object> c();

    int f();

    Object a(int index);
}
