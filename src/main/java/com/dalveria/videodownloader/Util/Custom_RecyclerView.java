/*
 * The observer re-checks emptiness when the whole data set changes or items are inserted or
 * removed, showing emptyView and hiding the list at zero items, and the reverse otherwise.
 * checkEmpty reads both the adapter and emptyView, so setAdapter must come before setEmptyView,
 * and the empty view must be set before the adapter's data changes.
 */
package com.dalveria.videodownloader.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that shows its empty view, instead of itself, while its adapter is empty. */
public class Custom_RecyclerView extends RecyclerView {
    public View emptyView;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public Custom_RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
