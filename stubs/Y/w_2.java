// Stand-in for the merged lambda group a screen is handed as its action (kind, activity).
package Y;

public final class w_2 {
    public final int kind;
    public final Object target;

    public w_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
