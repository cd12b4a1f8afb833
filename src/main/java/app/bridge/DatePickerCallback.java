/*
 * Handles a date chosen in a date picker. It writes year, month and day into the shared Calendar,
 * then hands the callback a JSON result holding a date string and the calendar's millisecond
 * timestamp. Hour, minute and seconds keep whatever the calendar already held, so they also feed
 * into the timestamp.
 */
package app.bridge;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    public final Function1 callback;
    public final Calendar calendar;

    public DatePickerCallback(Calendar calendar, ResultCallback callback) {
        this.calendar = calendar;
        this.callback = callback;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        try {
            Function1 callback = this.callback;
            // Throws NullPointerException if the listener was built without a callback.
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Calendar calendar = this.calendar;
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("type", "DATE_TIME_PICKER");
            // month is the zero-based value the picker passes, and nothing is padded, so the fifth
            // of March gives a string ending in "-2-5".
            result.put("date", year + "-" + month + "-" + day);
            result.put("timestamp", String.valueOf(calendar.getTimeInMillis()));
            callback.invoke(result);
        } catch (Throwable th) {
            // A JSONException from put, or anything thrown by the callback, propagates unchanged.
            throw sneaky(th);
        }
    }

    // Rethrows the caught exception unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
