/*
 * Robolectric tests that drive the work screens, such as the workbench, the task lists, the task
 * detail pages and the statistics pages, through their real views and check what they load, show,
 * dial and start. Each test first calls PhoneSession.start to log in one of two accounts. It then
 * builds a screen with Robolectric and uses await to poll until the asynchronous loads have
 * settled. Common, PhoneSession's dialled list and the LiveDataBus values are static state, and
 * the assertions read them. The private helpers at the bottom build screens, pick dates and read
 * text, so each test can state only what it expects.
 */
package com.zalterix.xiaole.ui;

import static com.zalterix.xiaole.ui.MainSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.HisAdapter;
import com.zalterix.xiaole.adapter.TaskAdapter;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.api.StatisticsApi;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.jisu.JSStatisActivity;
import com.zalterix.xiaole.jisu.JSStatisticsFragment;
import com.zalterix.xiaole.jisu.JSTaskActivity;
import com.zalterix.xiaole.jisu.JSTaskDetailActivity;
import com.zalterix.xiaole.jisu.JSTaskFragment;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.UplogBean;
import com.zalterix.xiaole.mj.ui.RecordSearchActivity;
import com.zalterix.xiaole.mj.ui.StatisActivity;
import com.zalterix.xiaole.mj.ui.TaskActivity;
import com.zalterix.xiaole.ui.fragment.PlatFragment;
import com.zalterix.xiaole.ui.fragment.StatisticsFragment;
import com.zalterix.xiaole.ui.fragment.TaskFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The work tab: workbench, task list, task detail and statistics against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    @Test
    public void workbenchShowsBannerCompanyAndActions() {
        PhoneSession.start("13800000001", "pass1001", 1);
        // A bare FragmentActivity hosts PlatFragment on its own, and commitNow adds it
        // synchronously, so getFragments().get(0) below is that fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PlatFragment()).commitNow();
        // Idling runs the posted layout work, so the recyclers have bound view holders before
        // tapRow asks for one.
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(2, ((Banner) root.findViewById(R.id.vp)).getRealCount());
        assertEquals(Common.company.getCompany_name(), ((TextView) root.findViewById(R.id.cname)).getText().toString());
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // second check sees only the start caused by the second tap.
        tapRow(root.findViewById(R.id.action_recycler), 0);
        assertEquals(TaskActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tapRow(root.findViewById(R.id.statics_recycler), 1);
        assertEquals(RecordSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taskTabsLoadTheirLists() {
        PhoneSession.start("13800000001", "pass1001", 1);
        TaskFragment f = PhoneSession.open(TaskActivity.class, TaskFragment.class);
        // The same adapter instance is polled across all three tabs, so each tab must refill this
        // adapter in place for the awaits to pass.
        TaskAdapter tasks = (TaskAdapter) ((RecyclerView) f.getView().findViewById(R.id.task_recycler)).getAdapter();
        // List equality depends on order, so the rows must arrive in exactly this order, not just
        // contain these names.
        await(() -> names(tasks).equals(Arrays.asList("老客户回访", "新品推广")));
        f.getView().findViewById(R.id.ywc_task).performClick(); // 已完成: every number called
        await(() -> names(tasks).equals(Arrays.asList("新品推广")));
        f.getView().findViewById(R.id.wwc_task).performClick(); // 未完成
        await(() -> names(tasks).equals(Arrays.asList("老客户回访")));
        JSTaskFragment js = PhoneSession.open(JSTaskActivity.class, JSTaskFragment.class);
        TaskAdapter jsTasks = (TaskAdapter) ((RecyclerView) js.getView().findViewById(R.id.task_recycler)).getAdapter();
        await(() -> names(jsTasks).equals(Arrays.asList("老客户回访", "新品推广")));
    }

    @Test
    public void taskDetailPagesAndShowsItsPercentage() {
        PhoneSession.start("13800000001", "pass1001", 1);
        TaskDetailActivity a = detail(11);
        RecyclerView rows = a.findViewById(R.id.detail_recycler);
        // Both conditions are polled together because the percentage and the first page may arrive
        // at different times.
        await(() -> "15.0%".equals(text(a, R.id.prog_tv)) && rows.getAdapter().getItemCount() == 16); // 15 + the footer
        assertEquals("号码总数 : 20", text(a, R.id.num_total));
        // Position 15 is the footer after 15 rows; scrolling it into view is what asks for the
        // next page.
        rows.scrollToPosition(15);
        await(() -> rows.getAdapter().getItemCount() == 17); // page 2 appended, no more pages
        // Each filter button replaces the rows instead of appending, so the count drops from 17 to
        // the filtered size.
        a.findViewById(R.id.ybd_call).performClick();
        await(() -> rows.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.wjt_call).performClick();
        await(() -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void axbCallFromDetailForwardsThenDialsTheBNumber() {
        // This is the second account, whose calls go out through the forwarding code on SIM2
        // before the B number is dialled on SIM1.
        PhoneSession.start("13900000003", "pass2001", 2);
        TaskDetailActivity a = detail(21);
        RecyclerView rows = a.findViewById(R.id.detail_recycler);
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the tap
        // below waits for it.
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> a.callBeforeAlertView != null);
        // At this point only the forwarding code has been dialled; the B number waits for the
        // before_call button in the prompt.
        assertEquals(Arrays.asList("tel:**21*13028000003# on SIM2"), PhoneSession.dialled());
        a.callBeforeAlertView.findViewById(R.id.before_call).performClick();
        assertEquals(Arrays.asList("tel:**21*13028000003# on SIM2", "tel:" + Common.userInfo.getBnumber() + " on SIM1"), PhoneSession.dialled());
    }

    @Test
    public void boundNumberTheCompanyNeedNotUnbindEndsTheLoading() {
        PhoneSession.start("13800000001", "pass1001", 1);
        Common.company.setSmallAction(1.0); // this company does not force unbinding
        // The number is bound straight through the API before the screen opens, so row 0's number
        // is already bound when tapped. Checking code 200 makes a failed setup fail here, not as a
        // missing toast later.
        assertEquals(200, NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class)
                .bindRequestCall(1, "13700000001", "15802100002", 0).blockingFirst().getCode());
        TaskDetailActivity a = detail(11);
        RecyclerView rows = a.findViewById(R.id.detail_recycler);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // 15802100002, still bound
        await(() -> Constant.DATA_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the progress state must be cleared, or the screen would stay
        // blocked.
        assertFalse(a.isProgressLoading());
    }

    @Test
    public void jisuTaskCallIsRecordedAgainstTheCustomer() {
        PhoneSession.start("13900000003", "pass2001", 2);
        // Only task_id is set, and every other Task field keeps its Gson default.
        Task task = new Gson().fromJson("{\"task_id\":21}", Task.class);
        JSTaskDetailActivity a = Robolectric.buildActivity(JSTaskDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JSTaskDetailActivity.class).putExtra("task", task)).setup().get();
        RecyclerView rows = a.findViewById(R.id.detail_recycler);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap posts an UplogBean under this bus key, and the loop waits until that LiveData
        // holds a value.
        await(() -> LiveDataBus.get().with("events_uplogs_from_detail", UplogBean.class).getValue() != null);
        assertEquals("13028000003", LiveDataBus.get().with("events_uplogs_from_detail", UplogBean.class).getValue().getCall_number());
        assertEquals(Arrays.asList("tel:**21*13028000003# on SIM2"), PhoneSession.dialled());
    }

    @Test
    public void statisticsScreenRecreatedShowsOneFragment() {
        PhoneSession.start("13800000001", "pass1001", 1);
        assertEquals(1, fragmentsAfterRecreate(StatisActivity.class, StatisticsFragment.class));
    }

    @Test
    public void taskDetailReloadWithoutDataLeavesPagingQuiet() {
        // The same scenario runs for both detail screens. The toast is reset and the session
        // restarted on each pass, so a toast left over from the first screen cannot satisfy the
        // second pass's await.
        for (Class<? extends Activity> screen : Arrays.asList(TaskDetailActivity.class, JSTaskDetailActivity.class)) {
            ShadowToast.reset();
            PhoneSession.start("13800000001", "pass1001", 1);
            Task task = new Gson().fromJson("{\"task_id\":11}", Task.class);
            Activity a = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("task", task)).setup().get();
            RecyclerView rows = a.findViewById(R.id.detail_recycler);
            await(() -> rows.getAdapter().getItemCount() == 16); // page 1 of 2 + the footer
            SharedPrefrencesUtil.saveData(a, "cookie", "cookie_key", ""); // the login lapses
            // The listener is held in SwipeRefreshLayout's private mListener field. Calling
            // onRefresh on it does what a pull gesture would, without simulating touches.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(a.findViewById(R.id.refresh), "mListener").onRefresh();
            await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
            // After the failed reload, reaching the footer must start no page load, so the count
            // stays 16 after idling.
            rows.scrollToPosition(15);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(16, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void jisuTaskListRecreatedHoldsOneFragment() {
        PhoneSession.start("13800000001", "pass1001", 1);
        assertEquals(1, fragmentsAfterRecreate(JSTaskActivity.class, JSTaskFragment.class));
    }

    @Test
    public void jisuStatisticsRecreatedHoldsOneFragment() {
        PhoneSession.start("13800000001", "pass1001", 1);
        assertEquals(1, fragmentsAfterRecreate(JSStatisActivity.class, JSStatisticsFragment.class));
    }

    /** Opens the screen, recreates it as a rotation does, and counts its fragments of the type. */
    private static long fragmentsAfterRecreate(Class<? extends FragmentActivity> screen, Class<? extends Fragment> type) {
        // recreate runs after setup, and idling lets the fragment transactions of the new instance
        // finish. Counting by type gives 2 if the new instance holds both a restored fragment and
        // a newly added one.
        ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(screen).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get().getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    @Test
    public void statisticsForADayAWeekAndADateRangeMatchTheServer() {
        PhoneSession.start("13800000001", "pass1001", 1);
        StatisticsFragment f = PhoneSession.open(StatisActivity.class, StatisticsFragment.class);
        // The expected figures are fetched from the same server the screen uses, so no number is
        // hard-coded here. The argument is the span in days: 1 for today, 7 for the week.
        StatisticsApi api = NetManager.getInstance().getRetrofit("http://stats.example:8188/").create(StatisticsApi.class);
        JsonObject day = api.personstaticAtion(1).blockingFirst().getData();
        await(() -> figures(f).equals(Arrays.asList(day.get("callTotal").getAsString(), day.get("called").getAsString(),
                day.get("unCalled").getAsString(), day.get("callAvg").getAsString())));
        JSStatisticsFragment js = PhoneSession.open(JSStatisActivity.class, JSStatisticsFragment.class);
        // The jisu page must show the same four figures as the regular page, compared in the same
        // order.
        await(() -> figures(js).equals(figures(f)));
        f.getView().findViewById(R.id.toweek).performClick();
        JsonObject week = api.personstaticAtion(7).blockingFirst().getData();
        await(() -> figures(f).get(0).equals(week.get("callTotal").getAsString()));
        assertEquals("本周统计", text(f, R.id.tj_title));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // today uses the same pattern as the date fields, so it can be compared with their text
        // and sent to the history call.
        String today = sdf.format(Calendar.getInstance().getTime());
        HisAdapter his = (HisAdapter) ((RecyclerView) f.getView().findViewById(R.id.his_recycler)).getAdapter();
        // A start two days before today gives an inclusive range of three days. For example, if
        // today is the 10th, the range runs from the 8th to the 10th, which is 3 rows, matching
        // the count awaited below.
        pick(f, R.id.startTime, -2);
        String start = text(f, R.id.startTime);
        JsonArray range = api.personstaticAtionHistory(start, today).blockingFirst().getData().getAsJsonArray("list");
        // The first row's hjAllNum must equal the first server item's total, so the rows keep the
        // server's order.
        await(() -> his.getItemCount() == 3 && his.getDatas().get(0).hjAllNum.equals(range.get(0).getAsJsonObject().get("total").getAsString()));
        assertEquals(range.get(2).getAsJsonObject().get("calledAvg").getAsString(), his.getDatas().get(2).jtPrecent);

        // 400 days ahead is past today, and the field shows today instead.
        pick(f, R.id.endTime, 400); // the end date stops at today
        assertEquals(today, text(f, R.id.endTime));
        // Minus five days falls before the start date picked at minus two.
        pick(f, R.id.endTime, -5); // now before the start: the server refuses and the old rows go
        await(() -> his.getItemCount() == 0);
    }

    private static TaskDetailActivity detail(int taskId) {
        Task task = new Gson().fromJson("{\"task_id\":" + taskId + "}", Task.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("task", task);
        return Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
    }

    /** Opens the date picker of the field and picks the day days from today. */
    private static void pick(Fragment f, int field, int days) {
        f.getView().findViewById(field).performClick();
        // getLatestDialog returns the dialog most recently shown, here the picker that the click
        // just opened.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based like DatePicker's month argument, so the values pass
        // through unchanged.
        d.getDatePicker().updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button delivers the chosen date to the picker's listener, and idling then
        // runs the field update and any reload it starts.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> figures(Fragment f) {
        // The order matches the server keys checked above: callTotal, called, unCalled, callAvg.
        return Arrays.asList(text(f, R.id.call_all_num), text(f, R.id.called_num), text(f, R.id.uncalled_num), text(f, R.id.avgtime_num));
    }

    private static List<String> names(TaskAdapter tasks) {
        List<String> out = new ArrayList<>();
        // A null data list gives an empty name list, so await keeps polling instead of throwing
        // before the first load.
        if (tasks.getDatas() != null) for (Task t : tasks.getDatas()) out.add(t.getTask_name());
        return out;
    }

    private static void tapRow(RecyclerView list, int position) {
        // The row must already be laid out; an unbound position gives a null holder and a
        // NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    private static String text(FragmentActivity a, int id) {
        // Searching the decor view covers the whole window, so ids inside the activity's content
        // are found.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
