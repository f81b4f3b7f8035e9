package com.zensatra.kwallpaper.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zensatra.kwallpaper.R;

/**
 * The lists' load-more footer: loading and no more. Nothing reports a failed page, so the
 * failed view stays hidden.
 */
public class AlbumItemDecoration extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    /**
     * The base class looks up each of these ids in view_load_more, so the fail view must exist
     * there.
     */
    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
