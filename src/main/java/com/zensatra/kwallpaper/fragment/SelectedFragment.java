/*
 * Builds the home album screen: a header with a weekly featured album and a three-column
 * recommendation grid, above a list of VIP albums held by VideoAlbumAdapter. onViewCreated sets up
 * the list and the header, then loadHome fetches all three album sets in one request and binds
 * each set to its part. The header stays invisible until a load succeeds, and the two "more" links
 * go through onClick to their own screens.
 */
package com.zensatra.kwallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.adapter.VideoAlbumAdapter;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.response.HomeAlbumRspData;
import com.zensatra.kwallpaper.utils.ImageUtils;
import com.zensatra.kwallpaper.utils.Navigator;

import java.util.List;

public class SelectedFragment extends BaseFragment implements View.OnClickListener{
    private RecyclerView recyclerView;
    private VideoAlbumAdapter homeAdapter;
    /**
     * Lives inside the header. setupRecommend creates it, and must run before loadHome's callback
     * uses it.
     */
    private RecommendAdapter recommendAdapter;
    private View headerView;

    /**
     * Stops the refresh indicator on both success and failure. Only code "1" shows the header and
     * rebinds all three parts; any other code or an error leaves the previous content in place, or
     * keeps the header hidden on the first load.
     */
    private void loadHome(){
        ApiRequests.getHomeAlbums(getActivity(), new ApiRequests.HomeAlbumCallback() {
            @Override
            public void onSuccess(HomeAlbumRspData rspData) {
                refreshLayout.setRefreshing(false);
                if("1".equals(rspData.getBody().getCode())){
                    headerView.setVisibility(View.VISIBLE);
                    List<VideoAlbum> weeklyList = rspData.getBody().getWeeklyAlbums();
                    List<VideoAlbum> recommendList = rspData.getBody().getRecommendAlbums();
                    List<VideoAlbum> vipList = rspData.getBody().getVipAlbums();
                    bindWeekly(weeklyList);
                    recommendAdapter.setNewData(recommendList);
                    homeAdapter.setNewData(vipList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Takes the header as a parameter and wires its recommendation grid and both "more" links to
     * this fragment's onClick.
     */
    private void setupRecommend(View headerView){
        RecyclerView recommendRv = (RecyclerView) headerView.findViewById(R.id.recommend_rv);
        recommendAdapter = new RecommendAdapter();
        recommendRv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recommendRv.setAdapter(recommendAdapter);
        headerView.findViewById(R.id.recommend_more).setOnClickListener(this);
        headerView.findViewById(R.id.vip_more).setOnClickListener(this);
    }

    /**
     * Binds each recommended album as a square thumbnail with its video count; a tap opens the
     * album's detail screen.
     */
    private class RecommendAdapter extends BaseQuickAdapter<VideoAlbum,BaseViewHolder>{
        private int itemSize ;
        public RecommendAdapter() {
            super(R.layout.item_home_recommend, null);
            // The square side is a third of the screen width after taking away dimen_80; if that
            // dimension is 240 px on a 1080 px screen, the side is (1080 - 240) / 3 = 280 px.
            itemSize = (ImageUtils.getScreenWidth(getActivity()) - getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_80))/3;
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoAlbum item) {
            ImageView img = helper.getView(R.id.item_video_img);

            // Layout params are rewritten on every bind, so recycled views keep the same square
            // size.
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;

            img.setLayoutParams(params);
            Glide.with(getActivity()).load(item.getThumbUrl()).into(img);
            // The count is appended to an empty string so setText gets text rather than an int
            // taken as a resource id.
            helper.setText(R.id.video_num,item.getVideoNums()+"");

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openVideoAlbumDetail(mContext,item);
                }
            });

        }
    }

    /**
     * Uses only the first weekly album. A null or empty list leaves the weekly views and their
     * click listener as they were.
     */
    private void bindWeekly(List<VideoAlbum> weeklyList){
        ImageView img = (ImageView) headerView.findViewById(R.id.weekly_img);
        TextView weeklyTitle = (TextView) headerView.findViewById(R.id.weekly_title);
        TextView weeklyDesc = (TextView) headerView.findViewById(R.id.weekly_desc);
        TextView videoNums = (TextView) headerView.findViewById(R.id.weekly_videonums);

        if(weeklyList != null && weeklyList.size() >0){
            final VideoAlbum item = weeklyList.get(0);
            Glide.with(getActivity()).load(item.getCoverImg()).into(img);
            weeklyTitle.setText(item.getAlbumName());
            weeklyDesc.setText(item.getAlbumDesc());

            videoNums.setText(item.getVideoNums()+" "+getResources().getString(R.string.video_unit));

            headerView.findViewById(R.id.weekly_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openVideoAlbumDetail(getActivity(),item);
                }
            });
        }
    }

    /**
     * Reloads the whole home screen in one request; there is no paging here.
     */
    @Override
    protected void loadData() {
        loadHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.common_refresh_recyclerview);
        homeAdapter  = new VideoAlbumAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(homeAdapter);
        // Starts the refresh indicator before the request so it shows during the first load.
        refreshLayout.setRefreshing(true);

        // Header stays hidden until the first successful load
        headerView = View.inflate(getActivity(),R.layout.layout_home_album_header,null);
        // INVISIBLE keeps the header's space in the layout while hiding its empty views.
        headerView.setVisibility(View.INVISIBLE);
        homeAdapter.addHeaderView(headerView);

        // setupRecommend has to run before loadHome so that recommendAdapter exists when the
        // response arrives.
        setupRecommend(headerView);
        loadHome();


    }

    /**
     * Handles the two header "more" links; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recommend_more:
                Navigator.openRecommendMore(getActivity());
                break;
            case R.id.vip_more:
                Navigator.openVipMore(getActivity());
                break;
        }
    }
}
