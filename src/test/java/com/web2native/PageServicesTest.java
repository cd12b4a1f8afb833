/*
 * Exercises the page services of MainActivity under Robolectric: the start URL and bridge, file
 * choosing from the gallery or camera, reloading on a new notification row, popup windows with the
 * login activity that closes them, and decoding of the no-internet settings. Tests call the web
 * chrome client of the static MainActivity web view directly. They then answer the activity
 * results and permission requests it starts.
 */
package com.web2native;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.*;
import app.bridge.*;
import java.util.concurrent.TimeUnit;
import kotlinx.serialization.json.Json;
import notifications.NotificationDatabase;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PageServicesTest {
    MainActivity activity;
    WebView web;
    /**
     * Holds the last array handed to the page's file callback.
     */
    Uri[] got;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        web = MainActivity.webView;
    }

    @Test
    public void startsOnTheStartUrlWithTheBridge() {
        assertEquals("https://example.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("WebBridge") instanceof WebBridge);
    }

    // The page asks for files; returns what the system was asked to start.
    Intent choose(int mode, boolean capture) {
        // A non-null value is set first, so a later null proves the callback ran with null rather
        // than never ran.
        got = new Uri[]{Uri.EMPTY};
        // Mode, accept type and capture flag come from the arguments. createIntent returns null,
        // so the activity has to build its own intent.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> got = v, new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        // Returns the intent started for result; tests answer it through receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void pickedFilesReachThePageInOrderAndCancelGivesNull() {
        Uri a = Uri.parse("content://files/a"), b = Uri.parse("content://files/b");
        // 0 is the single-file open mode, and the accept type is copied onto the picker intent.
        Intent pick = choose(0, false);
        assertEquals("image/*", pick.getType());
        // -1 is RESULT_OK; a single data uri becomes a one-element array.
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(a));
        assertArrayEquals(new Uri[]{a}, got);
        // The clip data holds b and then a, and the page gets both in clip order.
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", b));
        picked.getClipData().addItem(new ClipData.Item(a));
        shadowOf(activity).receiveResult(choose(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, false), -1, picked);
        assertArrayEquals(new Uri[]{b, a}, got);
        // 0 is RESULT_CANCELED with no data, so the page gets null.
        shadowOf(activity).receiveResult(choose(0, false), 0, null);
        assertNull(got);
    }

    @Test
    public void cameraNeedsThePermission() {
        // With the camera permission, capture mode starts the image capture intent, and its output
        // uri is the stored photo path.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent capture = choose(0, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(MainActivity.cameraPhotoPath, photo.toString());
        // The capture result carries no data, so the stored photo uri is what reaches the page.
        shadowOf(activity).receiveResult(capture, -1, null);
        assertArrayEquals(new Uri[]{photo}, got);

        // With the permission removed, choosing asks for it, and a denied answer gives the page
        // null and shows a toast.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        choose(0, true);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertNull(got);
        assertEquals("Please allow camera permission for capturing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newNotificationReloadsThePageWhileTheBadgeShows() {
        NotificationDatabase db = new NotificationDatabase(activity);
        ContentValues row = new ContentValues();
        row.put("title", "hi");
        // Two passes: first with the badge visible (shown 1), then hidden (shown 0). Each pass
        // moves the page away and then inserts a row.
        for (int shown = 1; shown >= 0; shown--) {
            MainActivity.notificationView.setVisibility(shown == 1 ? View.VISIBLE : View.GONE);
            MainActivity.webView.loadUrl("https://example.com/other");
            db.database.insert("NotificationData", null, row);
            // After three seconds of main looper time, a showing badge brings the page back to the
            // start URL; otherwise it stays on the other page.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(shown == 1 ? "https://example.com/" : "https://example.com/other", shadowOf(MainActivity.webView).getLastLoadedUrl());
            // A new start counts the stored rows as known.
            activity = Robolectric.setupActivity(MainActivity.class);
        }
        db.close();
    }

    WebView openPopup() {
        // The message carries a WebViewTransport that onCreateWindow fills with the popup web
        // view, and the popup must be added to the popup container.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = web.new WebViewTransport();
        shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message);
        assertEquals(MainActivity.popupContainer, MainActivity.popupView.getParent());
        return (WebView) MainActivity.popupView;
    }

    @Test
    public void popupAlertsBecomeToastsAndLoginCloseRemovesThePopup() {
        WebView popup = openPopup();
        boolean[] confirmed = new boolean[1];
        // An alert in the popup becomes a toast prefixed with "message" and is confirmed with
        // result true.
        shadowOf(popup).getWebChromeClient().onJsAlert(popup, "", "hi", new JsResult(r -> confirmed[0] = r.getResult()));
        assertEquals("message hi", ShadowToast.getTextOfLatestToast());
        assertTrue(confirmed[0]);
        // way 0 closes the login page's window, and way 1 sends the console error a script gets
        // when it may not close the window. Both must finish the login activity and hide and
        // detach the popup.
        for (int way = 0; way < 2; way++) {
            popup = openPopup();
            ExternalUrlsForLogin login = Robolectric.buildActivity(ExternalUrlsForLogin.class, new Intent().putExtra("url", "https://login.test/")).setup().get();
            // The login activity's web view is the first child of its content view.
            WebView page = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
            if (way == 0) {
                shadowOf(page).getWebChromeClient().onCloseWindow(page);
            } else {
                shadowOf(page).getWebChromeClient().onConsoleMessage(new ConsoleMessage("Scripts may close only the windows opened by them.", "", 1, null));
            }
            assertTrue(login.isFinishing());
            assertEquals(View.GONE, popup.getVisibility());
            assertNull(popup.getParent());
        }
    }

    static NoInternetData decode(String json) {
        return (NoInternetData) Json.Default.decodeFromString(NoInternetData.Companion.serializer(), json);
    }

    @Test
    public void settingsKeepPresentElementsOnlyAndCompareByValue() {
        // A page with no fields and two buttons, each with one field.
        String json = "{\"pages\":[{}],\"actionButtons\":[{\"url\":\"https://example.com/retry\"},{\"button\":{}}]}";
        NoInternetData data = decode(json);
        assertNull(data.bgColor);
        // Re-encoding gives back the same text, so absent fields are not written out.
        assertEquals(json, Json.Default.encodeToString(NoInternetData.Companion.serializer(), data));
        assertEquals(data, decode(json));
        assertEquals(data.hashCode(), decode(json).hashCode());
        // Equality and hash code follow the field values, down to a nested button url.
        assertNotEquals(data, decode(json.replace("retry", "other")));
        // A page object with a title field is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> decode("{\"pages\":[{\"title\":\"x\"}]}"));
    }
}
