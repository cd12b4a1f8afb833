/*
 * Live values collection over a map, with kind set by which constructor ran. Kind 0 wraps a
 * CompactMap: it uses the map's own size, clear and value iterator, or the delegate's values when
 * a delegate exists. Kind 1 wraps any Map and answers contains and isEmpty through the map
 * directly. Its removal methods first try the AbstractCollection versions, which remove through
 * the iterator. If that iterator rejects removal, they fall back to gathering keys by value and
 * removing them through the map or its key set. Changes through either kind write through to the
 * map.
 */
package vision.util;

import java.util.Objects;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesView extends AbstractCollection {

    // 0: values of a CompactMap, 1: values of any other map
    public final int kind;
    public final Map map;

    public MapValuesView(CompactMap hashMap) {
        this.kind = 0;
        this.map = hashMap;
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            // The cast holds because only the CompactMap constructor sets kind 0.
            case 0:
                ((CompactMap) this.map).clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 1:
                return this.map.containsValue(obj);
            default:
                // For a CompactMap, contains falls back to AbstractCollection's scan over
                // iterator().
                return super.contains(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean isEmpty() {
        switch (this.kind) {
            case 1:
                return this.map.isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                CompactMap hashMap = (CompactMap) this.map;
                Map delegate = hashMap.delegateOrNull();
                // Iterator kind 2 walks the CompactMap's value array.
                return delegate != null ? delegate.values().iterator() : new CompactMapIterator(hashMap, 2);
            default:
                // Other maps are walked through their entry iterator, with ValueIterator yielding
                // each entry's value.
                return new ValueIterator(this.map.entrySet().iterator());
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean remove(Object obj) {
        switch (this.kind) {
            case 1:
                try {
                    // AbstractCollection removes through the iterator; a map whose iterator cannot
                    // remove throws, and the fallback below removes by key instead.
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    Map map = this.map;
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        // Only the first matching entry goes: remove(1) on {a=1, b=1} leaves one
                        // of the two mappings.
                        if (Objects.equals(obj, entry.getValue())) {
                            map.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 1:
                // A null collection throws before the map is touched.
                Objects.requireNonNull(collection);
                try {
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // Keys are collected first and removed afterwards through the key set, so the
                    // map is not changed while its entries are being iterated. For {a=1, b=2, c=1}
                    // and collection [1], keys a and c are removed.
                    HashSet hashSet = new HashSet();
                    Map map = this.map;
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 1:
                Objects.requireNonNull(collection);
                try {
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // Keys whose values are in the collection are the ones kept; for {a=1, b=2}
                    // and collection [1], only a survives.
                    HashSet hashSet = new HashSet();
                    Map map = this.map;
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return map.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                return ((CompactMap) this.map).size();
            default:
                return this.map.size();
        }
    }

    public MapValuesView(Map map) {
        this.kind = 1;
        this.map = map;
    }
}
