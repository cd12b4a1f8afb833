/*
 * Chains a date picker into a time picker. Once a date is set, it writes that date into the shared
 * Calendar and opens a TimePickerDialog whose listener, a DateTimePickerCallback, receives the
 * same calendar and callback plus the picked date. No result reaches the callback until the time
 * is also set.
 */
package app.bridge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.web2native.R;

import lottie.cache.TaggedHolder;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The time picker opens on the calendar's current time.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Passing the same calendar keeps the date fields just set, so the time listener only has
        // to add hour and minute.
        DateTimePickerCallback timeSetCallback = new DateTimePickerCallback(calendar, callback, year, month, day);
        // The holder's value must be an Activity to host the dialog; any other value throws
        // ClassCastException here.
        Activity activity = (Activity) holder.value;
        // false selects a 12-hour display with AM/PM, but the listener still receives hours from 0
        // to 23.
        new TimePickerDialog(activity, R.style.PickerTheme, timeSetCallback, hour, minute, false).show();
    }
}
