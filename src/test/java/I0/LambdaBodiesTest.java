/*
 * Builds u_2 from a captured value, a kind number and an argument, calls invoke with two
 * arguments, and checks what each kind does to the objects passed in. composer() wraps a group int
 * array and slot values. provider() answers with a key-to-index map, a key count and the key at
 * each position.
 */
package I0;

import static org.junit.Assert.*;
import java.util.*;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import org.junit.Test;

// The other bodies of u_2, run through the composer stand-in.
public class LambdaBodiesTest {
    /**
     * A content lambda that fails the test if it is ever run.
     */
    private static final Function2<Object, Object, Object> NEVER = (a, b) -> {
        throw new AssertionError("content ran");
    };

    private static h0.u_2 composer(int[] groups, Object... slots) {
        return new h0.u_2(new h0.m0_2(groups, slots));
    }

    private static Y.m_2 provider(Map<Object, Object> index, Object... keys) {
        return new Y.m_2() {
            public Map<Object, Object> c() {
                return index;
            }

            public int f() {
                return keys.length;
            }

            public Object a(int i) {
                return keys[i];
            }
        };
    }

    @Test
    public void kind0SkipsOrDeactivatesTheSkippedGroups() {
        // Group 0 (data key true, remembered active true) holds a node group 1 and a plain group 2.
        int[] groups = {207, 2, -1, 3, 0, 1, 1, 0, 1, 2, 2, 0, 0, 1, 5};
        h0.f node = new h0.f() {};
        h0.j0_2 remembered = new h0.j0_2() {};
        h0.A_2 owner = new h0.A_2();
        h0.b0_2 scope = new h0.b0_2(owner);
        h0.b0_2 bare = new h0.b0_2(null);
        q_2 state = new q_2(new h0.MutableState(false));

        h0.u_2 skip = composer(groups, true, true, node, remembered, scope, "x", bare);
        // With 2 as the second argument, groups and changes stay empty and D.g ends at 3.
        new u_2(state, 0, NEVER).invoke(skip, 2);
        assertTrue(skip.D.g == 3 && skip.groups.isEmpty() && skip.changes.isEmpty());

        h0.u_2 c = composer(groups, true, true, node, remembered, scope, "x", bare);
        // r starts as 1 and 5, and only 5 is left after the run.
        c.r.addAll(Arrays.asList(1, 5));
        new u_2(state, 0, NEVER).invoke(c, 0);
        assertSame(node, ((h0.m_2) c.changes.get(0)).node);
        List<String> recorded = Arrays.asList(slot(c.changes.get(1), remembered), slot(c.changes.get(2), scope),
                slot(c.changes.get(3), bare));
        // The three slot changes record remembered at 1/0/0, scope at 1/1/1 and bare at 2/1/1.
        assertEquals(Arrays.asList("1/0/0", "1/1/1", "2/1/1"), recorded);
        // After the run owner.X is set, scope.b is cleared, and x, y and depth are back at false,
        // -1 and 0.
        assertTrue(owner.X);
        assertNull(scope.b);
        assertEquals(Collections.singletonList(5), c.r);
        assertFalse(c.x);
        assertEquals(-1, c.y);
        assertEquals(0, c.depth);

        // A node emitted before deactivation is an error, raised before any group is touched.
        h0.u_2 early = composer(groups, true, true, node, remembered, scope, "x", bare);
        // Only l differs from the previous composer, so l = 1 alone causes the throw.
        early.l = 1;
        assertThrows(IllegalStateException.class, () -> new u_2(state, 0, NEVER).invoke(early, 0));
        assertTrue(early.changes.isEmpty());
    }

    /**
     * Casts a change to h0.n_2, checks that it carries the expected data, and formats it as
     * group/index/kind.
     */
    private static String slot(Object change, Object data) {
        h0.n_2 n = (h0.n_2) change;
        assertSame(data, n.data);
        return n.group + "/" + n.index + "/" + n.kind;
    }

    @Test
    public void kind1AddsAndConsumesTheChangeAndStoresTheOffset() {
        G0.c_2 tracker = new G0.c_2();
        Ref.LongRef slop = new Ref.LongRef();
        // The change is built from 16 and 42. Afterwards it is consumed, the tracker holds 42, and
        // slop holds the 7 from w0.b_2.
        F0.m_2 change = new F0.m_2(16L, 42L);
        new u_2(tracker, 1, slop).invoke(change, new w0.b_2(7L));
        assertTrue(change.consumed);
        assertEquals(Arrays.asList(42L), tracker.positions);
        assertEquals(7L, slop.element);
    }

    @Test
    public void kind2ScrollsByTheDifference() {
        Ref.FloatRef previous = new Ref.FloatRef();
        previous.element = 10f;
        float[] given = new float[1];
        // Kind 2 passes 14 - 10 = 4 to the lambda, which returns 2, and previous then moves by
        // that 2 to 12.
        new u_2(previous, 2, (T.S_2) delta -> {
            given[0] = delta;
            return delta / 2;
        }).invoke(14f, 0);
        assertEquals(4f, given[0], 0f);
        assertEquals(12f, previous.element, 0f);
    }

    @Test
    public void kind3EmitsOnlyWhenTheIndexStillHoldsTheKey() {
        h0.MutableState last = new h0.MutableState(0);
        Y.k_2 item = new Y.k_2("k", last);
        // The index maps k to 1 and the keys are a and k, so position 1 still holds k.
        Y.l_2 fresh = new Y.l_2(new Y.l_2.StateHolder(), () -> provider(Collections.singletonMap("k", 1), "a", "k"));
        h0.u_2 c = composer(new int[0]);
        new u_2(fresh, 3, item).invoke(c, 0);
        // The item's state takes the index found for k.
        assertEquals(1, last.getValue());
        assertEquals(Arrays.asList("SaveableStateProvider", "k"), c.emitted.get(0).subList(0, 2));
        assertEquals(1, ((L0.a0_2) c.emitted.get(0).get(2)).index);
        assertSame(item, ((B6.a_2) c.emitted.get(1).get(2)).item);

        // The empty index cannot place k, so only a DisposableEffect is emitted.
        Y.l_2 stale = new Y.l_2(new Y.l_2.StateHolder(), () -> provider(Collections.emptyMap(), "a", "b"));
        h0.u_2 d = composer(new int[0]);
        new u_2(stale, 3, item).invoke(d, 0);
        assertEquals(1, d.emitted.size());
        assertEquals("DisposableEffect", d.emitted.get(0).get(0));
    }

    @Test
    public void kind4HandsTheLayoutScopeAndConstraintsToTheMeasure() {
        Y.l_2 factory = new Y.l_2(new Y.l_2.StateHolder(), null);
        r_2 scope = new r_2() {};
        z_2 result = new z_2() {};
        Object[] given = new Object[2];
        // The lambda records the scope and the constraints it is given and returns result, which
        // invoke passes back unchanged.
        Object out = new u_2(factory, 4, (Function2<Object, Object, Object>) (s, k) -> {
            given[0] = s;
            given[1] = k;
            return result;
        }).invoke(scope, new c1.a_2(99L));
        assertSame(result, out);
        // The first argument is a Y.p_2 that carries both the factory and the layout scope.
        assertSame(factory, ((Y.p_2) given[0]).factory);
        assertSame(scope, ((Y.p_2) given[0]).scope);
        assertEquals(99L, ((c1.a_2) given[1]).a);
    }

    @Test
    public void kind7KeepsTheParentsValueUnlessItCanOverride() {
        h0.CompositionLocal held = new h0.CompositionLocal();
        h0.CompositionLocal other = new h0.CompositionLocal();
        h0.CompositionLocal forced = new h0.CompositionLocal();
        l0.e_2 builder = new l0.e_2(l0.c_2.M);
        // held and forced get parent values, and other gets none.
        builder.put(held, "parent");
        builder.put(forced, "parent");
        // The third a0_2 argument is true only for forced.
        h0.a0_2[] provided = {new h0.a0_2(held, "x", false), new h0.a0_2(other, "y", false),
                new h0.a0_2(forced, "z", true)};
        h0.u_2 c = composer(new int[0]);
        l0.c_2 out = (l0.c_2) new u_2(provided, 7, builder.a()).invoke(c, 0);
        // held keeps its parent value and is left out of the result. other is added because it has
        // no parent value, and forced is overridden because of its true flag.
        assertFalse(out.containsKey(held));
        assertEquals("y", ((h0.V_2) out.get(other)).getValue());
        assertEquals("z", ((h0.V_2) out.get(forced)).getValue());
    }

    @Test
    public void otherKindsAreTrueOnlyWhenBothPairsAreEqual() {
        // Kind 9 is one of the other kinds: invoke gives true for (1, 2), which matches the
        // captured pair, and false for (1, 3).
        u_2 pairs = new u_2(new P5.b_2(1), 9, new P5.b_2(2));
        assertEquals(true, pairs.invoke(new P5.b_2(1), new P5.b_2(2)));
        assertEquals(false, pairs.invoke(new P5.b_2(1), new P5.b_2(3)));
    }
}
