/*
 * Makes a string usable as a hash key: keys with equal strings are equal and share one hash code.
 */
package imagecache;

public final class CacheKey {

    public final String key;

    public CacheKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheKey && ((CacheKey) other).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
