/*
 * Decorates an adapter: positions below the inner adapter's count pass straight through, and one
 * extra footer position exists at the end while loadMoreEnabled is true. The inner adapter's
 * change notices are forwarded one to one, because the footer is last and inner positions need no
 * shifting. Binding the footer calls requestLoadMore, which sets loading and posts the listener
 * call. loading stays true until loadingComplete or setLoadMore(false), so callers must call one
 * of them after each page. Grid and staggered layouts are adjusted so the footer fills a whole
 * row.
 */
package com.garralin.core.baseadapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps an adapter and adds a footer row after its items while load-more is on. When the footer
 * is bound and no load is in progress, the listener is asked for the next page (posted to the main
 * thread, once) and no further request is made until {@link #loadingComplete()}. Every other row,
 * view type and change notice belongs to the wrapped adapter.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreWrapper2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Kept near Integer.MAX_VALUE so it is unlikely to match one of the inner adapter's own view
    // types; a type equal to it would be treated as the footer.
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final RecyclerView.Adapter inner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadMoreLayoutId;
    private View loadMoreView;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;

    public LoadMoreWrapper2(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Registered in the constructor and not unregistered by this class. Since the footer is
        // last, inner positions equal outer positions and each notice is passed on unchanged.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Each moved item is forwarded as its own move: fromPosition 2, toPosition 5 and
                // itemCount 3 send 2 to 5, 3 to 6 and 4 to 7.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    /** The footer's layout (inflated into the list). */
    public void setLoadMoreView(int layoutId) {
        this.loadMoreLayoutId = layoutId;
        // Clearing the view source lets the layout take effect, because onCreateViewHolder checks
        // loadMoreView first.
        this.loadMoreView = null;
    }

    /** The footer's view; without a view or layout a spinner is shown. */
    public void setLoadMoreView(View view) {
        this.loadMoreView = view;
        this.loadMoreLayoutId = 0;
    }

    /** Turns the footer and its trigger on or off (on by default). Off also ends a pending load. */
    public void setLoadMore(boolean enabled) {
        if (!enabled) {
            // Cleared even when the flag is unchanged, so turning load-more off always releases a
            // pending request, and a posted request will not fire.
            loading = false;
        }
        if (loadMoreEnabled == enabled) {
            return;
        }
        loadMoreEnabled = enabled;
        // Notifying RecyclerView during a layout pass throws, so in that case the refresh is
        // posted to run after the pass.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMore() {
        return loadMoreEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The requested page has arrived (or failed): the footer may ask again. */
    public void loadingComplete() {
        // Only resets the flag. A new request comes only when the footer is bound again, for
        // example after new items are inserted and it scrolls back into view.
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    private boolean isFooter(int position) {
        // With an inner count of 10 and load-more on, position 10 is the footer. With load-more
        // off there is no position 10, so this is false for every real row.
        return loadMoreEnabled && position >= inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? ITEM_TYPE_LOAD_MORE : inner.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (loadMoreEnabled ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != ITEM_TYPE_LOAD_MORE) {
            return inner.onCreateViewHolder(parent, viewType);
        }
        View footer;
        if (loadMoreView != null) {
            // A view can have only one parent, so it is removed from any earlier footer holder
            // before it is reused.
            if (loadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
            }
            footer = loadMoreView;
        } else if (loadMoreLayoutId != 0) {
            footer = LayoutInflater.from(parent.getContext()).inflate(loadMoreLayoutId, parent, false);
        } else {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
            footer = frame;
        }
        // Inflated layouts already carry params from the parent. A built or given view without
        // params gets full width and wrap height.
        if (footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new FooterHolder(footer);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            // Binding the footer is the trigger. It happens when the footer is laid out, that is,
            // when the user scrolls to the end or the list is shorter than the screen.
            requestLoadMore();
        } else {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            requestLoadMore();
        } else {
            inner.onBindViewHolder(holder, position, payloads);
        }
    }

    private void requestLoadMore() {
        if (loading || onLoadMoreListener == null) {
            return;
        }
        // Set before posting, so several binds in one layout pass produce a single request.
        loading = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked when it runs, because setLoadMore(false) or a new listener may have
                // come between posting and running.
                if (loadMoreEnabled && loading && onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Footer holders belong to this wrapper, so their lifecycle callbacks are kept from the
        // inner adapter.
        if (!(holder instanceof FooterHolder)) {
            inner.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid the footer is made full span, so it sits alone across every
            // column.
            if (lp instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) {
                ((androidx.recyclerview.widget.StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            inner.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            inner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            // The previous lookup is kept and asked for every non-footer position. With a span
            // count of 3, the footer gets 3 and takes a row alone.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
        // Dropped so setLoadMore stops checking a list this adapter no longer feeds.
        this.recyclerView = null;
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
