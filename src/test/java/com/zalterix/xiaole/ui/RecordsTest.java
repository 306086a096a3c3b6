/*
 * Exercises the recording list, its label and number filters, playback and its failure, the call
 * details of 13912345678 with its category, and the remark, report and feedback forms. Every test
 * begins signed in through PhoneSession.start with one SIM. Where possible the expected values are
 * read from the server through the same Retrofit APIs the screens use (CallApi, StatisticsApi), so
 * counts and saved fields are compared with a live answer rather than with fixed numbers. Rows are
 * read through callees, forms are sent through submit, and the server's stored contact data is
 * read through info. Playback runs on Robolectric's ShadowMediaPlayer and is moved forward by
 * idling the main looper.
 */
package com.zalterix.xiaole.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garralin.core.net.NetManager;
import com.google.gson.internal.LinkedTreeMap;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.api.StatisticsApi;
import com.zalterix.xiaole.mj.adapter.NoteVoicesItemAdapter2;
import com.zalterix.xiaole.mj.bean.FenleiBean;
import com.zalterix.xiaole.mj.ui.EditContactBeizhuActivity;
import com.zalterix.xiaole.mj.ui.FankuiActivity;
import com.zalterix.xiaole.mj.ui.FenleiActivity;
import com.zalterix.xiaole.mj.ui.JubaoActivity;
import com.zalterix.xiaole.mj.ui.NoteDetailsActivity;
import com.zalterix.xiaole.mj.ui.RecordSearchActivity;
import com.zalterix.xiaole.mj.ui.RecordSearchActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Recording search, call details of a number, and the category, remark, report and feedback forms. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void login() {
        // Each test needs a fresh session, because PhoneSession.start also resets the network
        // client that the API calls in the tests share.
        PhoneSession.start("13800000001", "pass1001", 1);
    }

    @Test
    public void searchListsRecordingsAndFiltersByLabelAndNumber() {
        RecordSearchActivity a = Robolectric.buildActivity(RecordSearchActivity.class).setup().get();
        CallApi api = NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class);
        // The first page's total is fetched directly; the screen's list must show exactly this
        // many rows, so every recording has to fit on that first page.
        int all = api.getluyinAction(3, "desc", 0, "", 1).blockingFirst().getData().getTotal().intValue();
        // More than two recordings are required so that the label filter below visibly narrows the
        // list.
        assertTrue(all > 2);
        await(() -> callees(a).size() == all);

        a.findViewById(R.id.img_biaoqian_tag).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView labels = pop.getContentView().findViewById(R.id.recycle);
        // The popup's list is bound only after the looper runs, so the holder at position 1 exists
        // only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        labels.findViewHolderForAdapterPosition(1).itemView.performClick(); // 重点客户
        // The label leaves two recordings, both of the same callee, shown grouped 3-4-4 as "139
        // 1234 5678".
        await(() -> callees(a).equals(Arrays.asList("139 1234 5678", "139 1234 5678")));

        a.findViewById(R.id.lin_search).performClick();
        // The search screen is built from the intent that the search bar started, so it receives
        // whatever extras the list passes on.
        RecordSearchActivity2 search = Robolectric.buildActivity(RecordSearchActivity2.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("1351");
        // Typing "1351" leaves a single recording, and the search is awaited because results
        // arrive from the server.
        await(() -> callees(search).equals(Arrays.asList("135 1234 0001")));
    }

    @Test
    public void playingARecordingStartsAndPauses() {
        RecordSearchActivity a = Robolectric.buildActivity(RecordSearchActivity.class).setup().get();
        await(() -> !callees(a).isEmpty());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.img_play).performClick();
        // Moving looper time forward by 2.6 s advances the shadow player. The time label shows
        // whole seconds, "00:00:02", and the button shows the pause icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals("00:00:02", ((TextView) row.findViewById(R.id.tv_time_left)).getText().toString());
        assertEquals(R.mipmap.icon_pause, shadowOf(((ImageView) row.findViewById(R.id.img_play)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.img_play).performClick();
        // A second tap on the same button pauses the adapter's shared MediaPlayer.
        assertFalse(((NoteVoicesItemAdapter2) list.getAdapter()).getMediaPlayer().isPlaying());
    }

    @Test
    public void aRecordingThatCannotBeFetchedLeavesItsRowReadyToPlay() {
        CallApi api = NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class);
        // The path is that of the first recording on the first page, which the screen lists at row
        // 0.
        String path = api.getluyinAction(3, "desc", 0, "", 1).blockingFirst().getData().getData().get(0).getRecord_path();
        // Registering an IOException for that path makes the shadow player throw when the source
        // is set, so playback of row 0 fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("cannot fetch " + path));
        RecordSearchActivity a = Robolectric.buildActivity(RecordSearchActivity.class).setup().get();
        await(() -> !callees(a).isEmpty());
        ImageView play = ((RecyclerView) a.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // After the failure the button shows the play icon again, so the row can be tapped once
        // more.
        assertEquals(R.mipmap.icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailsShowTheRecordsAndZoneAndSaveTheCategory() {
        NoteDetailsActivity a = Robolectric.buildActivity(NoteDetailsActivity.class, new Intent()
                .putExtra("extra_int_id", "13912345678").putExtra("extra_int_id2", "5001")).setup().get();
        // Two records of this number are listed, and its location and category are shown from the
        // same details.
        await(() -> callees(a).size() == 2);
        assertEquals("广东 深圳", text(a, R.id.tv_num_location));
        assertEquals("重点客户", text(a, R.id.tv_kehu));

        a.findViewById(R.id.rel_fenlei).performClick();
        Intent toFenlei = shadowOf(a).getNextStartedActivity();
        FenleiActivity fenlei = Robolectric.buildActivity(FenleiActivity.class, toFenlei).setup().get();
        RecyclerView rows = fenlei.findViewById(R.id.recyle);
        // Four categories are expected; the holder at position 2 must also be bound before it can
        // be clicked.
        await(() -> rows.getAdapter().getItemCount() == 4 && rows.findViewHolderForAdapterPosition(2) != null);
        // The tick on row 0 marks the contact's current category before any change is made.
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.im_fenlei_ok).getVisibility());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick(); // 一般客户
        fenlei.findViewById(R.id.tv_right).performClick();
        await(fenlei::isFinishing);
        // Confirming finishes the screen with the chosen FenleiBean, id 3, as its result.
        assertEquals(3, ((FenleiBean) shadowOf(fenlei).getResultIntent().getSerializableExtra("fenlei")).getId().intValue());
        // The new category is already saved on the server. Gson reads untyped JSON numbers as
        // Double, hence 3.0.
        assertEquals(3.0, ((Map<?, ?>) info().get("intention_status")).get("id"));

        // The result is handed back by hand, because activities built separately under Robolectric
        // do not pass results to each other.
        shadowOf(a).receiveResult(toFenlei, Activity.RESULT_OK, shadowOf(fenlei).getResultIntent());
        await(() -> "一般客户".equals(text(a, R.id.tv_kehu)));
    }

    @Test
    public void remarkReportAndFeedbackReachTheServerAndEmptyIsRefused() {
        EditContactBeizhuActivity remark = Robolectric.buildActivity(EditContactBeizhuActivity.class,
                new Intent().putExtra("extra_int_id", "13912345678")).setup().get();
        ((EditText) remark.findViewById(R.id.edt_content)).setText("明天下午回电");
        // The counter shows the remark's six characters against a limit of 200.
        assertEquals("6/200", text(remark, R.id.tv_show_input_count));
        remark.findViewById(R.id.tv_confirm).performClick();
        await(remark::isFinishing);
        // Reading the server's info after the screen finishes confirms that the remark was saved
        // there and not just shown.
        assertEquals("明天下午回电", info().get("remark"));

        NoteDetailsActivity details = Robolectric.buildActivity(NoteDetailsActivity.class, new Intent()
                .putExtra("extra_int_id", "13912345678").putExtra("extra_int_id2", "5001")).setup().get();
        details.findViewById(R.id.img_right).performClick();
        Activity report = Robolectric.buildActivity(JubaoActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("举报", text(report, R.id.tv_title));
        // Text made only of a space is refused, and the form stays open.
        assertEquals("请填写举报该号码的原因", submit(report, " "));
        assertFalse(report.isFinishing());
        assertEquals("举报成功", submit(report, "骚扰电话"));
        assertTrue(report.isFinishing());
        // The feedback form takes its title from the "title" extra.
        Activity feedback = Robolectric.buildActivity(FankuiActivity.class, new Intent().putExtra("title", "问题反馈")).setup().get();
        assertEquals("问题反馈", text(feedback, R.id.tv_title));
        assertEquals("请描述您遇到的问题或建议", submit(feedback, ""));
        assertFalse(feedback.isFinishing());
        assertEquals("感谢您的反馈", submit(feedback, "录音无法播放"));
        assertTrue(feedback.isFinishing());
    }

    /** Types the text, confirms a moment later, and returns the message shown once the server answers. */
    private static String submit(Activity form, String text) {
        // Toasts are counted beforehand so that the wait also sees a new toast whose text matches
        // the previous one.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) form.findViewById(R.id.edt_content)).setText(text);
        // Half a second of looper time passes between typing and the confirm tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        form.findViewById(R.id.tv_confirm).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server's info of 13912345678 as call details read it. */
    private static Map<?, ?> info() {
        Object data = NetManager.getInstance().getRetrofit("http://stats.example:8188/").create(StatisticsApi.class)
                .getMobilesDetailAction(3, "13912345678", 1, 5001).blockingFirst().getData();
        // The data field is untyped, so Gson yields a LinkedTreeMap, and its "info" entry is again
        // a map.
        return (Map<?, ?>) ((LinkedTreeMap<?, ?>) data).get("info");
    }

    private static List<String> callees(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Idling first lets pending binds run. Rows that are not laid out count as "" so the
        // list's size always equals the adapter count.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            out.add(h == null ? "" : ((TextView) h.itemView.findViewById(R.id.tv_callee_num)).getText().toString());
        }
        return out;
    }

    private static String text(Activity a, int id) {
        // Shared read of a TextView's text as a String, used for labels and titles.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
