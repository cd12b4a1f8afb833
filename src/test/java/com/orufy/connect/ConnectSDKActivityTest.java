/*
 * Drives ConnectSDKActivity under Robolectric through its JavaScript bridge, its web chrome client
 * and its static evaluateJs entry. Each test starts one activity with a url extra. It then feeds
 * in bridge messages, geolocation prompts, permission results and activity results, and checks the
 * intents started, the dialogs and toasts shown and the answers the page receives. Bridge actions
 * come back to the activity as new intents, so tests replay the started intent through the
 * controller. The web view lives in a static field, so tests reach it through the class, and
 * destroying the activity clears it.
 */
package com.orufy.connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.*;
import android.content.*;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.*;
import app.connect.web.ActionBridge;
import java.time.Duration;
import java.util.*;
import org.json.JSONException;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ConnectSDKActivityTest {
    /**
     * Kept so tests can deliver new intents and run lifecycle steps; the teardown uses it too.
     */
    private ActivityController<ConnectSDKActivity> controller;
    private ConnectSDKActivity activity;
    /**
     * Page answers, in the order the activity gave them; tests compare against this list.
     */
    private final List<String> answers = new ArrayList<>();
    // Records the page's geolocation answer as "origin allow".
    private final GeolocationPermissions.Callback page = (origin, allow, retain) -> answers.add(origin + " " + allow);

    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectSDKActivity.class).putExtra("url", "https://example.com/connect");
        controller = Robolectric.buildActivity(ConnectSDKActivity.class, intent).setup();
        activity = controller.get();
        // The emulated clock starts near 0: move past the 1000 ms window that follows a denial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void stop() {
        // Skipped when a test has already destroyed the activity itself, as the evaluateJs test
        // does.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    private ActionBridge bridge() {
        // The object registered under the name page scripts call; its handleMessage takes a JSON
        // string.
        return (ActionBridge) shadowOf(ConnectSDKActivity.webView).getJavascriptInterface("ConnectBridge");
    }

    private WebChromeClient chrome() {
        return shadowOf(ConnectSDKActivity.webView).getWebChromeClient();
    }

    /**
     * granted adds the fine location permission to the app, and on sets the location provider
     * state. The permission is only ever granted here, never revoked, so a test that needs it
     * missing passes false before any grant.
     */
    private void location(boolean granted, boolean on) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    }

    @Test
    public void loadsUrlAndBackGoesBackFinishesOrRestarts() throws JSONException {
        assertEquals("https://example.com/connect", shadowOf(ConnectSDKActivity.webView).getLastLoadedUrl());
        // BACK is not handled in place: the bridge starts this activity again with an action
        // extra, and only the replayed intent acts on it.
        shadowOf(ConnectSDKActivity.webView).setCanGoBack(true);
        bridge().handleMessage("{\"action\":\"BACK\"}");
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectSDKActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("BACK", back.getStringExtra("action"));
        // First replay: history exists, so the web view goes back once and the activity stays.
        controller.newIntent(back);
        assertEquals(1, shadowOf(ConnectSDKActivity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The second replay has no history left, so the activity finishes instead.
        shadowOf(ConnectSDKActivity.webView).setCanGoBack(false);
        controller.newIntent(back);
        assertTrue(activity.isFinishing());
        // restartOnBack picks where BACK goes. True starts the main app activity, and false starts
        // this activity again as above. Each case uses a fresh activity without a url extra.
        for (boolean restart : new boolean[]{true, false}) {
            activity = Robolectric.buildActivity(ConnectSDKActivity.class, new Intent().putExtra("restartOnBack", restart)).setup().get();
            bridge().handleMessage("{\"action\":\"BACK\"}");
            assertEquals(restart ? "com.web2native.MainActivity" : back.getComponent().getClassName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Exactly one activity is started for each BACK.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void openInCustomTabOpensTheUrl() throws JSONException {
        // The URL is first carried back to this activity as an extra, and replaying that intent
        // gives the ACTION_VIEW intent for it.
        bridge().handleMessage("{\"action\":\"OPEN_IN_CUSTOM_TAB\",\"url\":\"https://example.com/pay\"}");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/pay", open.getStringExtra("url"));
        controller.newIntent(open);
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://example.com/pay"), tab.getData());
    }

    @Test
    public void messageWithoutActionIsIgnoredAndMalformedThrows() throws JSONException {
        // A JSON object without an action starts nothing, while text that is not JSON lets
        // JSONException out of handleMessage.
        bridge().handleMessage("{\"url\":\"https://example.com/pay\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertThrows(JSONException.class, () -> bridge().handleMessage("{not json"));
    }

    @Test
    public void promptAllowedWhenGrantedAndLocationOn() {
        // Both conditions hold, so the prompt is answered at once with allow true for the asking
        // origin.
        location(true, true);
        chrome().onGeolocationPermissionsShowPrompt("https://example.com", page);
        assertEquals(List.of("https://example.com true"), answers);
    }

    @Test
    public void locationOffShowsDialogWhoseButtonsOpenSettingsOrDeny() {
        // The permission is held but location is off, so a dialog is shown instead of an answer.
        location(true, false);
        chrome().onGeolocationPermissionsShowPrompt("https://example.com", page);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Back from the settings with location on: the re-check allows the stored prompt.
        location(true, true);
        // A cancelled result still triggers the check; only the current permission and location
        // state decide the answer.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("https://example.com true"), answers);

        // The second round uses another origin, so its denial is told apart from the first answer
        // by index.
        location(true, false);
        chrome().onGeolocationPermissionsShowPrompt("https://example.org", page);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and answers the stored prompt with false.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("https://example.org false", answers.get(1));
    }

    @Test
    public void grantedPermissionResultAllowsThePrompt() {
        // There is no permission yet and location is on, so the activity asks for the permission
        // and keeps the prompt until the result arrives.
        location(false, true);
        chrome().onGeolocationPermissionsShowPrompt("https://example.com", page);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        location(true, true);
        // 0 is PERMISSION_GRANTED for both entries; the answer goes to the stored origin.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(List.of("https://example.com true"), answers);
    }

    @Test
    public void deniedPermissionDeniesToastsAndRefusesTheNextPromptAtOnce() {
        location(false, true);
        chrome().onGeolocationPermissionsShowPrompt("https://example.com", page);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED. The denial answers false, shows a toast and stamps
        // permissionDeniedAt, which is above zero because start idled one second first.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertEquals(List.of("https://example.com false"), answers);
        assertEquals("Please accept location permission for better experience", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.permissionDeniedAt > 0);

        // Inside the denial window a new prompt is refused at once with no new permission request,
        // so the last request is still the same object.
        chrome().onGeolocationPermissionsShowPrompt("https://example.org", page);
        assertEquals("https://example.org false", answers.get(1));
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void fileChooserResultReachesThePageCallback() {
        List<Object> got = new ArrayList<>();
        ValueCallback<Uri[]> callback = got::add;
        // true tells the web view the chooser is handled; the activity starts a GET_CONTENT picker
        // for any type.
        assertTrue(chrome().onShowFileChooser(ConnectSDKActivity.webView, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        assertEquals("*/*", chooser.intent.getType());
        Uri file = Uri.parse("content://files/1");
        // An OK result with data gives the page a one-element array holding that uri.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, (Uri[]) got.get(0));

        // The same callback is reused. A cancelled result with no data must still call it, with
        // null, so the page is not left waiting.
        chrome().onShowFileChooser(ConnectSDKActivity.webView, callback, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, got.size());
        assertNull(got.get(1));
    }

    @Test
    public void evaluateJsRunsOnTheMainThreadAndSkipsWithoutWebView() {
        // evaluateJs posts to the main looper, so nothing is evaluated until the looper idles.
        ConnectSDKActivity.evaluateJs("window.connected()");
        assertNull(shadowOf(ConnectSDKActivity.webView).getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.connected()", shadowOf(ConnectSDKActivity.webView).getLastEvaluatedJavascript());

        // After destroy the static web view is null, and the later call must post and run without
        // failing.
        controller.pause().stop().destroy();
        assertNull(ConnectSDKActivity.webView);
        ConnectSDKActivity.evaluateJs("window.connected()");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
