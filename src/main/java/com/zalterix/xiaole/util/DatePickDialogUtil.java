/*
 * Seeds a shared Calendar from initTime parsed with sdf, or from the current time when initTime is
 * empty or unparsable, and shows a date dialog. A picked date either finishes at once or opens a
 * 24-hour time dialog on the same Calendar. done clamps the result to maxDate, formats it with sdf
 * and calls onOk. Call the setters before dateTimePicKDialog, since maxDate and sdf are already
 * read while the dialog is built.
 */
package com.zalterix.xiaole.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date (and optionally time) picker dialog. The picked moment is kept at or before the max date
 * and handed to the listener formatted with the given format.
 */
public class DatePickDialogUtil {
    private final Activity activity;
    private final String initTime;
    /**
     * Epoch milliseconds; zero or less means no upper limit.
     */
    private long maxDate;
    private boolean showTime = true;
    /**
     * Parses initTime as well as formatting the result; an initTime in another format is not
     * parsed, and the dialog starts at the current time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OnPickerListener onPickerListener;

    public interface OnPickerListener {
        void onOk(String time);

        void onCancel();
    }

    public DatePickDialogUtil(Activity activity, String initTime) {
        this.activity = activity;
        this.initTime = initTime;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setSimpleDateFormat(SimpleDateFormat sdf) {
        this.sdf = sdf;
    }

    public void setOnPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
    }

    public void dateTimePicKDialog() {
        final Calendar c = Calendar.getInstance();
        Date init = TextUtils.isEmpty(initTime) ? null : DateUtil.parse(initTime, sdf);
        if (init != null) c.setTime(init);
        if (maxDate > 0 && c.getTimeInMillis() > maxDate) c.setTimeInMillis(maxDate);
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            c.set(y, m, d);
            if (!showTime) {
                done(c);
                return;
            }
            new TimePickerDialog(activity, (v, h, min) -> {
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, min);
                done(c);
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (maxDate > 0) dialog.getDatePicker().setMaxDate(maxDate);
        dialog.setOnCancelListener(d -> {
            if (onPickerListener != null) onPickerListener.onCancel();
        });
        dialog.show();
    }

    private void done(Calendar c) {
        // The date picker only limits the day, so a time chosen on the last allowed day can pass
        // maxDate; this pulls it back to maxDate exactly.
        if (maxDate > 0 && c.getTimeInMillis() > maxDate) c.setTimeInMillis(maxDate);
        if (onPickerListener != null) onPickerListener.onOk(sdf.format(c.getTime()));
    }
}
