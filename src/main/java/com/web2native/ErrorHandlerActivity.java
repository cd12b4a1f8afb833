package com.web2native;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Error screen: holds the error in a state and composes kind 5 of I0.u_2 with it when it starts. */
public final class ErrorHandlerActivity extends Activity {
    // Extras of the starting intent: the page that failed, the error code and its description.
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_DESCRIPTION = "description";

    /**
     * Stays null unless the intent names a failed page.
     */
    public final h0.MutableState state = new h0.MutableState(null);
    public final h0.u_2 composer = new h0.u_2(new h0.m0_2(new int[0], new Object[0]));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a failed page the state stays empty and the loading indicator shows.
        if (intent.hasExtra(EXTRA_URL)) {
            // A missing code reads as 0, and a missing description reads as null.
            state.a(new Z4.a1_2(intent.getStringExtra(EXTRA_URL), intent.getIntExtra(EXTRA_CODE, 0),
                    intent.getStringExtra(EXTRA_DESCRIPTION)));
        }
        // Composed after the state is filled, so the first composition already sees the error.
        new I0.u_2(state, 5, this).invoke(composer, 0);
    }
}
