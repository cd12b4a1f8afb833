// Stand-in for the merged lambda that is a lazy-layout item's DisposableEffect body.
package B6;

public final class a_2 {
    public final int kind;
    public final Y.k_2 item;

    public a_2(int kind, Y.k_2 item) {
        this.kind = kind;
        this.item = item;
    }
}
