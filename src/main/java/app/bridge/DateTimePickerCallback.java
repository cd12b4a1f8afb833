/*
 * Completes a date-then-time pick. It adds hour and minute to a calendar that already carries the
 * picked date, then invokes the callback with one JSON object holding the date string, the time
 * string and the millisecond timestamp. The year, month and day fields are kept only to build the
 * date string.
 */
package app.bridge;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DateTimePickerCallback implements TimePickerDialog.OnTimeSetListener {
    public final int day;
    public final Calendar calendar;
    public final int month;
    public final Function1 callback;
    public final int year;

    public DateTimePickerCallback(Calendar calendar, Function1 callback, int year, int month, int day) {
        this.calendar = calendar;
        this.callback = callback;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        try {
            Function1 callback = this.callback;
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Calendar calendar = this.calendar;
            // The date fields were already set on this calendar.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Seconds and milliseconds keep whatever the calendar held, so they end up in the
            // timestamp as well.
            Date date = calendar.getTime();
            // Prints the combined date to standard output, which on Android goes to the system
            // log.
            System.out.println(date);
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("type", "DATE_TIME_PICKER");
            // Uses the same zero-based, unpadded month the date picker passed in.
            result.put("date", year + "-" + month + "-" + day);
            // Neither part is padded, so 9 hours 5 minutes gives "9:5". Afternoon hours such as 14
            // stay 14 even when the picker showed a 12-hour clock.
            result.put("time", hour + ":" + minute);
            result.put("timestamp", String.valueOf(calendar.getTimeInMillis()));
            callback.invoke(result);
        } catch (Throwable th) {
            throw sneaky(th);
        }
    }

    // Rethrows the caught exception unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
