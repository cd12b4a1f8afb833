// Stand-in for the purchase and subscription screen composable: what it is handed goes to the composer's record.
package Q3;

public final class i3_2 {
    private i3_2() {
    }

    public static void a(Z4.r0_2 state, D6.j_2 action, h0.u_2 composer, int changed) {
        composer.emit("PurchaseAndSubscriptionScreen", state, action);
    }
}
