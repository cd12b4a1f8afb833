// Stand-in for the onboarding screen composable: what it is handed goes to the composer's record.
package S3;

public final class m_2 {
    private m_2() {
    }

    public static void c(Z4.q1_2 onboarding, Y.w_2 action, h0.u_2 composer, int changed) {
        composer.emit("OnboardingScreen", onboarding, action);
    }
}
