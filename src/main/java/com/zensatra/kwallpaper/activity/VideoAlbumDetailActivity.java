/*
 * Shows one album, passed in the intent as a VideoAlbum, with a header and its list of videos. The
 * header is drawn from the passed album at once and refreshed from the server by loadAlbum. The
 * video list comes from the server, is stored through VideoDao, and falls back to the stored copy
 * when the request fails or is refused. Whether the user id in UserPrefs matches the album's owner
 * decides the options menu and the long press. EventBus events from the upload, edit-info and
 * edit-cover screens reload the list, patch the header or fetch the album again.
 */
package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.CollectAlbumEvent;
import com.zensatra.kwallpaper.bean.event.EditAlbumCoverEvent;
import com.zensatra.kwallpaper.bean.event.EditAlbumInfoEvent;
import com.zensatra.kwallpaper.bean.event.UploadAlbumVideoEvent;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.kwallpaper.bean.response.NewAlbumRspData;
import com.zensatra.kwallpaper.bean.response.RequestData;
import com.zensatra.kwallpaper.database.video.VideoDao;
import com.zensatra.kwallpaper.utils.DialogUtils;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情: the album's header and videos, collect and the album's words; the album's owner can also
 * upload, edit the album and edit or delete a video (long press).
 */
public class VideoAlbumDetailActivity extends BaseActivity {
    private ImageView coverView;
    private TextView nameText, countText, descText;
    private RecyclerView recyclerView;
    private AlbumVideoAdapter adapter;
    /**
     * The album on screen. It is replaced by loadAlbum's reply and changed in place by collecting
     * and by edit-info events, so later requests and menu builds read the latest copy.
     */
    private VideoAlbum album;
    /**
     * Local store of this album's videos: it is written after each successful load and read as the
     * fallback.
     */
    private VideoDao videoDao;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_video_album_detail);
    }

    @Override
    protected void initViews() {
        coverView = (ImageView) findViewById(R.id.album_detail_cover);
        nameText = (TextView) findViewById(R.id.album_detail_name);
        countText = (TextView) findViewById(R.id.album_detail_count);
        descText = (TextView) findViewById(R.id.album_detail_desc);
        // The list uses the common refresh RecyclerView id; loadVideos stops refreshLayout's
        // spinner.
        recyclerView = (RecyclerView) findViewById(R.id.common_refresh_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle("专辑详情");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        // The album must be present in the intent, because every later step reads it through its
        // getters.
        album = (VideoAlbum) getIntent().getSerializableExtra(IntentExtras.album);
        videoDao = new VideoDao(this);
        adapter = new AlbumVideoAdapter();
        recyclerView.setAdapter(adapter);
        showHeader();
        // At first this shows the album's stored video number; showVideos replaces it with the
        // size of the list actually loaded.
        countText.setText(album.getVideoNums() + " " + getString(R.string.video_unit));
        // Only the videos are fetched on opening; the header keeps the passed album until a pull
        // to refresh or a cover edit calls loadAlbum.
        loadVideos();
    }

    @Override
    protected void onRefresh() {
        // A pull to refresh reloads the header and the list as two independent requests.
        loadAlbum();
        loadVideos();
    }

    private boolean isOwner() {
        // Compares the user id in UserPrefs with the current album's owner. It is called from the
        // menu and for each bound row, so it follows whatever album is loaded.
        return UserPrefs.getUserId().equals(album.getUserid());
    }

    private void showHeader() {
        nameText.setText(album.getAlbumName());
        descText.setText(album.getAlbumDesc());
        Glide.with(this).load(album.getCoverImg()).into(coverView);
    }

    private void loadAlbum() {
        ApiRequests.getAlbum(this, album.getAlbumId(), new ApiRequests.NewAlbumCallback() {
            @Override
            public void onSuccess(NewAlbumRspData rspData) {
                // The album is replaced only when the reply succeeds and carries one, so a bad
                // reply leaves the shown header as it was.
                if ("1".equals(rspData.getBody().getCode()) && rspData.getBody().getAlbum() != null) {
                    album = rspData.getBody().getAlbum();
                    showHeader();
                    // The menu is rebuilt because its ownership and collect state come from the
                    // new album.
                    supportInvalidateOptionsMenu();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Each video the server lists is saved through VideoDao; when the request fails, the copy saved
     * on the device is shown instead.
     */
    private void loadVideos() {
        ApiRequests.getAlbumVideos(this, album.getAlbumId(), new ApiRequests.AlbumVideoListCallback() {
            @Override
            public void onSuccess(AlbumVideoListRspData rspData) {
                // The refresh spinner is stopped on every outcome: success, refused code or error.
                refreshLayout.setRefreshing(false);
                if ("1".equals(rspData.getBody().getCode())) {
                    List<WpVideo> videos = rspData.getBody().getVideos();
                    // A success without a list is treated as an empty album, so the empty view
                    // appears.
                    if (videos == null) {
                        videos = new ArrayList<>();
                    }
                    for (WpVideo video : videos) {
                        // Each video is tagged with this album's id before it is saved, so that
                        // queryByAlbum can find it later.
                        video.setAlbumId(album.getAlbumId());
                        videoDao.save(video);
                    }
                    showVideos(videos);
                } else {
                    // A reply with any code other than "1" is handled like a failed request and
                    // shows the stored copy.
                    showVideos(videoDao.queryByAlbum(album.getAlbumId()));
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.setRefreshing(false);
                showVideos(videoDao.queryByAlbum(album.getAlbumId()));
            }
        });
    }

    private void showVideos(List<WpVideo> videos) {
        // setNewData replaces the whole list. The empty view is set only when the list is empty,
        // for example after deleting the last video.
        adapter.setNewData(videos);
        if (videos.isEmpty()) {
            adapter.setEmptyView(R.layout.empty_view, recyclerView);
        }
        // The count follows the list shown; for example, three stored videos give "3 " followed by
        // the video unit.
        countText.setText(videos.size() + " " + getString(R.string.video_unit));
    }

    /**
     * FOLLOW_ALBUM collects an album that is not collected and uncollects one that is.
     */
    private void collectAlbum() {
        ApiRequests.followAlbum(this, album.getAlbumId(), new ApiRequests.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData rspData) {
                ToastUtil.showToast(rspData.getBody().getMessage());
                if ("1".equals(rspData.getBody().getCode())) {
                    // The local flag is flipped only when the code is "1", to match the server's
                    // toggle, and the menu title is then read from it.
                    album.setCollect(!album.getCollect());
                    supportInvalidateOptionsMenu();
                    // Other screens learn about the change through CollectAlbumEvent.
                    EventBus.getDefault().post(new CollectAlbumEvent());
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Position 0 opens the edit screen with the video's current texts, and position 1 asks for
     * confirmation before deleting; any other position does nothing.
     */
    private void showVideoMenu(final WpVideo video) {
        DialogUtils.showVideoMenuDialog(this, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                if (position == 0) {
                    Navigator.openEditVideoInfo(VideoAlbumDetailActivity.this, video.getVideoId(),
                            video.getVideoTitle(), video.getVideoDesc());
                } else if (position == 1) {
                    DialogUtils.showConfirmDeleteDialog(VideoAlbumDetailActivity.this, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The delete request is sent only from the confirm dialog's callback.
                            deleteVideo(video.getVideoId());
                        }
                    });
                }
            }
        });
    }

    private void deleteVideo(final long videoId) {
        ApiRequests.deleteVideo(this, videoId, new ApiRequests.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData rspData) {
                if ("1".equals(rspData.getBody().getCode())) {
                    // The stored copy is removed before the reload, so even if the reload falls
                    // back to storage, the deleted video is not shown again.
                    videoDao.deleteVideo(videoId);
                    loadVideos();
                } else {
                    // Only a refused delete shows the message; a successful one is silent apart
                    // from the reloaded list.
                    ToastUtil.showToast(rspData.getBody().getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_detail, menu);
        // Owners see upload and edit but not collect; other users see collect, titled from the
        // album's collect flag. The words item keeps the visibility set in the menu file.
        boolean owner = isOwner();
        menu.findItem(R.id.menu_album_collect).setVisible(!owner)
                .setTitle(album.getCollect() ? "取消收藏" : "收藏");
        menu.findItem(R.id.menu_album_upload).setVisible(owner);
        menu.findItem(R.id.menu_album_edit).setVisible(owner);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_album_collect:
                collectAlbum();
                return true;
            case R.id.menu_album_words:
                // The owner's id is passed along with the album id.
                Navigator.openAlbumWords(this, album.getAlbumId(), album.getUserid());
                return true;
            case R.id.menu_album_upload:
                Navigator.openVideoAlbumUpload(this, album);
                return true;
            case R.id.menu_album_edit:
                Navigator.openEditVideoAlbum(this, album);
                return true;
        }
        // Items not handled here, such as the up arrow, go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onUploadAlbumVideoEvent(UploadAlbumVideoEvent event) {
        // After an upload to this album, the list is fetched again so the new video appears.
        loadVideos();
    }

    @Subscribe
    public void onEditAlbumInfoEvent(EditAlbumInfoEvent event) {
        // The name and description come straight from the event, so no request is needed; the
        // cover and the count stay as they were.
        album.setAlbumName(event.getAlbumName());
        album.setAlbumDesc(event.getAlbumDesc());
        showHeader();
    }

    @Subscribe
    public void onEditAlbumCoverEvent(EditAlbumCoverEvent event) {
        // A new cover address is known only to the server, so the album is fetched again.
        loadAlbum();
    }

    /**
     * A tap opens the videos in the preview list at that video; the owner's long press opens the
     * video's menu.
     */
    class AlbumVideoAdapter extends BaseQuickAdapter<WpVideo, BaseViewHolder> {

        public AlbumVideoAdapter() {
            // Starts with no data; showVideos fills the list.
            super(R.layout.item_album_video, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final WpVideo item) {
            helper.setText(R.id.item_album_video_title, item.getVideoTitle());
            helper.setText(R.id.item_album_video_desc, item.getVideoDesc());
            ImageView img = helper.getView(R.id.item_album_video_img);
            Glide.with(mContext).load(item.getThumbUrl()).into(img);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole loaded list is passed with the tapped video's index, source type 1
                    // and the album's cost type.
                    Navigator.openPreViewList(VideoAlbumDetailActivity.this, getData(),
                            getData().indexOf(item), 1, album.getCostType());
                }
            });
            // Only owners get a long-press listener.
            if (isOwner()) {
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showVideoMenu(item);
                        return true;
                    }
                });
            }
        }
    }
}
