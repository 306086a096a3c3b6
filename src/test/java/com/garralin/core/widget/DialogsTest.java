/*
 * Drives three widgets inside a Robolectric activity. GuideDialog reports a map choice through its
 * listener, GwContentWrapDialog's two buttons call listener methods, and GwEditText clears itself
 * on a tap over its trailing icon. Each test clicks the real views by id and records listener
 * calls in the shared taps list. It then checks visibility, whether the dialog is still showing,
 * or the field's text.
 */
package com.garralin.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garralin.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> taps = new ArrayList<>();

    private GuideDialog guide() {
        GuideDialog d = new GuideDialog(activity);
        d.setOnChoiceMapDialogListener(mapType -> taps.add("map " + mapType));
        d.show();
        return d;
    }

    @Test
    public void guideDialogReportsTheChosenMapAndClosesWithoutAChoice() {
        // The first two buttons report choices 1 and 2, and the close button dismisses without a
        // report, so only two entries are expected. Every button, the close one included, must
        // dismiss the dialog.
        int[] buttons = {R.id.iv_baidu, R.id.iv_gaode, R.id.iv_close};
        for (int id : buttons) {
            GuideDialog d = guide();
            d.findViewById(id).performClick();
            assertFalse(d.isShowing());
        }
        assertEquals("[map 1, map 2]", taps.toString());
    }

    @Test
    public void contentDialogButtonsNotifyAndAnEmptyTextHidesTheButtonAndDivider() {
        // The title is null, so the title view must be hidden, as checked below.
        GwContentWrapDialog d = new GwContentWrapDialog(activity, null, "内容");
        d.setOnGWDialogListener(new GwContentWrapDialog.OnGWDialogClickListener() {
            public void onLeftButtonClick() {
                taps.add("left");
            }

            public void onRightButtonClick() {
                taps.add("right");
            }
        });
        d.show();
        assertEquals(View.GONE, d.findViewById(R.id.dlg_tv_title).getVisibility());
        d.findViewById(R.id.dlg_btn_left).performClick();
        d.findViewById(R.id.dlg_btn_right).performClick();
        assertEquals("[left, right]", taps.toString());
        assertTrue(d.isShowing()); // dismissing is the listener's part

        // An empty right-button text hides both the button and the divider between the two
        // buttons.
        d.setRightButtonText("");
        assertEquals(View.GONE, d.findViewById(R.id.dlg_btn_right).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.dlg_operate_divider).getVisibility());
    }

    @Test
    public void gwEditTextClearsOnATapOnItsIconOnlyWhileTheIconIsShown() {
        GwEditText field = new GwEditText(activity);
        activity.setContentView(field);
        field.setText("13800000001");
        field.layout(0, 0, 400, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        // x=390 in a 400-pixel-wide field lies at its right edge, where the clear icon sits. The
        // same event is used for both taps.
        MotionEvent onIcon = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 390, 50, 0);
        // The field is drawn before each tap, so its icon state matches the current focus when the
        // touch is tested.
        field.draw(canvas);
        field.onTouchEvent(onIcon); // not focused: no icon is shown
        assertEquals("13800000001", field.getText().toString());
        field.requestFocus();
        field.draw(canvas);
        field.onTouchEvent(onIcon);
        assertEquals("", field.getText().toString());
    }
}
