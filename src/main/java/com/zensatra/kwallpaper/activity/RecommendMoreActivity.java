/*
 * Shows recommended video albums in a list that loads one page at a time from the server. initData
 * and onRefresh request page 1, and the adapter's load-more callback requests the next page when
 * the end of the list is reached. The page field is shared between those triggers and the response
 * callbacks: it is advanced before a request and set back to the page before it on an error or a
 * non-"1" code, so the same page is asked for again. Page 1 replaces the adapter's data and later
 * pages are appended. refreshLayout is inherited from BaseActivity.
 */
package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.adapter.VideoAlbumAdapter;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.kwallpaper.widget.AlbumItemDecoration;

import java.util.List;

/**
 * 精选推荐更多的视频专辑页面
 */
public class RecommendMoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private VideoAlbumAdapter albumAdapter;

    /**
     * One-based page counter. Refresh resets it to 1, and onLoadMoreRequested() advances it before
     * requesting; a failed page sets it back.
     */
    private int page = 1;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.boutique_recommend));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) this.findViewById(R.id.common_refresh_recyclerview);
        albumAdapter = new VideoAlbumAdapter(this);
        albumAdapter.setLoadMoreView(new AlbumItemDecoration());
        albumAdapter.setEnableLoadMore(true);
        // Registers this activity as the adapter's load-more listener on recyclerView; the adapter
        // then calls onLoadMoreRequested when the list nears its end.
        albumAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_recommend_more);
    }

    /**
     * pageNum is final so the callbacks compare against the page this request was made for, not
     * the current value of the field.
     */
    private void loadAlbums(final int pageNum) {

        ApiRequests.loadHomeRecommendAlbumPage(this, pageNum, new ApiRequests.UserAlbumListCallback() {
            @Override
            public void onError(int errorCode, String message) {
                // On failure the spinner stops, load-more is marked ended and the counter steps
                // back; for example, a failed page 3 leaves page at 2, so the next load asks for
                // page 3 again.
                refreshLayout.setRefreshing(false);
                albumAdapter.loadMoreEnd();
                page = pageNum - 1;
            }

            @Override
            public void onSuccess(UserAlbumListRspBean rspBean) {
                refreshLayout.setRefreshing(false);
                // The load-more footer is reset before the code is checked, so it stops showing
                // progress whatever the response says.
                albumAdapter.loadMoreComplete();
                String code = rspBean.getBody().getCode();
                // Only code "1" changes the list. Any other code stops the refresh indicator,
                // leaves the current items as they are and sets the page counter back.
                if ("1".equals(code)) {
                    List<VideoAlbum> videoAlbumList = rspBean.getBody().getMyAlbumList();
                    if (null != videoAlbumList && videoAlbumList.size() > 0) {
                        // Page 1 replaces the current items, which is what clears stale albums on
                        // refresh; any later page is appended.
                        if (pageNum == 1) {
                            albumAdapter.setNewData(videoAlbumList);
                        } else {
                            albumAdapter.addData(videoAlbumList);
                        }
                    } else {
                        // An empty or null list means there is no more data; on page 1 the list is
                        // also cleared and the empty layout is shown.
                        albumAdapter.loadMoreEnd();
                        if (pageNum == 1) {
                            albumAdapter.setNewData(null);
                            albumAdapter.setEmptyView(R.layout.empty_view, recyclerView);
                        }
                    }
                } else {
                    page = pageNum - 1;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // page starts at 1, so the first load fetches the first page.
        loadAlbums(page);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onRefresh() {
        page = 1;
        loadAlbums(page);
    }

    // 加载下一页
    @Override
    public void onLoadMoreRequested() {
        // The counter advances before the request, and the callbacks set it back if that page
        // fails.
        page++;
        loadAlbums(page);
    }
}
