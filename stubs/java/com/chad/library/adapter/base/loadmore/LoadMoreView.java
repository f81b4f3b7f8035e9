/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry here
 * serves: the load-more footer; a subclass names its layout and the views for each state.
 */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    /** Nothing shown; binding the footer in this state asks for the next page. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Shows the view that matches the status and hides the others. */
    public void convert(BaseViewHolder holder) {
        holder.setVisible(getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        // No fail state here; in the library STATUS_FAIL (3), set by loadMoreFail, shows this
        // view.
        holder.setVisible(getLoadFailViewId(), false);
        holder.setVisible(getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
