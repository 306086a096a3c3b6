/*
 * Robolectric tests attach demo subclasses of BaseFragment and LazyLoadFragment to a plain
 * AppCompatActivity through synchronous transactions. DemoFragment and its DemoPresenter write
 * into one shared list, which records the order of layout, attach, initView and bindClick, and
 * later the detach that removal causes. DemoLazyFragment counts its loadData calls. These counts
 * show that a fragment loads once, the first time it is visible, and never while it stays hidden.
 */
package com.garralin.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    interface DemoView extends BaseView {
    }

    interface DemoPresenterContract extends BasePresenter<DemoView> {
    }

    static class DemoPresenter extends RxPresenter<DemoView, IModel<DemoPresenterContract>, DemoPresenterContract>
            implements DemoPresenterContract {
        /**
         * This is the fragment's own list, so attach and detach entries appear in order among the
         * fragment's hooks.
         */
        final List<String> calls;

        DemoPresenter(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void attachView(DemoView view) {
            calls.add("attach");
            super.attachView(view);
        }

        @Override
        public void detachView() {
            calls.add("detach");
            super.detachView();
        }

        @Override
        protected IModel<DemoPresenterContract> getModel() {
            return null;
        }

        @Override
        public DemoPresenterContract getAction() {
            return this;
        }
    }

    public static class DemoFragment extends BaseFragment<DemoPresenterContract, DemoView> implements DemoView {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayout() {
            calls.add("layout");
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            // The root of simple_list_item_1 is a TextView, so true means rootView was already
            // inflated and set when initView ran.
            calls.add("initView:" + (rootView instanceof TextView));
        }

        @Override
        protected void bindClick() {
            // True only if the presenter already holds this fragment as its view, which proves
            // attach came before bindClick.
            calls.add("bindClick:" + (((DemoPresenter) mPresenter).getView() == this));
        }

        @Override
        protected DemoPresenterContract getPresenter() {
            return new DemoPresenter(calls);
        }

        @Override
        public DemoView getAction() {
            return this;
        }
    }

    /** Like the app's workbench tabs: no presenter, no view handed over. */
    public static class DemoLazyFragment extends LazyLoadFragment<DemoPresenterContract, DemoView> implements DemoView {
        /**
         * Counts loadData calls; the lazy test expects at most one per fragment.
         */
        int loads;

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
        protected void loadData() {
            loads++;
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
    public void createsViewInOrderAndDetachesWithIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DemoFragment fragment = new DemoFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        // commitNow runs the transaction synchronously, so all creation hooks have run before the
        // assertions.
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("[layout, attach, initView:true, bindClick:true]", fragment.calls.toString());
        assertSame(activity, fragment.getContxt());
        fragment.stateLoading();
        assertTrue(fragment.isProgressLoading());

        // A fragment that is hidden must still leave the loading state when stateMain is called.
        fm.beginTransaction().hide(fragment).commitNow();
        fragment.stateMain();
        assertFalse("a hidden fragment still ends its loading state", fragment.isProgressLoading());
        // Showing an error while hidden only has to complete without throwing.
        fragment.showErrorMsg("hidden");

        // Removing the fragment detaches the presenter. mPresenter still holds the object, but its
        // view is cleared.
        fm.beginTransaction().remove(fragment).commitNow();
        assertEquals("detach", fragment.calls.get(fragment.calls.size() - 1));
        assertNull(((DemoPresenter) fragment.mPresenter).getView());
    }

    @Test
    public void lazyFragmentLoadsOnceWhenFirstShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        DemoLazyFragment shown = new DemoLazyFragment();
        DemoLazyFragment hidden = new DemoLazyFragment();
        // hidden is hidden in the same transaction that adds it, so it is never visible during
        // this commit.
        fm.beginTransaction().add(android.R.id.content, shown).add(android.R.id.content, hidden).hide(hidden).commitNow();

        // Even with no presenter, the root view is still built.
        assertNull(shown.mPresenter);
        assertNotNull(shown.rootView);
        assertEquals(1, shown.loads);
        assertEquals(0, hidden.loads);

        // Each fragment is shown again at least once after this point, yet each count stays at 1,
        // so loadData runs only on the first showing.
        fm.beginTransaction().hide(shown).show(hidden).commitNow();
        fm.beginTransaction().hide(hidden).show(shown).commitNow();
        fm.beginTransaction().hide(shown).show(hidden).commitNow();
        assertEquals(1, shown.loads);
        assertEquals(1, hidden.loads);
    }
}
