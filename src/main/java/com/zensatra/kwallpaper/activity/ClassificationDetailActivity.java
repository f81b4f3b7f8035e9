package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.VideoBean;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.bean.response.VipResourceListRspBean;
import com.zensatra.kwallpaper.utils.ImageUtils;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.widget.AlbumItemDecoration;

import java.util.List;

/**
 * The videos of one category in a three-column grid, loaded page by page; pageIndex starts at 1.
 */
public class ClassificationDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private int classificationId;
    private int pageIndex = 1;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_mycollect_words);
    }

    @Override
    protected void initViews() {
        classificationId = getIntent().getIntExtra(IntentExtras.classificationId, 0);
        recyclerView = (RecyclerView) findViewById(R.id.common_refresh_recyclerview);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(ImageUtils.getCategoryName(this, classificationId));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        adapter = new VideoAdapter();
        adapter.setLoadMoreView(new AlbumItemDecoration());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The footer and empty rows take the whole row.
        GridLayoutManager mgr = new GridLayoutManager(this, 3);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < adapter.getData().size() ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(mgr);
        loadPage(pageIndex);
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        loadPage(pageIndex);
    }

    private void loadPage(final int page) {
        ApiRequests.loadClassificationVideos(this, page, classificationId, new ApiRequests.VipResourceListCallback() {
            @Override
            public void onSuccess(VipResourceListRspBean rspBean) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                if ("1".equals(rspBean.getBody().getCode())) {
                    List<VideoBean> videos = rspBean.getBody().getResources();
                    if (videos == null || videos.isEmpty()) {
                        if (page == 1) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.empty_view, recyclerView);
                        }
                        adapter.loadMoreEnd();
                    } else if (page == 1) {
                        adapter.setNewData(videos);
                    } else {
                        adapter.addData(videos);
                    }
                } else {
                    pageIndex = page - 1;
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreEnd();
                pageIndex = page - 1;
            }
        });
    }

    class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

        public VideoAdapter() {
            super(R.layout.item_localvideo, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoBean item) {
            ImageView img = helper.getView(R.id.item_video_img);
            Glide.with(mContext).load(item.getThumbUrl()).into(img);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WpVideo wpVideo = new WpVideo();
                    wpVideo.setThumbUrl(item.getThumbUrl());
                    wpVideo.setVideoUrl(item.getResourceUrl());
                    Navigator.openPreView(ClassificationDetailActivity.this, 1, item.getResourceId(), wpVideo);
                }
            });
        }
    }
}
