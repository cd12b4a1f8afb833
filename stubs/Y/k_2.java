// Stand-in for Compose's CachedItemContent: the item key and its last known index.
package Y;

public final class k_2 {
    public final Object a;
    public final h0.MutableState c;

    public k_2(Object key, h0.MutableState lastIndex) {
        a = key;
        c = lastIndex;
    }
}
