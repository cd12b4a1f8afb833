// Stand-in for the Play billing service: it answers unpaid; only a test's own call records a purchase.
package billing;

import java.util.HashSet;

public final class Billing {
    private final HashSet<String> purchased = new HashSet<>();

    // For tests only: the purchase the real service would have confirmed.
    public void recordPurchase(String product) {
        purchased.add(product);
    }

    public boolean isPaid(String product) {
        return purchased.contains(product);
    }
}
