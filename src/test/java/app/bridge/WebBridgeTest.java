/*
 * Drives the web bridge of a Robolectric-built activity and checks what it changes: window flags,
 * dialogs and the JSON replies it sends back into the page's web view. Bridge calls post their
 * work to the main looper, so each test idles it before asserting. The helpers run in a fixed
 * order: dialog waits for the posted dialog, press clicks a button and runs what the click posts,
 * and pick does both and then reads the reply. Because reply reads only the last evaluated script,
 * a call that sends nothing leaves the earlier reply visible.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import com.web2native.*;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    MainActivity activity;
    WebBridge bridge;

    @Before
    public void start() {
        // setupActivity takes the activity through create, start and resume, so the static web
        // view exists and its JavaScript interface is registered before the bridge is fetched
        // under the name "WebBridge".
        activity = Robolectric.setupActivity(MainActivity.class);
        bridge = (WebBridge) shadowOf(MainActivity.webView).getJavascriptInterface("WebBridge");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so a dialog the bridge posted is showing; the cast is unchecked, so a wrong
     * expected type fails at the caller's assignment.
     */
    static <T> T dialog() {
        idle();
        return (T) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Idling after the click runs the work the button listener posts, such as the reply
        // script.
        idle();
    }

    static JSONObject reply() throws Exception {
        String js = shadowOf(MainActivity.webView).getLastEvaluatedJavascript();
        // A reply is a call carrying one JSON object, so the text from the first '{' to the last
        // '}' is parsed; null means no script has run yet.
        return js == null ? null : new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
    }

    // The reply's fields, then its timestamp read back as y-m-d h:m.
    static String shown(JSONObject r) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(r.getString("timestamp")));
        r.remove("timestamp");
        // Calendar months start at 0, so 1 is added: a calendar set from picker month 1 prints as
        // 2.
        return r + String.format(" %d-%d-%d %d:%d", c.get(1), c.get(2) + 1, c.get(5), c.get(11), c.get(12));
    }

    // Sets the open picker to a date or a time, presses OK and returns the reply.
    static JSONObject pick(int... v) throws Exception {
        AlertDialog d = dialog();
        if (v.length == 3) {
            ((DatePickerDialog) d).updateDate(v[0], v[1], v[2]);
        } else {
            ((TimePickerDialog) d).updateTime(v[0], v[1]);
        }
        press(d, DialogInterface.BUTTON_POSITIVE);
        return reply();
    }

    @Test
    public void pickersReplyOnOkAndShareOneCalendar() throws Exception {
        bridge.openDateTimePicker();
        // The combined picker sends nothing after its date step, so the reply is still null; its
        // time dialog opens next.
        assertNull(pick(2024, 1, 29));
        assertEquals(R.style.PickerTheme, ((ContextThemeWrapper) ((Dialog) dialog()).getContext()).getThemeResId());
        // The reply's date keeps the picker's month 1 while the timestamp reads as February;
        // February 29 exists because 2024 is a leap year.
        assertEquals("{\"success\":true,\"type\":\"DATE_TIME_PICKER\",\"date\":\"2024-1-29\",\"time\":\"18:30\"} 2024-2-29 18:30", shown(pick(18, 30)));
        bridge.openTimePicker();
        // A lone time pick keeps the date chosen earlier, which shows that all pickers write to
        // one calendar.
        assertTrue(shown(pick(7, 0)).endsWith("\"time\":\"7:0\"} 2024-2-29 7:0"));
        // A cancelled date neither replies nor changes the calendar.
        bridge.openDatePicker();
        ((Dialog) dialog()).cancel();
        idle();
        // The last script is still the earlier time reply, which has no date field.
        assertFalse(reply().has("date"));
        bridge.openTimePicker();
        assertTrue(shown(pick(23, 10)).endsWith(" 2024-2-29 23:10"));
        bridge.openDatePicker();
        // Month 2 gives March 15 while the 23:10 time stays, hence contains rather than endsWith.
        assertTrue(shown(pick(2024, 2, 15)).contains(",\"date\":\"2024-2-15\"} 2024-3-15 "));
        bridge.openTimePicker();
        assertTrue(shown(pick(9, 5)).endsWith(" 2024-3-15 9:5"));
    }

    @Test
    public void signInDialogProceedsOrCancels() {
        String[] got = new String[1];
        HttpAuthHandler handler = new HttpAuthHandler() {
            public void proceed(String user, String password) { got[0] = user + "/" + password; }
            public void cancel() { got[0] = "cancel"; }
        };
        WebView web = MainActivity.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedHttpAuthRequest(web, handler, "example.com", "site");
        AlertDialog d = dialog();
        ((EditText) ((ViewGroup) shadowOf(d).getView()).getChildAt(0)).setText("ann");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("ann/", got[0]);
        client.onReceivedHttpAuthRequest(web, handler, "example.com", "site");
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancel", got[0]);
    }

    @Test
    public void screenAndOverlayFollowTheAllowedPage() throws Exception {
        bridge.keepScreenOn();
        idle();
        // Bit 128 of the window flags is the one keepScreenOn sets and allowSleep clears.
        assertEquals(128, activity.getWindow().getAttributes().flags & 128);
        bridge.allowSleep();
        bridge.showOverlay();
        idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & 128);
        assertEquals(View.VISIBLE, bridge.overlayView.getVisibility());
        bridge.hideOverlay();
        idle();
        assertEquals(View.GONE, bridge.overlayView.getVisibility());
        // A page of another host is refused.
        MainActivity.webView.loadUrl("https://elsewhere.test/");
        bridge.keepScreenOn();
        idle();
        // With the page on another host, the bridge answers with this refusal and leaves the flag
        // clear.
        assertEquals("{\"isSuccess\":false,\"value\":\"Domain is not in whitelisted\"}", reply().toString());
        assertEquals(0, activity.getWindow().getAttributes().flags & 128);
    }

    @Test
    public void timerRunsBetweenStartAndStop() {
        bridge.startTimer();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        bridge.stopTimer();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds of running give 3, and the three seconds after stopTimer add nothing.
        assertEquals(3, bridge.timer.seconds);
    }

    @Test
    public void navigationBarTakesParsableColoursOnly() {
        bridge.setNavigationBarColor("#FF0000");
        idle();
        bridge.setNavigationBarColor("reddish");
        idle();
        // The unparsable "reddish" is ignored, so the colour stays the opaque red parsed from
        // "#FF0000".
        assertEquals(0xFFFF0000, activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void bannerGoesTopOrBottom() {
        bridge.showBanner("TOP", "up");
        bridge.showBanner("BOTTOM", "down");
        idle();
        // Each position has its own layout found by tag, whose first child shows the text passed
        // for it.
        for (String[] place : new String[][]{{"bannerTop", "up"}, {"bannerBottom", "down"}}) {
            ViewGroup layout = activity.getWindow().getDecorView().findViewWithTag(place[0]);
            assertEquals(View.VISIBLE, layout.getVisibility());
            assertEquals(place[1], ((TextView) layout.getChildAt(0)).getText().toString());
        }
    }
}
