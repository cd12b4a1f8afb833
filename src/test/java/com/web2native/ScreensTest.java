/*
 * Starts the error, purchase and onboarding activities by intent, running only create, so the
 * record holds just the first composition. Each emitted entry is a list with the name first and
 * then the arguments. Intent extras are expected in the second argument and an action pointing
 * back at the activity in the third. Missing extras give a loading fallback or no emission at all.
 */
package com.web2native;

import static org.junit.Assert.*;
import android.content.Intent;
import com.web2native.iap.PurchaseAndSubscriptionActivity;
import com.web2native.onboarding.OnboardingActivity;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

// Each screen started by intent, read through what its composable was handed in the composer's record.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void errorScreenGetsTheErrorOrShowsTheLoadingIndicator() {
        // The URL, code and description extras must reach the second argument unchanged.
        Intent intent = new Intent().putExtra(ErrorHandlerActivity.EXTRA_URL, "https://example.com/")
                .putExtra(ErrorHandlerActivity.EXTRA_CODE, -2)
                .putExtra(ErrorHandlerActivity.EXTRA_DESCRIPTION, "net::ERR_NAME_NOT_RESOLVED");
        ErrorHandlerActivity activity = Robolectric.buildActivity(ErrorHandlerActivity.class, intent).create().get();
        List<List<Object>> emitted = activity.composer.emitted;
        // There is a single emission: the screen itself, with no loading indicator.
        assertEquals(1, emitted.size());
        assertEquals("ErrorScreen", emitted.get(0).get(0));
        Z4.a1_2 error = (Z4.a1_2) emitted.get(0).get(1);
        assertEquals("https://example.com/", error.url);
        assertEquals(-2, error.code);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", error.description);
        Y.w_2 action = (Y.w_2) emitted.get(0).get(2);
        assertEquals(7, action.kind);
        assertSame(activity, action.target);
        // The group keys record which branch ran; the loading case below records a different key.
        assertEquals(Arrays.asList(481982160), activity.composer.groups);

        // Without extras the activity shows a Box holding a progress indicator instead of the
        // screen.
        ErrorHandlerActivity loading = Robolectric.buildActivity(ErrorHandlerActivity.class, new Intent()).create().get();
        assertEquals("Box", loading.composer.emitted.get(0).get(0));
        assertEquals(Arrays.asList("CircularProgressIndicator"), loading.composer.emitted.get(1));
        assertEquals(Arrays.asList(481982417), loading.composer.groups);
    }

    @Test
    public void purchaseScreenGetsWhatBillingAnswers() {
        Intent intent = new Intent().putExtra(PurchaseAndSubscriptionActivity.EXTRA_PRODUCT, "pro");
        PurchaseAndSubscriptionActivity unpaid =
                Robolectric.buildActivity(PurchaseAndSubscriptionActivity.class, intent).create().get();
        List<Object> shown = unpaid.composer.emitted.get(0);
        assertEquals("PurchaseAndSubscriptionScreen", shown.get(0));
        Z4.r0_2 state = (Z4.r0_2) shown.get(1);
        assertEquals("pro", state.product);
        assertFalse(state.paid);
        D6.j_2 action = (D6.j_2) shown.get(2);
        assertSame(unpaid, action.activity);
        assertEquals(24, action.kind);
        // The action shares the activity's own state object, not an equal one.
        assertSame(unpaid.state, action.state);

        // Built but not created, so its billing can record the purchase before onCreate reads it.
        ActivityController<PurchaseAndSubscriptionActivity> controller =
                Robolectric.buildActivity(PurchaseAndSubscriptionActivity.class, intent);
        controller.get().billing.recordPurchase("pro");
        PurchaseAndSubscriptionActivity paid = controller.create().get();
        // With the purchase recorded, the state handed to the screen is paid.
        assertTrue(((Z4.r0_2) paid.composer.emitted.get(0).get(1)).paid);
    }

    @Test
    public void onboardingScreenGetsItsPagesOrNothingIsShown() {
        ArrayList<String> pages = new ArrayList<>(Arrays.asList("Welcome", "Notifications"));
        Intent intent = new Intent().putStringArrayListExtra(OnboardingActivity.EXTRA_PAGES, pages);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).create().get();
        assertEquals(1, activity.composer.emitted.size());
        List<Object> shown = activity.composer.emitted.get(0);
        assertEquals("OnboardingScreen", shown.get(0));
        assertEquals(pages, ((Z4.q1_2) shown.get(1)).pages);
        Y.w_2 action = (Y.w_2) shown.get(2);
        assertEquals(25, action.kind);
        assertSame(activity, action.target);

        // Without the pages extra nothing is composed.
        OnboardingActivity empty = Robolectric.buildActivity(OnboardingActivity.class, new Intent()).create().get();
        assertTrue(empty.composer.emitted.isEmpty());
    }
}
