package lazylayout;

/**
 * One interval of a lazy list: the items from startIndex on.
 */
public final class Interval {
    /**
     * The index of the interval's first item in the whole list.
     */
    public final int startIndex;

    public Interval(int startIndex) {
        this.startIndex = startIndex;
    }
}
