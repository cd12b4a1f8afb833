// Stand-in for Compose's composer: keeps a plain record of groups, recorded changes and what composables were handed.
package h0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class u_2 {
    // Reader over the slot table of the last composition.
    public final l0_2 D;
    // Inserting: the table holds no groups yet, so this is a first composition.
    public boolean L;
    // Nodes emitted in the current group.
    public int l;
    // Groups waiting for recomposition.
    public final ArrayList<Integer> r = new ArrayList<>();
    // Reusing, and the group where reuse started.
    public boolean x;
    public int y = -1;

    // The record: keys of started groups (data key for a reusable group), open groups,
    // recorded changes, and what each composable was handed.
    public final ArrayList<Object> groups = new ArrayList<>();
    public int depth;
    public final ArrayList<Object> changes = new ArrayList<>();
    public final ArrayList<List<Object>> emitted = new ArrayList<>();

    public u_2(m0_2 table) {
        D = new l0_2(table);
        L = table.L == 0;
    }

    // Skipping: reading the old table, not reusing, and no invalidation inside the current group.
    public boolean w() {
        if (L || x) {
            return false;
        }
        for (int group : r) {
            if (group >= D.g && group < D.h) {
                return false;
            }
        }
        return true;
    }

    // No recomposition in the stand-in: w() lets this run only when nothing in the group is invalid.
    public void O() {
        N();
    }

    public void N() {
        D.l();
    }

    // startReusableGroup: a data key other than the one stored marks the group for reuse.
    public void U(Object dataKey) {
        if (!L && y < 0 && D.g < D.h && !Objects.equals(D.aux(D.g), dataKey)) {
            y = D.g;
            x = true;
        }
        groups.add(dataKey);
        enter();
    }

    public void S(int key) {
        groups.add(key);
        enter();
    }

    private void enter() {
        depth++;
        if (!L) {
            D.startGroup();
        }
    }

    public void p(boolean unused) {
        depth--;
        if (!L) {
            D.endGroup();
        }
    }

    // changed: compares with the value stored in the next slot and stores the new one.
    public boolean e(boolean value) {
        if (L || D.slot >= D.slotEnd) {
            return true;
        }
        Object old = D.d[D.slot];
        D.d[D.slot++] = value;
        return !Objects.equals(old, value);
    }

    // The record keeps no operation locations.
    public void C(boolean forParent) {
    }

    public void G(Object change) {
        changes.add(change);
    }

    // What a composable was handed, under its name.
    public void emit(String name, Object... handed) {
        ArrayList<Object> entry = new ArrayList<>();
        entry.add(name);
        entry.addAll(Arrays.asList(handed));
        emitted.add(entry);
    }
}
