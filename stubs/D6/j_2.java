// Stand-in for the merged lambda the purchase and subscription screen is handed (activity and its state).
package D6;

public final class j_2 {
    public final com.web2native.iap.PurchaseAndSubscriptionActivity activity;
    public final int kind;
    public final h0.V_2 state;

    public j_2(com.web2native.iap.PurchaseAndSubscriptionActivity activity, int kind, h0.V_2 state) {
        this.activity = activity;
        this.kind = kind;
        this.state = state;
    }
}
