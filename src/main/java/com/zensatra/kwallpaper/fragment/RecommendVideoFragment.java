/*
 * Shows a paged three-column grid of VIP video resources with pull-to-refresh and load-more.
 * loadPage fetches one page and either replaces the adapter data (page 1) or appends to it, while
 * pageIndex tracks the last requested page and is rolled back when a request fails. Tapping a
 * thumbnail opens the preview screen with a WpVideo built from the item. The fragment also counts
 * how often it is destroyed, and once that count reaches four with no recorded rating, it shows a
 * star-rating dialog when the view is created.
 */
package com.zensatra.kwallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.zensatra.kwallpaper.PrefKeys;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.VideoBean;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.bean.response.VipResourceListRspBean;
import com.zensatra.kwallpaper.utils.ImageUtils;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.utils.PrefsUtils;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.widget.AlbumItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;
    /**
     * Last page requested. It starts at 1, is raised before each load-more, and is set back by
     * loadPage on failure.
     */
    private int pageIndex = 1;

    /**
     * Two item types share the grid: type 0 is a video thumbnail and type 1 uses the native ad
     * layout. spanSizeAt tells the grid how many of the three columns each position takes.
     */
    private class VideoAdapter extends BaseMultiItemQuickAdapter<VideoBean,BaseViewHolder> {
        private int itemSize ;

        public VideoAdapter() {
            super(null);
            addItemType(0, R.layout.item_localvideo);
            addItemType(1, R.layout.item_native_ad);

            itemSize = (ImageUtils.getScreenWidth(getActivity()) - getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_12))/3;
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoBean item) {
            switch (item.getItemType()) {
                case 0: {
                    final ImageView img = helper.getView(R.id.item_video_img);
                    Glide.with(getActivity())
                            .load(item.getThumbUrl())
                            .into(img);
                    // The click builds a fresh WpVideo holding only the thumbnail and resource
                    // URLs, and passes 1 and the resource id along to the preview screen.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WpVideo wpVideo = new WpVideo();
                            wpVideo.setThumbUrl(item.getThumbUrl());
                            wpVideo.setVideoUrl(item.getResourceUrl());
                            Navigator.openPreView(getActivity(),1,item.getResourceId(),wpVideo);
                        }
                    });
                    break;
                }

                case 1:{

                    break;
                }
            }
        }

        /**
         * Both item types take one of the three columns, so three items fill a row. Any position
         * at or past the data size, such as the load-more footer, and any unknown type take the
         * whole row; with 7 items, position 7 returns 3.
         */
        public int spanSizeAt(int position){
            if(getData() ==  null || getData().size() <= position) {
                return 3;
            }
            VideoBean item = getData().get(position);
            if(item.getItemType() == 0){
                return 1;
            }
            else if(item.getItemType() == 1){
                return 1;
            }
            return 3;
        }
    }

    /**
     * Stops the refresh indicator and the load-more spinner on every response before reading it.
     * With code "1", a non-empty page 1 replaces the data and later pages are appended. Any other
     * code sets pageIndex back one so the same page is asked for next time; load-more is not ended
     * in that case.
     */
    private void loadPage(final int page){
        ApiRequests.loadVipResourcePage(getActivity(), page, new ApiRequests.VipResourceListCallback() {
            @Override
            public void onSuccess(VipResourceListRspBean rspBean) {
                refreshLayout.setRefreshing(false);
                videoAdapter.loadMoreComplete();
                if("1".equals(rspBean.getBody().getCode())){
                    List<VideoBean> videoBeanList = rspBean.getBody().getResources();
                    // An empty page ends loading more, which also happens on page 1 with no data;
                    // an empty page 1 also clears the old items.
                    if(videoBeanList == null || videoBeanList.size() <=0)
                    {
                        if (page == 1) {
                            videoAdapter.setNewData(null);
                        }
                        videoAdapter.loadMoreEnd();
                    }
                    else {
                        if (page == 1) {
                            videoAdapter.setNewData(videoBeanList);
                        } else {
                            videoAdapter.addData(videoBeanList);
                        }
                    }
                }else{
                    pageIndex = page - 1;
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.setRefreshing(false);
                videoAdapter.loadMoreEnd();
                pageIndex = page - 1;
            }
        });
    }

    /**
     * pageIndex goes up before the request and is set back when it fails.
     */
    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        loadPage(pageIndex);
    }

    /**
     * Restarts paging from page 1, so the response replaces the grid instead of appending to it.
     */
    @Override
    protected void loadData() {
        pageIndex = 1;
        loadPage(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.common_refresh_recyclerview);
        videoAdapter  = new VideoAdapter();
        videoAdapter.setLoadMoreView(new AlbumItemDecoration());
        videoAdapter.setEnableLoadMore(true);
        videoAdapter.setOnLoadMoreListener(this,this.recyclerView);
        recyclerView.setAdapter(videoAdapter);

        // The grid's span lookup asks the adapter for each position, so the adapter must already
        // exist when the layout manager is set.
        final GridLayoutManager mgr = new GridLayoutManager(getActivity(),3);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return videoAdapter.spanSizeAt(position);
            }
        });
        recyclerView.setLayoutManager(mgr);
        pageIndex = 1;
        loadPage(pageIndex);

        // Ask for a rating once the page has been shown often enough
        if(PrefsUtils.getFirstShowRecommendPageCount() >= 4 && !PrefsUtils.isRateApp()) {
            // The dialog can't be cancelled by touching outside or pressing back, and autoDismiss
            // is off, so each button decides itself when to close it.
            new MaterialDialog.Builder(getActivity())
                    .contentColorRes(R.color.nomralblack)
                    .customView(R.layout.dialog_rate, false)
                    .theme(Theme.LIGHT)
                    .positiveText("确定")

                    .negativeText("取消").canceledOnTouchOutside(false).cancelable(false)
                    .negativeColorRes(R.color.nomralblack)
                    .positiveColorRes(R.color.playing_color)
                    .autoDismiss(false)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // A rating of 4 or more opens the store page and marks the app as
                            // rated. A rating of 0 shows a toast and keeps the dialog open.
                            // Anything in between, e.g. 2.5, marks the app as rated and closes the
                            // dialog without opening the store. The star count is logged to
                            // analytics on every press of the positive button, 0 included.
                            AppCompatRatingBar ratingBar = (AppCompatRatingBar)dialog.getCustomView().findViewById(R.id.rate_stars);
                            float count = ratingBar.getRating();
                            if (count >= 4.0f) {
                                ImageUtils.openAppInMarket(getActivity());
                                PrefsUtils.setRateApp(true);
                                dialog.dismiss();
                            } else if (count <= 0.0f) {
                                ToastUtil.showToast("请先评分");
                            } else {
                                PrefsUtils.setRateApp(true);
                                dialog.dismiss();
                            }

                            Map<String,Object> maps=new HashMap<>();
                            maps.put("stars", count);
                            MobclickAgent.onEventObject(getActivity(),PrefKeys.RATING_STARS,maps);
                        }
                    })
                    .show();
        }

    }

    /**
     * Each destroy raises the show counter by one, and the rating check in onViewCreated reads
     * that counter. Once more than four days have passed since the stored open time, the counter
     * goes back to 0 and the time is reset to now.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsUtils.setFirstShowRecommendPageCount(PrefsUtils.getFirstShowRecommendPageCount() + 1);
        // Reset the counter every four days
        if(System.currentTimeMillis() - PrefsUtils.getOpenAppTime() > 60*60*1000*24*4){
            PrefsUtils.setFirstShowRecommendPageCount(0);
            PrefsUtils.setOpenAppTime(System.currentTimeMillis());
        }
    }
}
