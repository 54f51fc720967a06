/*
 * Edits one date and time through two text fields inside an already inflated parent view. The
 * year, month, day, hour and minute fields are the only state: setDate splits a Date into them,
 * getDate rebuilds one, and both text fields are refreshed from them. Tapping a field opens a date
 * or time picker dialog whose result updates the fields and notifies the DateChangedListener. Only
 * a date chosen in the date dialog is clamped to the min and max dates.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.data.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.EventListener;
import java.util.GregorianCalendar;

public class DateTimePickerView extends LinearLayout {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private Boolean isReadOnly = false;

    /**
     * Keys for createDialog's switch; only these two values produce a dialog.
     */
    private final int DATE_DIALOG_ID = 1;
    private final int TIME_DIALOG_ID = 2;
    private final View parentView;

    private TextView dateEdit;
    private TextView timeEdit;
    /**
     * Checked only in the date dialog's callback; setDate and the time dialog ignore both bounds.
     */
    private Date minDate;
    private Date maxDate;

    public DateTimePickerView(View parent) {
        super(parent.getContext());

        this.parentView = parent;

        // Must run before initDefaultDate, because setEnabled fetches the text views that setDate
        // writes into.
        initEditControls();
        initDefaultDate();
    }

    /**
     * Still null while the constructor runs, so the default date set there is never reported.
     */
    private DateChangedListener listener;

    public void setOnDateChangedListener(DateChangedListener listener) {
        this.listener = listener;
    }

    private void fireEventDateChanged() {
        if (listener != null) {
            listener.onDateChanged(getDate());
        }
    }

    private void initDefaultDate() {

        setDate(new Date());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The parent view is hidden or shown along with this view, so the whole inflated block
        // follows.
        parentView.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The text views are looked up again on every call, and the constructor relies on this to
        // initialize them.
        dateEdit = (TextView) parentView.findViewById(R.id.dateTimePickerEditDate);
        timeEdit = (TextView) parentView.findViewById(R.id.dateTimePickerEditTime);

        if (enabled) {
            dateEdit.setOnClickListener(view -> {
                // The read-only check inside the click handler blocks dialogs even if
                // setEnabled(true) is called while read-only.
                if (!isReadOnly) {
                    createDialog(DATE_DIALOG_ID).show();
                }
            });
            timeEdit.setOnClickListener(view -> {
                if (!isReadOnly) {
                    createDialog(TIME_DIALOG_ID).show();
                }
            });
        } else {
            dateEdit.setOnClickListener(null);
            timeEdit.setOnClickListener(null);
        }

        dateEdit.setEnabled(enabled);
        timeEdit.setEnabled(enabled);
    }

    private void initEditControls() {
        setEnabled(true);
    }

    public Date getDate() {
        // The date is built in the default time zone with seconds and milliseconds set to zero, so
        // two reads of unchanged fields give equal Dates.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public void setDate(Date value) {
        setDate(value, true);
    }

    /**
     * Clamping passes false so the caller fires the event only once.
     */
    public void setDate(Date value, Boolean fireEvent) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(value);

        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);

        updateDateDisplay();
        updateStartTimeDisplay();
        if (fireEvent) {
            fireEventDateChanged();
        }
    }

    private void updateStartTimeDisplay() {
        Calendar cal = new GregorianCalendar(year, month, day, hour, minute, 0);
        timeEdit.setText(DateUtils.INSTANCE.formatHourMinute(cal.getTime()));
    }

    private void updateDateDisplay() {
        Calendar cal = new GregorianCalendar(year, month, day);
        dateEdit.setText(DateUtils.INSTANCE.formatShortDayShortMonth(cal.getTime()));
    }

    /**
     * Month is zero-based, as in Calendar. The comparison uses the current hour and minute: with a
     * minimum of 10 March 14:00 and a time of 09:00, picking 10 March gives 10 March 09:00, which
     * is before the minimum, so both date and time become 10 March 14:00.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(
                        DatePicker view,
                        int year,
                        int monthOfYear,
                        int dayOfMonth) {

                    DateTimePickerView.this.year = year;
                    DateTimePickerView.this.month = monthOfYear;
                    DateTimePickerView.this.day = dayOfMonth;

                    Date choosenDate = getDate();
                    if (minDate != null && minDate.after(choosenDate)) {
                        setDate(minDate, false);
                    } else if (maxDate != null && choosenDate.after(maxDate)) {
                        setDate(maxDate, false);
                    } else {
                        updateDateDisplay();
                    }

                    // The listener fires after every date choice, clamped or not.
                    fireEventDateChanged();
                }
            };

    private final TimePickerDialog.OnTimeSetListener timeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                // The time is not clamped against the min or max date.
                public void onTimeSet(
                        TimePicker view,
                        int hourOfDay,
                        int minute) {
                    hour = hourOfDay;
                    DateTimePickerView.this.minute = minute;

                    updateStartTimeDisplay();
                    fireEventDateChanged();
                }
            };

    public void setReadOnly(Boolean value) {
        isReadOnly = value;
        // Read-only also disables the fields, which removes their click listeners.
        setEnabled(!value);
    }

    private AlertDialog createDialog(int id) {

        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(DialogBuilderFactory.getAppCompatDialogContextThemeWrapper(getContext()),
                        dateSetListener,
                        year, month, day
                );

            case TIME_DIALOG_ID:
                return new TimePickerDialog(DialogBuilderFactory.getAppCompatDialogContextThemeWrapper(getContext()),
                        timeSetListener,
                        hour, minute, false
                );
            default:
                return null;
        }
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public interface DateChangedListener extends EventListener {
        public void onDateChanged(Date date);
    }
}
