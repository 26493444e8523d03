/*
 * Keeps a list and its empty view showing in turn. An observer registered on the current adapter
 * calls checkIfEmpty whenever the item count may have changed, and setAdapter, setEmptyView and
 * setEmptyData also call it. checkIfEmpty reads two pieces of shared state: the loading flag set
 * by setEmptyData and the empty view. It changes no visibility until both an adapter and an empty
 * view are present.
 */
package com.common.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view in place of the list while its adapter has no items.
 * While the data is still loading (setEmptyData(msg, true)) the empty view stays hidden.
 */
public class CustomRecyclerView extends RecyclerView {
    /**
     * Null until setEmptyView is called; while it is null, checkIfEmpty returns without touching
     * any visibility.
     */
    private View emptyView;
    private boolean loading;

    /**
     * Only these three callbacks are overridden, because they are the ones that can change
     * getItemCount; range changes and moves keep the count as it is.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public CustomRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter is unregistered before the swap, so that its later changes no longer
        // drive this view's visibility.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Runs once right away, because registering an observer fires no callback for the items
        // already present.
        checkIfEmpty();
    }

    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * Puts the message into the empty view's text (the empty view itself or its first TextView).
     */
    public void setEmptyData(String message, boolean isLoading) {
        this.loading = isLoading;
        // With no empty view set, findTextView gets null and returns null, so only the loading
        // flag is stored.
        TextView textView = findTextView(emptyView);
        if (textView != null) {
            textView.setText(message);
        }
        checkIfEmpty();
    }

    /**
     * Searches depth-first: the view itself if it is a TextView, otherwise the first TextView
     * found among the children in order, otherwise null.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    private void checkIfEmpty() {
        Adapter adapter = getAdapter();
        if (emptyView == null || adapter == null) {
            return;
        }
        // For example, zero items while loading hides both the list and the empty view. Zero items
        // after loading shows only the empty view. Any items show only the list, whatever the
        // flag.
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty && !loading ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
