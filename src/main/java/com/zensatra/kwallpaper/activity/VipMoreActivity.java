/*
 * Shows recommended video albums in a paged list with pull-to-refresh and load-more. currentPage
 * is the shared counter: initData and onRefresh request page 1, and onLoadMoreRequested advances
 * it. The callbacks in loadAlbums either fill the adapter or move the counter back, so the same
 * page is asked for again.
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

public class VipMoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView recyclerView;
    private VideoAlbumAdapter albumAdapter;
    /**
     * Last page requested, counted from 1.
     */
    private int currentPage = 1;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.movie_editing));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.common_refresh_recyclerview);
        albumAdapter = new VideoAlbumAdapter(VipMoreActivity.this);
        albumAdapter.setLoadMoreView(new AlbumItemDecoration());
        albumAdapter.setEnableLoadMore(true);
        albumAdapter.setOnLoadMoreListener(VipMoreActivity.this, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_vip_more);
    }

    @Override
    protected void initData() {
        loadAlbums(currentPage);
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onRefresh() {
        // Resetting to 1 makes the success callback replace the list instead of appending to it.
        currentPage = 1;
        loadAlbums(currentPage);
    }
    private void loadAlbums(final int page) {
        ApiRequests.getRecommendedAlbums(VipMoreActivity.this, page, new ApiRequests.UserAlbumListCallback() {
            @Override
            public void onError(int code, String msg) {
                refreshLayout.setRefreshing(false);
                // On a network error, load-more is ended, as on an empty page.
                albumAdapter.loadMoreEnd();
                // If page 3 fails, currentPage was already 3 before the call; setting it to 2
                // means the next load-more asks for page 3 again.
                currentPage = page - 1;
            }

            @Override
            public void onSuccess(UserAlbumListRspBean rspBean) {
                refreshLayout.setRefreshing(false);
                // The loading footer is cleared on every successful reply, before the body code is
                // checked.
                albumAdapter.loadMoreComplete();
                if ("1".equals(rspBean.getBody().getCode())) {
                    List<VideoAlbum> albums = rspBean.getBody().getMyAlbumList();
                    // A non-empty page 1 replaces the adapter data, and later pages are appended.
                    // A null or empty result stops load-more; on page 1 it also clears the list
                    // and shows the empty layout.
                    if(albums != null && albums.size() > 0){
                        if(page == 1){
                            albumAdapter.setNewData(albums);
                        }else{
                            albumAdapter.addData(albums);
                        }
                    }else{
                        albumAdapter.loadMoreEnd();
                        if(page == 1){
                            albumAdapter.setNewData(null);
                            albumAdapter.setEmptyView(R.layout.empty_view,recyclerView);
                        }
                    }
                }else{
                    // A reply whose code isn't "1" rolls the page back the same way a network
                    // error does, but leaves load-more enabled.
                    currentPage = page - 1;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page counter is advanced before the request and set back if the request fails.
        currentPage++;
        loadAlbums(currentPage);
    }
}
