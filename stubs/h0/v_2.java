// Stand-in for Compose runtime helpers (ComposerKt, SlotTableKt, EffectsKt) over the m0_2 group layout.
package h0;

import java.util.List;

public final class v_2 {
    private v_2() {
    }

    public static void u(String message) {
        throw new IllegalStateException(message);
    }

    public static boolean m(int[] groups, int group) {
        return (groups[group * 5 + 1] & 1) != 0;
    }

    // First slot of the group.
    public static int i(int[] groups, int group) {
        return groups[group * 5 + 4];
    }

    // First data slot: after the node and the data key.
    public static int r(int[] groups, int group) {
        return i(groups, group) + Integer.bitCount(groups[group * 5 + 1] & 3);
    }

    // Drops the invalidations of groups in [start, end).
    public static void q(List<Integer> invalidations, int start, int end) {
        invalidations.removeIf(group -> group >= start && group < end);
    }

    // DisposableEffect(key): the effect is handed to the composer's record.
    public static void c(Object key, Object effect, u_2 composer) {
        // Only recorded; a real DisposableEffect runs its effect after composition.
        composer.emit("DisposableEffect", key, effect);
    }
}
