// Stand-in for Compose's LazyLayoutItemContentFactory: the saveable state holder and the item provider source.
package Y;

public final class l_2 {
    public final StateHolder a;
    public final Provider b;

    public l_2(StateHolder holder, Provider provider) {
        a = holder;
        b = provider;
    }

    // SaveableStateProvider(key, content): handed to the composer's record.
    public static final class StateHolder {
        public void a(Object key, Object content, h0.u_2 composer, int changed) {
            composer.emit("SaveableStateProvider", key, content);
        }
    }

    public interface Provider {
        Object b();
    }
}
