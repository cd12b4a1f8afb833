/*
 * Pairs an integer status with an Entry, both fixed by the constructor.
 */
package entries;

public final class EntryResult {

    public final int status;
    public final Entry entry;

    public EntryResult(int status, Entry entry) {
        this.status = status;
        this.entry = entry;
    }
}
