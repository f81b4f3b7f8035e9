/*
 * Shows the user's album page: a header with local-video and word-list entries plus an unread
 * badge, then a vertical list of album groups, each drawn with its own nested album list.
 * loadAlbums fetches the user's albums from the server, and buildAlbumGroups turns them into a
 * created group, a collected group and, when nothing is collected, a recommended group, which
 * GroupAdapter and AlbumListAdapter then bind. Creating an album runs showCreateMenu, then
 * showNameDialog, then createAlbum, which inserts the new album into group 0 in place. Event-bus
 * handlers delete albums locally, reload the list after edits or collects, and refresh the badge,
 * while the created-album count in PrefsUtils is kept in step.
 */
package com.zensatra.kwallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.CollectAlbumEvent;
import com.zensatra.kwallpaper.bean.event.DeleteAlbumEvent;
import com.zensatra.kwallpaper.bean.event.EditAlbumCoverEvent;
import com.zensatra.kwallpaper.bean.event.EditAlbumInfoEvent;
import com.zensatra.kwallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.model.VideoAlbumGroup;
import com.zensatra.kwallpaper.bean.response.NewAlbumRspData;
import com.zensatra.kwallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.utils.PrefsUtils;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener{
    private RecyclerView recyclerView;
    private View localVideoView;
    private View headerView;
    private TextView unreadBadge;
    private TextView wordlistView;
    /**
     * Holds the group list; createAlbum and onDeleteAlbumEvent edit its group lists in place and
     * then call notifyDataSetChanged instead of reloading.
     */
    private GroupAdapter groupAdapter;


    /**
     * Binds one VideoAlbumGroup per row: a title, a "more" button shown only for the created
     * group, and a nested RecyclerView listing that group's albums. It starts with no data and is
     * filled through setNewData from loadAlbums.
     */
    class GroupAdapter extends BaseQuickAdapter<VideoAlbumGroup,BaseViewHolder> {

        public GroupAdapter() {
            super(R.layout.item_mine_create_title,null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoAlbumGroup item) {
            helper.setText(R.id.main_create_title,item.getGroupName());
            helper.setVisible(R.id.main_create_title_more,getResources().getString(R.string.create_album).equals(item.getGroupName()));

            RecyclerView listView = helper.getView(R.id.item_album_listview);

            // Empty groups get a placeholder item: -2 for "add album", -1 for "collect"
            List<VideoAlbum> list = item.getVideoAlbumList();
            // Both checks compare against the same string resources that buildAlbumGroups used for
            // the group names, so the recommended group never gets a placeholder.
            if(list.size() <=0 && getResources().getString(R.string.create_album).equals(item.getGroupName()))
            {
                VideoAlbum album = new VideoAlbum(-2);
                list.add(album);
            }
            else if(list.size() <=0 && getResources().getString(R.string.collect_album).equals(item.getGroupName()))
            {
                VideoAlbum album = new VideoAlbum(-1);
                list.add(album);
            }

            // Shows the bottom gap only on the last row by comparing this group's name with the
            // last group's name; with three groups, only the recommended row shows it.
            helper.setVisible(R.id.item_album_gap,getData().get(getData().size() -1).getGroupName().equals(item.getGroupName()));

            // A new AlbumListAdapter is built on each bind over the group's own list object, so
            // placeholders added here and albums added by createAlbum sit in the same list that
            // buildAlbumGroups stored.
            AlbumListAdapter albumListAdapter = new AlbumListAdapter(list);
            listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listView.setAdapter(albumListAdapter);

            // The listener is set on every bind, but the button is visible only for the created
            // group, so only that row can reach showCreateMenu this way.
            helper.getView(R.id.main_create_title_more).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCreateMenu();
                }
            });

        }
    }

    /**
     * Builds the groups in a fixed order: created at index 0, which createAlbum depends on,
     * collected at index 1, and recommended only when the collected list is null or empty. Each
     * created album is flagged with setCreate(true).
     */
    private List<VideoAlbumGroup> buildAlbumGroups(List<VideoAlbum> createAlbum,List<VideoAlbum> collectAlbum,List<VideoAlbum> recommendAlbum){
        // The stored count is only written for a non-null list; a missing list stands as an empty
        // one in its group.
        if(createAlbum != null){
            PrefsUtils.setCreateAlbumNum(createAlbum.size());
        }else{
            createAlbum = new ArrayList<VideoAlbum>();
        }

        List<VideoAlbumGroup> groupList = new ArrayList<VideoAlbumGroup>();
        VideoAlbumGroup createGroup = new VideoAlbumGroup();
        createGroup.setGroupName(getResources().getString(R.string.create_album));
        for(VideoAlbum album : createAlbum)
        {
            album.setCreate(true);
        }
        createGroup.setVideoAlbumList(createAlbum);

        groupList.add(createGroup);

        VideoAlbumGroup collectGroup = new VideoAlbumGroup();
        collectGroup.setGroupName(getResources().getString(R.string.collect_album));
        // Null lists are swapped for new empty ones so GroupAdapter can call size() and add
        // placeholders without null checks.
        collectGroup.setVideoAlbumList(collectAlbum == null ? new ArrayList<VideoAlbum>() : collectAlbum);
        groupList.add(collectGroup);

        // With 0 collected albums there are three groups. With 2 collected albums there are two
        // groups, and the recommended list is dropped.
        if(collectAlbum == null || collectAlbum.size() <=0){
            VideoAlbumGroup recommendGroup = new VideoAlbumGroup();
            recommendGroup.setGroupName(getResources().getString(R.string.recommedn_album));
            recommendGroup.setVideoAlbumList(recommendAlbum == null ? new ArrayList<VideoAlbum>() : recommendAlbum);
            groupList.add(recommendGroup);
        }



        return groupList;
    }

    /**
     * Binds one album row inside a group. The item type picks one of three views: -1 shows the
     * collect hint, -2 shows the add-album button, and anything else shows the real album layout.
     */
    private class AlbumListAdapter extends BaseQuickAdapter<VideoAlbum,BaseViewHolder>{


        public AlbumListAdapter(List<VideoAlbum> list) {
            super(R.layout.item_myalbum_list, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoAlbum item) {
            if(item.getType() == -1){
                helper.setVisible(R.id.item_album_layout,false);
                helper.setVisible(R.id.item_album_add,false);
                helper.setVisible(R.id.item_album_collect,true);
            }
            else{
                if(item.getType() == -2){
                    helper.setVisible(R.id.item_album_layout,false);
                    helper.setVisible(R.id.item_album_add,true);
                }
                else{
                    helper.setVisible(R.id.item_album_layout,true);
                    helper.setVisible(R.id.item_album_add,false);
                }
                helper.setVisible(R.id.item_album_collect,false);
            }


            // Title and count are set on every row, placeholders included. The count reads as the
            // number, a space, then the video unit string, e.g. "12 " followed by the unit.
            helper.setText(R.id.item_album_title,item.getAlbumName()).
                    setText(R.id.item_album_videonums,item.getVideoNums()+" "+getResources().getString(R.string.video_unit));
            // A null or empty thumbnail URL falls back to the bundled album icon, which also
            // resets a recycled row that showed another album's image.
            if(!TextUtils.isEmpty(item.getThumbUrl())) {
                Glide.with(getActivity()).load(item.getThumbUrl()).into((ImageView)helper.getView(R.id.item_album_img));
            }
            else{
                helper.setImageResource(R.id.item_album_img,R.drawable.ic_album_black_48dp);
            }

            // One listener serves both clickable views and branches on the view id; the collect
            // placeholder gets no listener.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.item_album_layout:
                            Navigator.openVideoAlbumDetail(getActivity(),item);
                            break;
                        case R.id.item_album_add:
                            showCreateMenu();
                            break;
                    }
                }
            };

            helper.getView(R.id.item_album_layout).setOnClickListener(onClickListener);
            helper.getView(R.id.item_album_add).setOnClickListener(onClickListener);
        }
    }

    /**
     * Must run after onViewCreated has inflated headerView and found unreadBadge, since it
     * attaches the header and updates the badge. The header is added before the adapter is set,
     * and the list stays empty until loadAlbums returns.
     */
    private void initList() {
        groupAdapter = new GroupAdapter();
        groupAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(groupAdapter);
        loadAlbums();
        updateUnreadBadge();
    }

    /**
     * Sends the new title with an empty second argument and always shows the server's message.
     * Only code "1" changes the list: the returned album is flagged as created, the add
     * placeholder is removed from group 0, the stored count goes up by one, and the album is
     * appended. Assumes loadAlbums has already filled the adapter, so group 0 exists.
     */
    private void createAlbum(String title){
        ApiRequests.createAlbum(getActivity(), title, "", new ApiRequests.NewAlbumCallback() {
            @Override
            public void onSuccess(NewAlbumRspData rspData) {
                ToastUtil.showToast(rspData.getBody().getMessage());
                if("1".equals(rspData.getBody().getCode())){
                    VideoAlbum newAlbum = rspData.getBody().getAlbum();
                    newAlbum.setCreate(true);
                    List<VideoAlbum> createList = groupAdapter.getData().get(0).getVideoAlbumList();
                    // Drop the "add album" placeholder before inserting the new album
                    for(VideoAlbum album : createList){
                        if(album.getType() == -2){
                            groupAdapter.getData().get(0).getVideoAlbumList().remove(album);
                            break;
                        }
                    }
                    PrefsUtils.setCreateAlbumNum(PrefsUtils.getCreateAlbumNum() + 1);
                    groupAdapter.getData().get(0).getVideoAlbumList().add(newAlbum);
                    groupAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Reads the new-download count from PrefsUtils. A count of 3 shows "3" and makes the badge
     * visible; 0 or less clears the text and hides the badge with GONE so it takes no space.
     */
    private void updateUnreadBadge(){
        if(PrefsUtils.getNewDownloadVideoCount() > 0){
            unreadBadge.setText(PrefsUtils.getNewDownloadVideoCount() + "");
            unreadBadge.setVisibility(View.VISIBLE);
        }
        else{
            unreadBadge.setText("");
            unreadBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the current user's albums and replaces all groups at once through setNewData. A
     * response code other than "1" leaves the list as it was with no message, while a failed
     * request shows the error text.
     */
    private void loadAlbums(){
        ApiRequests.getUserAlbumsByUser(getActivity(), UserPrefs.getUserId(), new ApiRequests.UserAlbumListCallback() {
            @Override
            public void onSuccess(UserAlbumListRspBean rspBean) {
                if("1".equals(rspBean.getBody().getCode())){
                    List<VideoAlbum> createList = rspBean.getBody().getMyAlbumList();
                    List<VideoAlbum> collectList = rspBean.getBody().getCollectAlbumList();
                    List<VideoAlbum> recommendList = rspBean.getBody().getRecommendAlbumList();

                    groupAdapter.setNewData(buildAlbumGroups(createList,collectList,recommendList));
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Lists the create_album item array, and only the first item is handled. It opens the name
     * dialog when the user is logged in and the login screen otherwise; other positions do
     * nothing.
     */
    private void showCreateMenu() {
        new MaterialDialog.Builder(getActivity()).
                items(R.array.create_album).
                backgroundColorRes(R.color.white).
                itemsColor(getResources().getColor(R.color.nomralblack))
                .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if(position == 0){
                    if(UserPrefs.isLoggedIn()) {
                        showNameDialog();
                    }
                    else{
                        Navigator.openLogin(getActivity());
                    }
                }

            }
        }).show();
    }

    /**
     * Asks for the album name. Non-empty input goes to createAlbum; empty input only shows a
     * toast.
     */
    private void showNameDialog(){
        new MaterialDialog.Builder(getActivity()).
                title(getResources().getString(R.string.create_new_album)).
                titleColorRes(R.color.nomralblack).
                backgroundColorRes(R.color.white).
                contentColorRes(R.color.nomralblack).
                input(getResources().getString(R.string.input_album_name), "",new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                if(!TextUtils.isEmpty(input)){
                    createAlbum(String.valueOf(input));
                }
                else{
                    ToastUtil.showToast("名称不能为空");
                }
            }
        }).positiveColor(getResources().getColor(R.color.nomralblack)).show();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    /**
     * Header views are looked up in the separately inflated header_mine layout, not in the
     * fragment view, and must be found before initList uses them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.mine_recyclerview);
        headerView = View.inflate(getActivity(),R.layout.header_mine,null);
        localVideoView = headerView.findViewById(R.id.mine_local_video);
        wordlistView = (TextView) headerView.findViewById(R.id.mine_wordlist);
        unreadBadge = (TextView)headerView.findViewById(R.id.fragment_attentionplan_list_unreads);

        localVideoView.setOnClickListener(this);
        wordlistView.setOnClickListener(this);
        initList();
    }

    /**
     * Handles the two header entries; any other id falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_local_video:
                Navigator.openLocalVideo(getActivity());
                break;
            case R.id.mine_wordlist:
                Navigator.openMyCollectWords(getActivity());
                break;
        }
    }

    /**
     * Removes at most one album with a matching id from each group, breaking right after the
     * removal so the loop does not go on over the changed list. The stored created count drops by
     * one on every event.
     */
    @Subscribe
    public void onDeleteAlbumEvent(DeleteAlbumEvent event){
        for(VideoAlbumGroup group : groupAdapter.getData()){
            for(VideoAlbum album : group.getVideoAlbumList()){
                if(album.getAlbumId() == event.getAlbumId()){
                    group.getVideoAlbumList().remove(album);
                    break;
                }
            }
        }
        PrefsUtils.setCreateAlbumNum(PrefsUtils.getCreateAlbumNum() - 1);
        groupAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onRefreshMediaEvent(RefreshMediaEvent event){
        updateUnreadBadge();
    }

    /**
     * Info, cover and collect changes are not patched locally; each one reloads every group from
     * the server.
     */
    @Subscribe
    public void onEditAlbumInfoEvent(EditAlbumInfoEvent event){
        loadAlbums();
    }

    @Subscribe
    public void onEditAlbumCoverEvent(EditAlbumCoverEvent event){
        loadAlbums();
    }

    @Subscribe
    public void onCollectAlbumEvent(CollectAlbumEvent event){
        loadAlbums();
    }
}
