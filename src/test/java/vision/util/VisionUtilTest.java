/*
 * Exercises a compact map's entry, key and value views: matching needs both key and value, removal
 * goes through views and iterators, entries stay bound to their key after the map moves its
 * storage, and views keep working once colliding keys push the map onto a delegate. Further tests
 * cover a values view over a HashMap whose entry set is unmodifiable, the debug string for a type
 * model and its chain of containing declarations, the line-count argument check, and a snapshot
 * copied from a builder.
 */
package vision.util;

import static org.junit.Assert.*;
import descriptors.Declaration;
import java.util.*;
import java.util.AbstractMap.SimpleEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import types.TypeModel;

@RunWith(RobolectricTestRunner.class)
public class VisionUtilTest {

    // Keys that all share one hash code, so enough of them push the map onto its delegate.
    record SameHash(int id) {
        @Override
        public int hashCode() {
            return 7;
        }
    }

    /**
     * Builds the fixture a=1, b=2, c=3 in insertion order, which the index moves named in later
     * tests depend on.
     */
    static CompactMap abc() {
        CompactMap map = new CompactMap();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        return map;
    }

    @Test
    public void viewsContainIterateAndRemoveOnlyMatchingEntries() {
        CompactMap map = abc();
        Set entries = map.entrySet();
        // An entry matches only when key and value both match, and a bare key is never an entry.
        assertTrue(entries.contains(new SimpleEntry("b", 2)));
        assertFalse(entries.contains(new SimpleEntry("b", 3)));
        assertFalse(entries.contains("b"));
        // Removing with a mismatched value fails and leaves all three entries in place.
        assertFalse(entries.remove(new SimpleEntry("b", 3)));
        assertEquals(3, map.size());
        assertTrue(entries.remove(new SimpleEntry("b", 2)));
        assertTrue(map.keySet().remove("a"));
        assertFalse(map.keySet().remove("a"));
        // After b goes through the entry set and a through the key set, only c=3 remains, and key
        // iteration agrees.
        assertEquals(Collections.singletonMap("c", 3), new HashMap(map));
        assertEquals(Arrays.asList("c"), new ArrayList(map.keySet()));
    }

    @Test
    public void iteratorRemovalStillVisitsTheEntryMovedIntoTheHole() {
        CompactMap map = abc();
        map.values().removeIf(v -> !v.equals(2)); // removing "a" moves "c" into index 0
        // Had the iterator skipped the entry moved into the hole, c=3 would still sit next to b.
        assertEquals(Collections.singletonMap("b", 2), new HashMap(map));
    }

    @Test
    public void entryFollowsItsKeyAfterTheMapMovedEntries() {
        CompactMap map = abc();
        Iterator it = map.entrySet().iterator();
        Map.Entry a = (Map.Entry) it.next();
        it.next();
        Map.Entry c = (Map.Entry) it.next();
        map.remove("a"); // "c" moves into index 0
        // The entry taken for c still reads and writes c's value after the move, and setValue
        // returns the old value 3.
        assertEquals(3, c.getValue());
        assertEquals(3, c.setValue(30));
        assertEquals(30, map.get("c"));
        // The entry for the removed key a reads null, and setValue on it puts a back with 10,
        // returning null.
        assertNull(a.getValue());
        assertNull(a.setValue(10));
        assertEquals(10, map.get("a"));
    }

    @Test
    public void clearThroughAViewEmptiesTheMap() {
        CompactMap map = abc();
        map.entrySet().clear();
        assertTrue(map.values().isEmpty());
        assertFalse(map.containsKey("a"));
        // The map stays usable after clear: a new put gives a single entry.
        map.put("a", 5);
        assertEquals(Collections.singletonMap("a", 5), new HashMap(map));
    }

    @Test
    public void everyViewGoesToTheDelegate() {
        CompactMap map = new CompactMap();
        // Twelve keys with hash 7 move the map onto its delegate, so every view call below is
        // checked against it.
        for (int i = 0; i < 12; i++) {
            map.put(new SameHash(i), i);
        }
        assertNotNull(map.delegateOrNull());
        assertTrue(map.entrySet().contains(new SimpleEntry(new SameHash(3), 3)));
        assertFalse(map.entrySet().remove(new SimpleEntry(new SameHash(3), 4)));
        assertTrue(map.entrySet().remove(new SimpleEntry(new SameHash(3), 3)));
        assertTrue(map.keySet().remove(new SameHash(4)));
        // SameHash(3) and SameHash(4) are gone, leaving 10 of 12 keys in the delegate, and the
        // values view yields the same count.
        assertEquals(10, map.delegateOrNull().size());
        assertEquals(10, new ArrayList(map.values()).size());
        map.values().clear();
        assertTrue(map.delegateOrNull().isEmpty());
    }

    @Test
    public void valuesOfAnotherMapFallBackWhenItsIteratorCannotRemove() {
        // The unmodifiable entry set makes removal through its iterator fail, so the values view
        // must take its other removal path.
        Map map = new HashMap() {
            @Override
            public Set entrySet() {
                return Collections.unmodifiableSet(super.entrySet());
            }
        };
        map.putAll(Map.of("a", 1, "b", 2, "c", 1, "d", 3, "e", 4));
        MapValuesView values = new MapValuesView(map);
        // remove(1) drops only one of the two entries with value 1, so four remain and 1 is still
        // present.
        assertTrue(values.remove(1));
        assertEquals(4, map.size());
        assertTrue(values.contains(1));
        // removeAll takes the other 1 and b's 2, leaving d=3 and e=4, and retainAll([4]) then
        // keeps only e.
        assertTrue(values.removeAll(Arrays.asList(1, 2)));
        assertEquals(Map.of("d", 3, "e", 4), map);
        assertTrue(values.retainAll(Arrays.asList(4)));
        assertEquals(Map.of("e", 4), map);
    }

    record Decl(String getName, Declaration getContainingDeclaration) implements Declaration {
    }

    /**
     * A fixed hashCode and toString make the type and hash code lines of the debug string
     * predictable.
     */
    record Type(Declaration getDeclaration) implements TypeModel {
        @Override
        public int hashCode() {
            return 42;
        }

        @Override
        public String toString() {
            return "Outer.Inner";
        }
    }

    @Test
    public void debugStringListsTheTypeAndEachContainingDeclaration() {
        // A three-level chain, Inner in Outer in com.example, that ends in null.
        Declaration inner = new Decl("Inner", new Decl("Outer", new Decl("com.example", null)));
        String decl = "javaClass: vision.util.VisionUtilTest.Decl\n";
        // After the type's three lines, each declaration from Inner outward adds its dotted
        // qualified name and its class.
        assertEquals("type: Outer.Inner\nhashCode: 42\njavaClass: vision.util.VisionUtilTest.Type\n"
                + "fqName: com.example.Outer.Inner\n" + decl
                + "fqName: com.example.Outer\n" + decl
                + "fqName: com.example\n" + decl,
                DebugStrings.debugString(new Type(inner)));
        // With no declaration, the string stops after the type's three lines.
        assertEquals("type: Outer.Inner\nhashCode: 42\njavaClass: vision.util.VisionUtilTest.Type\n",
                DebugStrings.debugString(new Type(null)));
    }

    @Test
    public void requireValidLinesAcceptsOnlyPositiveOrderedCounts() {
        // Equal counts of one pass. A zero fails the positivity check, 4 above 2 fails the
        // ordering check, and each message quotes both values.
        DebugStrings.requireValidLines(1, 1);
        assertEquals("both minLines 0 and maxLines 3 must be greater than zero",
                assertThrows(IllegalArgumentException.class, () -> DebugStrings.requireValidLines(0, 3)).getMessage());
        assertEquals("minLines 4 must be less than or equal to maxLines 2",
                assertThrows(IllegalArgumentException.class, () -> DebugStrings.requireValidLines(4, 2)).getMessage());
    }

    @Test
    public void copiesTheBuildersSixValues() {
        MetricsSnapshotBuilder builder = new MetricsSnapshotBuilder();
        // The fifth value is the last one set, so sixthValue stays null in the snapshot, as the
        // copy is field for field.
        builder.firstValue = 1L;
        builder.secondValue = 2L;
        builder.thirdValue = 3L;
        builder.fourthValue = 4L;
        builder.fifthValue = 5L;
        MetricsSnapshot snapshot = new MetricsSnapshot(builder);
        assertArrayEquals(new Long[] {1L, 2L, 3L, 4L, 5L, null}, new Long[] {snapshot.firstValue,
                snapshot.secondValue, snapshot.thirdValue, snapshot.fourthValue, snapshot.fifthValue, snapshot.sixthValue});
    }
}
