package com.zalterix.xiaole.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date parsing, formatting and picking helpers.
 */
public class DateUtil {

    /** Milliseconds since the epoch, given as text, shown as "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
    }

    /** The date the text stands for in the given format, or null if it is not one. */
    public static Date parse(String text, SimpleDateFormat sdf) {
        try {
            return sdf.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Opens a picker that writes the picked date (type 0) or date and time (any other type) into
     * textView; it starts at date, or at the text already shown when date is null.
     */
    public static void openTimePickerView(Activity activity, View root, final TextView textView, Date date, int type) {
        SimpleDateFormat sdf = new SimpleDateFormat(type == 0 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm");
        DatePickDialogUtil picker = new DatePickDialogUtil(activity, date == null ? textView.getText().toString() : sdf.format(date));
        picker.setShowTime(type != 0);
        picker.setSimpleDateFormat(sdf);
        picker.dateTimePicKDialog();
        picker.setOnPickerListener(new DatePickDialogUtil.OnPickerListener() {
            @Override
            public void onOk(String time) {
                textView.setText(time);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
