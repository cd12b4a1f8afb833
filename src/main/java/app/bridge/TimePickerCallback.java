/*
 * Handles a time chosen in a time picker. It sets hour and minute on the shared Calendar and
 * invokes the callback with a JSON object holding the time string and the millisecond timestamp.
 * The date fields stay as the calendar held them, and no date string is sent.
 */
package app.bridge;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TimePickerCallback implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final Function1 callback;

    public TimePickerCallback(Calendar calendar, ResultCallback callback) {
        this.calendar = calendar;
        this.callback = callback;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        try {
            Function1 callback = this.callback;
            // Throws NullPointerException if the listener was built without a callback.
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Calendar calendar = this.calendar;
            // hour is 0 to 23.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("type", "DATE_TIME_PICKER");
            // Neither part is padded, so 9 hours 5 minutes gives "9:5".
            result.put("time", hour + ":" + minute);
            // Seconds and milliseconds are not reset, so they carry over into the timestamp.
            result.put("timestamp", String.valueOf(calendar.getTimeInMillis()));
            callback.invoke(result);
        } catch (Throwable th) {
            // Exceptions from put or from the callback pass through unchanged.
            throw sneaky(th);
        }
    }

    // Rethrows the caught exception unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
