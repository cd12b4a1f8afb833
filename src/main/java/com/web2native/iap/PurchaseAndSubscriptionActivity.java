package com.web2native.iap;

import android.app.Activity;
import android.os.Bundle;

/** Purchase and subscription screen: its state is what billing answers for the product; kind 6 of I0.u_2 composes it. */
public final class PurchaseAndSubscriptionActivity extends Activity {
    // Extra of the starting intent: the product the screen is about.
    public static final String EXTRA_PRODUCT = "product";

    /**
     * Asked once, when the screen starts, whether the product is paid.
     */
    public final billing.Billing billing = new billing.Billing();
    public final h0.MutableState state = new h0.MutableState(null);
    public final h0.u_2 composer = new h0.u_2(new h0.m0_2(new int[0], new Object[0]));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives a null product, which is passed on as is.
        String product = getIntent().getStringExtra(EXTRA_PRODUCT);
        // Kind 6 reads the state without a null check, so it is set before composing.
        state.a(new Z4.r0_2(product, billing.isPaid(product)));
        new I0.u_2(state, 6, this).invoke(composer, 0);
    }
}
