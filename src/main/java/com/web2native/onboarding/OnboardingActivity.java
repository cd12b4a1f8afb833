package com.web2native.onboarding;

import android.app.Activity;
import android.os.Bundle;
import java.util.ArrayList;

/** Onboarding screen: holds its pages in a state and composes kind 8 of I0.u_2 with it when it starts. */
public final class OnboardingActivity extends Activity {
    // Extra of the starting intent: the page titles.
    public static final String EXTRA_PAGES = "pages";

    /**
     * Stays null unless the intent carries pages.
     */
    public final h0.MutableState state = new h0.MutableState(null);
    public final h0.u_2 composer = new h0.u_2(new h0.m0_2(new int[0], new Object[0]));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as null, while an empty list is still stored.
        ArrayList<String> pages = getIntent().getStringArrayListExtra(EXTRA_PAGES);
        // Without pages the state stays empty and nothing is shown.
        if (pages != null) {
            state.a(new Z4.q1_2(pages));
        }
        new I0.u_2(state, 8, this).invoke(composer, 0);
    }
}
