/*
 * Robolectric tests run BaseSimpleAdapter and the LoadMoreWrapper2 footer wrapper inside a real
 * RecyclerView. setUp sets a RecyclerView with a LinearLayoutManager as the activity's content.
 * layout() drains the main looper, forces a measure and layout, then drains the looper again, so
 * posted updates and row binding are both done before any assertion. NameAdapter writes
 * "position:data" into each row, which lets the tests read back which item was bound at which
 * position.
 */
package com.garralin.core.baseadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseSimpleAdapterTest {

    static class NameAdapter extends BaseSimpleAdapter<String> {
        @Override
        protected int getLayout(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindData(GwHolder holder, String data, int position) {
            TextView text = holder.getView(android.R.id.text1);
            // For example, the item "bob" at position 1 is shown as "1:bob".
            text.setText(position + ":" + data);
        }
    }

    private RecyclerView recycler;

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recycler);
    }

    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        // The fixed 480x4000 size is tall enough that every row in these small lists is laid out
        // at once, so the child count equals the item count.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The range is half-open: names(3, 6) gives n3, n4, n5.
     */
    private static List<String> names(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            list.add("n" + i);
        }
        return list;
    }

    @Test
    public void bindsItemsAndReportsItemClicks() {
        NameAdapter adapter = new NameAdapter();
        // Before any data is set, the adapter reports zero items.
        assertEquals(0, adapter.getItemCount());
        recycler.setAdapter(adapter);
        adapter.setDatas(new ArrayList<>(Arrays.asList("ann", "bob", "cy")));
        final List<String> clicks = new ArrayList<>();
        final View[] clickedView = new View[1];
        adapter.setItemClickListener(new BaseSimpleItemClickListener<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                clicks.add(position + "=" + data);
                clickedView[0] = view;
            }
        });
        layout();

        assertEquals(3, recycler.getChildCount());
        View second = recycler.getChildAt(1);
        assertEquals("1:bob", ((TextView) second).getText().toString());
        GwHolder holder = (GwHolder) recycler.getChildViewHolder(second);
        // getView is expected to return the same view instance each time it is called for the same
        // id.
        assertSame(holder.getView(android.R.id.text1), holder.getView(android.R.id.text1));

        // A click on a row's root view reports that row's position and item, and the clicked view
        // itself.
        second.performClick();
        assertEquals("[1=bob]", clicks.toString());
        assertSame(second, clickedView[0]);

        // Setting null data is treated as an empty list: zero items and no rows.
        adapter.setDatas(null);
        layout();
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, recycler.getChildCount());
    }

    @Test
    public void footerAsksForMoreOnceUntilLoadingComplete() {
        NameAdapter inner = new NameAdapter();
        final List<String> data = names(0, 3);
        inner.setDatas(data);
        // The wrapper adds one footer row after the inner adapter's rows.
        final LoadMoreWrapper2 wrapper = new LoadMoreWrapper2(inner);
        final int[] requests = {0};
        wrapper.setOnLoadMoreListener(new LoadMoreWrapper2.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requests[0]++;
            }
        });
        final List<String> clicks = new ArrayList<>();
        inner.setItemClickListener(new BaseSimpleItemClickListener<String>() {
            @Override
            public void onClick(View view, String d, int position) {
                clicks.add(position + "=" + d);
            }
        });
        recycler.setAdapter(wrapper);
        layout();

        // 3 items plus 1 footer gives 4 rows, and position 3 has the load-more view type.
        assertEquals(4, wrapper.getItemCount());
        assertEquals(4, recycler.getChildCount());
        assertEquals(LoadMoreWrapper2.ITEM_TYPE_LOAD_MORE, wrapper.getItemViewType(3));
        assertNotNull(recycler.getChildAt(3));
        // Binding the footer asks for more once and puts the wrapper into the loading state.
        assertEquals(1, requests[0]);
        assertTrue(wrapper.isLoading());

        // Binding again while a request is pending must not ask a second time.
        wrapper.notifyDataSetChanged();
        layout();
        assertEquals("no second request while one is pending", 1, requests[0]);

        // The list grows to 6 items. After loadingComplete, the footer is bound again, giving 6
        // rows plus the footer, or 7 children, and a second request.
        data.addAll(names(3, 6));
        inner.setDatas(data);
        wrapper.loadingComplete();
        layout();
        assertEquals(7, recycler.getChildCount());
        // Inner positions pass through unchanged, so row 4 shows "4:n4".
        assertEquals("4:n4", ((TextView) recycler.getChildAt(4)).getText().toString());
        assertEquals(2, requests[0]);

        // Clicks on inner rows still go to the inner adapter's listener, with the inner position.
        recycler.getChildAt(5).performClick();
        assertEquals("inner rows keep their own item clicks", "[5=n5]", clicks.toString());

        // Turning load-more off clears the loading flag and removes the footer, which leaves 6
        // rows and no new request.
        wrapper.setLoadMore(false);
        assertFalse(wrapper.isLoading());
        layout();
        assertEquals(6, wrapper.getItemCount());
        assertEquals(6, recycler.getChildCount());
        assertEquals(2, requests[0]);
    }
}
