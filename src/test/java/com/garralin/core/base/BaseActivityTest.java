/*
 * Robolectric tests drive demo subclasses of BaseActivity and BasePermissionActivity through real
 * activity lifecycles. DemoActivity writes a marker from each hook into its calls list, and
 * DemoPresenter writes into that same list from attachView, so one list records the start order
 * across both activity and presenter. The static withPresenter flag decides whether getPresenter
 * returns a presenter. Further tests check that destroy detaches the presenter and disposes its
 * subscriptions, how the loading states toggle, that a toast sent from a worker thread is shown,
 * and which permissions are requested.
 */
package com.garralin.core.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Empty contracts that exist only to fill the generic bounds of BaseActivity and RxPresenter.
     */
    interface DemoView extends BaseView {
    }

    interface DemoPresenterContract extends BasePresenter<DemoView> {
    }

    static class DemoPresenter extends RxPresenter<DemoView, IModel<DemoPresenterContract>, DemoPresenterContract>
            implements DemoPresenterContract {
        /**
         * This is the owning activity's own list, so presenter entries land between the activity's
         * entries in true call order.
         */
        final List<String> calls;

        DemoPresenter(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void attachView(DemoView view) {
            // Logs whether a non-null view arrived before delegating to super, so the test sees
            // both when attach ran and what it was given.
            calls.add("attach:" + (view != null));
            super.attachView(view);
        }

        /**
         * These tests need no model or action, so both return null.
         */
        @Override
        protected IModel<DemoPresenterContract> getModel() {
            return null;
        }

        @Override
        public DemoPresenterContract getAction() {
            return null;
        }
    }

    /** Records the start order; the presenter is made only when withPresenter is set. */
    public static class DemoActivity extends BaseActivity<DemoPresenterContract, DemoView> implements DemoView {
        /**
         * Static so it can be set before Robolectric constructs the activity. A test that clears
         * it must set it back, or a later test could run without a presenter.
         */
        static boolean withPresenter = true;
        final List<String> calls = new ArrayList<>();
        /**
         * Set inside initView to show that the layout had already been set as content by the time
         * initView ran.
         */
        boolean textViewFoundInInitView;

        @Override
        protected int getLayout() {
            calls.add("layout");
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            // text1 can only be found if the layout returned by getLayout is already in place.
            textViewFoundInInitView = findViewById(android.R.id.text1) instanceof TextView;
            calls.add("initView");
        }

        @Override
        protected void bindClick() {
            // Records true only when the presenter exists and already holds this activity as its
            // view, which shows attach happened before bindClick.
            calls.add("bindClick:" + (mPresenter != null && ((DemoPresenter) mPresenter).getView() == this));
        }

        @Override
        protected DemoPresenterContract getPresenter() {
            // Each call builds a new presenter that writes into this activity's calls list.
            return withPresenter ? new DemoPresenter(calls) : null;
        }

        @Override
        public DemoView getAction() {
            return withPresenter ? this : null;
        }
    }

    /**
     * Asks for three permissions, so a test can check that only the ones not yet granted are
     * requested.
     */
    public static class DemoPermissionActivity extends BasePermissionActivity<DemoPresenterContract, DemoView>
            implements DemoView {
        @Override
        protected String[] getPermissions() {
            return new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO};
        }

        @Override
        protected int getLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void bindClick() {
        }

        @Override
        protected DemoPresenterContract getPresenter() {
            return null;
        }

        @Override
        public DemoView getAction() {
            return null;
        }
    }

    @Test
    public void startsInOrderAndDetachesOnDestroy() {
        DemoActivity.withPresenter = true;
        // setup() takes the activity through create, start and resume, so every start hook has run
        // by the next line.
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity activity = controller.get();

        // Expected order: the layout first, then the presenter attach, then initView, then
        // bindClick with the view already attached.
        List<String> expected = new ArrayList<>();
        expected.add("layout");
        expected.add("attach:true");
        expected.add("initView");
        expected.add("bindClick:true");
        assertEquals(expected, activity.calls);
        assertTrue("layout is set before initView", activity.textViewFoundInInitView);
        assertSame(activity, activity.getContxt());
        // The activity is listed in CountActivityUtil while alive and must be gone from it after
        // destroy.
        assertTrue(CountActivityUtil.getInstance().getSaveActivties().contains(activity));

        DemoPresenter presenter = (DemoPresenter) activity.mPresenter;
        // An empty Disposable added to the presenter shows whether destroy disposes subscriptions
        // that are still pending.
        Disposable pending = Disposables.empty();
        presenter.addSubscribe(pending);
        controller.pause().stop().destroy();

        assertNull(presenter.getView());
        assertTrue(pending.isDisposed());
        assertFalse(CountActivityUtil.getInstance().getSaveActivties().contains(activity));
        // After detach, the presenter disposes a new subscription as soon as it is added instead
        // of keeping it.
        Disposable late = Disposables.empty();
        presenter.addSubscribe(late);
        assertTrue("work added after detach is dropped", late.isDisposed());
    }

    @Test
    public void worksWithoutPresenterAndShowsStates() {
        // Cleared only while the activity is built and restored at once, so later tests still get
        // a presenter.
        DemoActivity.withPresenter = false;
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        DemoActivity.withPresenter = true;

        assertNull(activity.mPresenter);
        // With no presenter there is no attach entry, and bindClick logs false.
        assertEquals("[layout, initView, bindClick:false]", activity.calls.toString());

        // stateMain with nothing loading, a repeated stateLoading and a repeated stateMain must
        // each leave the flag in the expected state.
        activity.stateMain();
        assertFalse(activity.isProgressLoading());
        activity.stateLoading();
        activity.stateLoading();
        assertTrue(activity.isProgressLoading());
        activity.stateMain();
        activity.stateMain();
        assertFalse(activity.isProgressLoading());

        // The Sim variants have their own flag, read through isSimLoading.
        activity.stateSimMain();
        activity.stateSimLoading();
        assertTrue(activity.isSimLoading());
        activity.stateSimMain();
        assertFalse(activity.isSimLoading());

        // showErrorMsg and showSimpleSuccessMsg are both expected to show a toast with exactly the
        // given text.
        activity.showErrorMsg("网络错误");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        activity.showSimpleSuccessMsg("ok");
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastFromAnotherThreadReachesMainThread() throws Exception {
        final DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showSimpleErrorMsg("from worker");
            }
        });
        worker.start();
        // join makes sure the worker's call has returned, and idle then runs whatever it posted to
        // the main looper, before the toast is read.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from worker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionActivityAsksForMissingOnesWith10010() {
        Application app = RuntimeEnvironment.getApplication();
        // CAMERA is granted first, so only CALL_PHONE and RECORD_AUDIO should be missing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DemoPermissionActivity activity = Robolectric.buildActivity(DemoPermissionActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(10010, request.requestCode);
        // The request keeps the order of getPermissions and drops the granted CAMERA.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO},
                request.requestedPermissions);

        // Once all three are granted, requestMissingPermissions is expected to return false.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO);
        assertFalse(activity.requestMissingPermissions());
    }
}
