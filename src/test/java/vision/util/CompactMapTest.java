package vision.util;

import static org.junit.Assert.*;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompactMapTest {

    // Keys that all share one hash code, so enough of them push the map onto its delegate.
    static final class SameHash {
        final int id;

        SameHash(int id) {
            this.id = id;
        }

        @Override
        public int hashCode() {
            return 7;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SameHash && ((SameHash) o).id == id;
        }
    }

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
        assertTrue(entries.contains(new SimpleEntry("b", 2)));
        assertFalse(entries.contains(new SimpleEntry("b", 3)));
        assertFalse(entries.contains("b"));
        assertFalse(entries.remove(new SimpleEntry("b", 3)));
        assertEquals(3, map.size());
        assertTrue(entries.remove(new SimpleEntry("b", 2)));
        assertTrue(map.keySet().remove("a"));
        assertFalse(map.keySet().remove("a"));
        assertEquals(Collections.singletonMap("c", 3), new HashMap(map));
        assertEquals(Arrays.asList("c"), new ArrayList(map.keySet()));
    }

    @Test
    public void iteratorRemovalStillVisitsTheEntryMovedIntoTheHole() {
        CompactMap map = abc();
        map.values().removeIf(v -> !v.equals(2)); // removing "a" moves "c" into index 0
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
        assertEquals(3, c.getValue());
        assertEquals(3, c.setValue(30));
        assertEquals(30, map.get("c"));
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
        map.put("a", 5);
        assertEquals(Collections.singletonMap("a", 5), new HashMap(map));
    }

    @Test
    public void everyViewGoesToTheDelegate() {
        CompactMap map = new CompactMap();
        for (int i = 0; i < 12; i++) {
            map.put(new SameHash(i), i);
        }
        assertNotNull(map.delegateOrNull());
        assertTrue(map.entrySet().contains(new SimpleEntry(new SameHash(3), 3)));
        assertFalse(map.entrySet().remove(new SimpleEntry(new SameHash(3), 4)));
        assertTrue(map.entrySet().remove(new SimpleEntry(new SameHash(3), 3)));
        assertTrue(map.keySet().remove(new SameHash(4)));
        assertEquals(10, map.delegateOrNull().size());
        assertEquals(10, new ArrayList(map.values()).size());
        map.values().clear();
        assertTrue(map.delegateOrNull().isEmpty());
    }

    @Test
    public void valuesOfAnotherMapFallBackWhenItsIteratorCannotRemove() {
        Map map = new HashMap() {
            @Override
            public Set entrySet() {
                return Collections.unmodifiableSet(super.entrySet());
            }
        };
        map.putAll(Map.of("a", 1, "b", 2, "c", 1, "d", 3, "e", 4));
        MapValuesView values = new MapValuesView(map);
        assertTrue(values.remove(1));
        assertEquals(4, map.size());
        assertTrue(values.contains(1));
        assertTrue(values.removeAll(Arrays.asList(1, 2)));
        assertEquals(Map.of("d", 3, "e", 4), map);
        assertTrue(values.retainAll(Arrays.asList(4)));
        assertEquals(Map.of("e", 4), map);
    }
}
