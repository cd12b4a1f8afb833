// Stand-in for the error screen composable: what it is handed goes to the composer's record.
package Q3;

public final class i0_2 {
    private i0_2() {
    }

    public static void a(Z4.a1_2 error, Y.w_2 action, h0.u_2 composer, int changed) {
        composer.emit("ErrorScreen", error, action);
    }
}
