package app.bridge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import lottie.cache.TaggedHolder;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * After a date is picked, opens a time picker so one calendar gets both date and time.
 */
public final class DateThenTimeListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final TaggedHolder owner;
    public final Function1 callback;

    public DateThenTimeListener(Calendar calendar, TaggedHolder holder, ResultCallback callback) {
        this.calendar = calendar;
        this.owner = holder;
        this.callback = callback;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        TaggedHolder holder = this.owner;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Calendar calendar = this.calendar;
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, day);
        // 11 and 12 are HOUR_OF_DAY and MINUTE; the time picker opens on the calendar's current
        // time.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        DateTimePickerCallback callback2 = new DateTimePickerCallback(calendar, callback, year, month, day);
        // holder.value must be an Activity, or the cast throws.
        Activity activity = (Activity) holder.value;
        // The false argument selects a 12-hour clock display.
        new TimePickerDialog(activity, 2131886382, callback2, hour, minute, false).show();
    }
}
