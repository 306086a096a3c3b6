/*
 * Covers the 我 tab fragment and the profile screen MyDocActivity behind it, logged in against the
 * stub server. openProfile clears the bus channels the editors post on, logs in, hosts the
 * fragment and opens the profile through its header. Each test opens editors from profile rows by
 * position, edits, confirms and waits for the editor to finish. It then compares the server's copy
 * of the user, the fragment and the profile row. The city picker test drives the two wheels of a
 * popup. The avatar and identity tests answer an album pick request with a generated PNG.
 */
package com.zalterix.xiaole.mj.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static com.zalterix.xiaole.mj.ui.MeSession.login;
import static com.zalterix.xiaole.mj.ui.MeSession.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.livedatas.LiveDataBus;
import com.zalterix.xiaole.ui.MainSession;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.User;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.ui.fragment.MjUserFragment;
import com.zalterix.xiaole.view.wheelview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The 我 tab and the profile behind it: every editor changes the user on the server and on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ProfileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MjUserFragment me;
    private ActivityController<MyDocActivity> doc;

    @Before
    public void openProfile() {
        // Bus channels replay their last value to new observers, so values left from an earlier
        // test are removed before the screens subscribe.
        for (String key : new String[]{"event_update_username", "event_update_userhead", "event_verify_success", Constant.UPDATE_A_NUM}) {
            LiveDataBus.get().remove(key);
        }
        login("13800000001", "pass1001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        me = new MjUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Clicking the header starts MyDocActivity; its controller is kept so rowText can pause
        // and resume it.
        me.getView().findViewById(R.id.rel_me_contains).performClick();
        doc = next(MyDocActivity.class);
    }

    @Test
    public void editorsChangeTheServerUserAndTheScreens() {
        ModyfiNickNameActivity nick = openRow(1, ModyfiNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.edt_nick)).setText("张小伟");
        nick.findViewById(R.id.tv_right).performClick();
        // Saving goes through the server, so the test polls until the editor finishes instead of
        // asserting at once.
        await(nick::isFinishing);
        assertEquals("张小伟", server().getUser_name());
        assertEquals("张小伟", text(me.getView(), R.id.user_name));

        assertEquals("男", rowText(2));
        ModyfiGenderActivity gender = openRow(2, ModyfiGenderActivity.class);
        gender.findViewById(R.id.lin_select_women).performClick();
        gender.findViewById(R.id.tv_right).performClick();
        await(gender::isFinishing);
        // The women option is stored on the server as "1" and shown on the row as 女.
        assertEquals("1", server().getUser_gender());
        assertEquals("女", rowText(2));

        ModyfiANumActivity anum = openRow(7, ModyfiANumActivity.class);
        ((EditText) anum.findViewById(R.id.edt_phone)).setText("1371111");
        anum.findViewById(R.id.tv_right).performClick();
        // A number that is too short is rejected with a toast, and the editor stays open for the
        // second attempt.
        assertEquals("请输入有效手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) anum.findViewById(R.id.edt_phone)).setText("13711112222");
        anum.findViewById(R.id.tv_right).performClick();
        await(anum::isFinishing);
        assertEquals("13711112222", server().getA_number());
        assertEquals("13711112222", rowText(7));
        // A freshly built settings screen must also show the new number.
        assertEquals("13711112222", text(Robolectric.buildActivity(SetNumActivity.class).setup().get().getWindow().getDecorView(), R.id.tv_show_a_num));
    }

    @Test
    public void cityPickerListsTheShippedDataAndSavesOne() {
        Common.userInfo.setUser_address("上海-上海"); // the saved city: the picker starts there
        clickRow(4);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        LoopView provinces = pop.getContentView().findViewById(R.id.lpv_left);
        LoopView cities = pop.getContentView().findViewById(R.id.lpv_right);
        // The city wheel is filled asynchronously, so the test waits for items before reading
        // either wheel.
        await(() -> !items(cities).isEmpty());
        assertEquals(Arrays.asList("北京", "上海", "广东", "浙江", "四川"), items(provinces));
        // The saved province 上海 is index 1 of the list, so the picker opens on it.
        assertEquals(1, provinces.getSelectedItem());
        assertEquals(Arrays.asList("上海"), items(cities));
        // Moving the province wheel to index 2 must reload the city wheel with that province's
        // cities.
        drag(provinces, 2);
        assertEquals(Arrays.asList("广州", "深圳", "珠海"), items(cities));
        drag(cities, 1);
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        await(() -> "广东-深圳".equals(Common.userInfo.getUser_address()));
        assertEquals("广东-深圳", server().getUser_address());
        assertEquals("广东-深圳", rowText(4));
    }

    @Test
    public void avatarIsUploadedAndShown() throws Exception {
        clickRow(0);
        // This popup entry asks for an album pick, which pickPhoto then answers.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_pics).performClick();
        pickPhoto(doc.get());
        await(() -> Common.userInfo.getAvatar() != null && !Common.userInfo.getAvatar().isEmpty());
        assertEquals(Common.userInfo.getAvatar(), server().getAvatar());
        ImageView head = me.getView().findViewById(R.id.imge_userHead);
        // The header counts as loaded once its image holds a rounded bitmap drawable.
        await(() -> head.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void identityCheckWithAPickedPhotoVerifiesTheUser() throws Exception {
        assertEquals("未认证", text(me.getView(), R.id.tv_renzheng_state_text));
        CheckUndentity3Activity check = openRow(6, CheckUndentity3Activity.class);
        check.findViewById(R.id.tv_btn).performClick(); // no camera here: the album opens
        pickPhoto(check);
        assertEquals("提交认证", text(check.getWindow().getDecorView(), R.id.tv_btn));
        // A second of main-looper time passes before submitting, so timed work started by the pick
        // has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        check.findViewById(R.id.tv_btn).performClick();
        await(check::isFinishing);
        assertEquals(1, server().getVerify_status());
        assertEquals("已认证", text(me.getView(), R.id.tv_renzheng_state_text));
    }

    /** Answers the album request the activity made with a small picture. */
    private void pickPhoto(Activity from) throws Exception {
        // The activity started the pick for a result; its intent is used both to check the action
        // and to reply to that same request.
        Intent pick = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 RGB PNG is written with ImageIO and registered under a content URI, so the
        // activity can open it through its ContentResolver.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static User server() {
        return MainSession.serverUser("13800000001", "pass1001");
    }

    private View row(int position) {
        // Idling first lets the recycler bind its rows before one is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) doc.get().findViewById(R.id.doc_recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickRow(int position) {
        row(position).performClick();
    }

    private <A extends Activity> A openRow(int position, Class<A> type) {
        clickRow(position);
        return next(type).get();
    }

    /** The row's text as the profile shows it after coming back to it. */
    private String rowText(int position) {
        // Pausing and resuming makes the screen refresh its rows from the current user, as it
        // would on coming back from an editor.
        doc.pause().resume();
        return text(row(position), R.id.doc_right_str);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<String> items(LoopView wheel) {
        // The wheel's entries are read by reflection from its field named items.
        return (List<String>) ReflectionHelpers.getField(wheel, "items");
    }

    /** Drags the wheel upwards until the given row is in the middle. */
    private static void drag(LoopView wheel, int to) {
        // The drag starts at y=1000 and moves up 2 pixels per event. It stops at the target row or
        // once y falls below -10000, so a wheel that never reaches the row fails the assert
        // instead of looping forever.
        float y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        while (wheel.getSelectedItem() != to && y > -10000) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y -= 2, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
        assertEquals(to, wheel.getSelectedItem());
    }
}
