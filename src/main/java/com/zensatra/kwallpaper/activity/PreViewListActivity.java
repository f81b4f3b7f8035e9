/*
 * Plays videos in a vertically paging list where only one item at a time holds the shared playback
 * surface, the inherited textureView. The video list, start position, video type and cost type
 * come from the launching intent. After the first layout, playItemAt puts the surface into the
 * first visible item and starts it. After that, each time scrolling settles on a different snapped
 * item, the scroll listener releases the player, moves the surface into that item and plays its
 * URL. currentItemView, videoContainer and coverImage track the item that holds the surface, and
 * onPlayerInfo and onVideoPrepared hide that item's cover and loading view.
 */
package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.adapter.PreviewAdapter;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.fragment.VideoDocumentBottomFragment;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.PrefsUtils;
import com.zensatra.kwallpaper.widget.VideoLoadingView;

import java.util.List;

public class PreViewListActivity extends PlayVideoActivity {

    private List<WpVideo>       videoList;
    private PreviewAdapter      adapter;
    private RecyclerView        recyclerView;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper     snapHelper;
    /**
     * Item view that currently holds the surface; stays null until the first video is placed, and
     * the scroll listener compares snapped views against it.
     */
    private View                currentItemView;
    /**
     * Container the surface is attached to now; when non-null, the surface has to be detached from
     * it before it can be added to another item.
     */
    private LinearLayout        videoContainer;
    /**
     * Cover of the item that holds the surface; onPlayerInfo hides it once playback reports.
     */
    private ImageView           coverImage;
    private int                 videoType;
    private int                 costType;
    /**
     * Guards the global layout listener, which fires on every layout pass, so the initial video is
     * placed only once.
     */
    private boolean             initialScrollDone = false;

    /**
     * The "not again" box starts unchecked, so a dialog closed as it is keeps the tip enabled for
     * the next launch.
     */
    private void showTipsDialog() {
        new MaterialDialog.Builder(this).title(getResources().getString(R.string.tips))
                .contentColorRes(R.color.nomralblack)
                .content(getResources().getString(R.string.operatetip_content))
                .checkBoxPrompt(getResources().getString(R.string.not_tip_again), false, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stores the inverse of the box: ticking "not again" saves false, which
                        // makes isShowOperateTip skip the delayed dialog in initData.
                        PrefsUtils.setShowOperateTip(!isChecked);
                    }
                })
                .positiveText(getResources().getString(R.string.ok))
                .positiveColorRes(R.color.nomralblack)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .show();
    }

    @Override
    protected void onPlayerInfo(int what) {
        // Hides the cover 100 ms after any player info event, whatever the value of what;
        // coverImage is whichever item most recently received the surface.
        coverImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                coverImage.setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    public void showVideoDescription(WpVideo video){
        VideoDocumentBottomFragment fragment =  VideoDocumentBottomFragment.newInstance(video.getVideoDesc());
        fragment.show(getSupportFragmentManager(),"tag");
    }

    @Override
    protected void initViews() {
        initTextureView();
        recyclerView = (RecyclerView) findViewById(R.id.previewlist_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper makes each scroll settle on exactly one item, and findSnapView below
        // returns that item as the one to play.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Work is done only when scrolling stops, so a fling past several items restarts
                // playback once and not for each item passed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(layoutManager);

                    if(null == snapView){
                        return;
                    }

                    // A drag that snaps back to the same item keeps the current playback running.
                    if(currentItemView == snapView){
                        return;
                    }

                    // Shows the cover again on the item being left, so it displays its still image
                    // instead of an empty container.
                    if(null != currentItemView){
                        View coverImageView = currentItemView.findViewById(R.id.coverImageView);
                        coverImageView.setVisibility(View.VISIBLE);
                    }

                    currentItemView = snapView;

                    // The container is null before any video is placed. The player is released
                    // before its surface is detached.
                    if(videoContainer != null) {
                        releasePlayer();
                        videoContainer.removeView(textureView);
                        Log.e("disVideo","onScrollStateChanged 视频播放器被移除");
                    }

                    LinearLayout linearLayout = (LinearLayout) snapView.findViewById(R.id.videoview_container);
                    coverImage = (ImageView) snapView.findViewById(R.id.coverImageView);
                    View loadingView = snapView.findViewById(R.id.preview_loading);
                    // The loading view stays visible until onVideoPrepared hides it on this same
                    // item.
                    loadingView.setVisibility(View.VISIBLE);

                    videoContainer = linearLayout;
                    linearLayout.addView(textureView);
                    // The adapter must tag each item view with its Integer position, or this cast
                    // and the list lookup fail.
                    int position = (Integer) snapView.getTag();
                    WpVideo videoitem = videoList.get(position);
                    playVideo(videoitem.getVideoUrl());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Hosts the surface in the first visible item view and plays the URL at the given position in
     * videoList. It returns without playing when that view or its container is not laid out yet.
     */
    public void playItemAt(int position) {

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (null == itemView) {
            return;
        }

        View videoLayout = itemView.findViewById(R.id.videoview_container);
        // instanceof is false for null as well, so this test covers both a missing container and a
        // container of the wrong type.
        if (null == videoLayout || !(videoLayout instanceof LinearLayout)) {
            return;
        }

        videoContainer = (LinearLayout) videoLayout;
        currentItemView = itemView;
        //先将player移除，然后再添加
        releasePlayer();
        // Clears everything in the container, not just the surface, before adding the surface
        // again.
        videoContainer.removeAllViews();
        videoContainer.addView(textureView);
        String videoUrl = videoList.get(position).getVideoUrl();
        playVideo(videoUrl);
        Log.e("disVideo","playItemWithIndex 视频播放器被移除 然后再添加 视频地址:" + videoUrl);

        coverImage = (ImageView) itemView.findViewById(R.id.coverImageView);
        // The cover stays up over the surface until onPlayerInfo hides it after playback starts.
        coverImage.setVisibility(View.VISIBLE);
        if (currentItemView != null) {
            View loadingView = currentItemView.findViewById(R.id.preview_loading);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_previewlist);
        // Makes the status bar translucent without an offset view and the navigation bar
        // translucent, so the list draws behind both bars.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void initData() {
        // The list is expected as a Serializable extra and is cast without a check.
        videoList = (List<WpVideo>) getIntent().getSerializableExtra(IntentExtras.wpVideoList);
        // Missing extras default to 0 for video type and cost type, and position 0 opens the first
        // video.
        videoType = getIntent().getIntExtra(IntentExtras.videoType, 0);
        costType = getIntent().getIntExtra(IntentExtras.costType, 0);
        adapter = new PreviewAdapter(this, videoList, videoType, costType);
        recyclerView.setAdapter(adapter);
        final int initialPosition = getIntent().getIntExtra(IntentExtras.wpVideoPosition, 0);
        // This only positions the list. Playback waits for the layout listener below, because item
        // views do not exist before layout.
        recyclerView.scrollToPosition(initialPosition);

        // The listener is never removed, so initialScrollDone is what keeps playItemAt from
        // running again on later layouts.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialScrollDone) {
                            initialScrollDone = true;
                            // 首次布局完成后播放初始位置的视频
                            playItemAt(initialPosition);
                        }
                    }
                });

        // Waits 3000 ms before showing the tip, and skips it if the activity is already finishing,
        // so no dialog opens on a closing window.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示提示对话框
                if (PrefsUtils.isShowOperateTip() && !isFinishing()) {
                    showTipsDialog();
                }
            }
        }, 3000);

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected int getSourceType() {
        // The video type from the intent doubles as the source type.
        return videoType;
    }

    @Override
    protected void onVideoPrepared() {
        // Looks up the loading view from currentItemView, so the item that last received the
        // surface must already be set when preparation completes.
        VideoLoadingView loadingView = (VideoLoadingView) currentItemView.findViewById(R.id.preview_loading);
        loadingView.setVisibility(View.GONE);
    }
}
