/*
 * Lists the device's videos from the MediaStore in a three-column grid, grouped under month
 * headers. onViewCreated loads at once below Android M; otherwise it checks phone-state and
 * storage permissions and requests them if needed. A denied request finishes the host activity.
 * loadLocalVideos installs a fresh adapter and grid, then runs queryVideos on an IO thread.
 * queryVideos reads videos newest first, finds or creates a thumbnail for each, formats its date
 * and inserts headers, and the list is handed back on the main thread. A RefreshMediaEvent from
 * EventBus runs the query again after one second and puts the result into the existing adapter.
 */
package com.zensatra.kwallpaper.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.adapter.LocalVideoAdapter;
import com.zensatra.kwallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.kwallpaper.LocalVideoItem;
import com.zensatra.kwallpaper.utils.DateUtils;
import com.zensatra.kwallpaper.utils.FileUtils;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.ImageUtils;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LocalVideoAdapter adapter;
    private ProgressBar progressBar;

    private String tag = this.getClass().getSimpleName();

    /**
     * Used by requestPermissions. A grant loads the videos and a denial finishes the host
     * activity, whatever the request code.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            loadLocalVideos();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限被拒绝
            getActivity().finish();
        }
    };

    /**
     * Inserts a header item (type 1) in place before the first video and before each video whose
     * year and month differ from the previous video's. After an insert at i, the same video moves
     * to i+1 and is visited again; it then matches lastLocalVideo's month, so no second header is
     * added. The list must already be sorted by date.
     */
    private void addDateHeaders(List<LocalVideoItem> list) {
        LocalVideoItem lastLocalVideo = null;
        // 按照月分类顺序显示列表
        for (int i = 0; i < list.size(); i++) {
            LocalVideoItem video = list.get(i);
            if (lastLocalVideo == null) {
                LocalVideoItem dateHeader = new LocalVideoItem();
                dateHeader.setItemType(1);
                // The header keeps the full date of the first video of its month. For months A, A,
                // B the list becomes header, video, video, header, video.
                dateHeader.setDate(video.getDate());
                list.add(i, dateHeader);
            } else {
                // Year and month ("yyyy-MM") are compared, so the same month in different years
                // gets a header of its own.
                if (!lastLocalVideo.getDate().substring(0, 7).equals(video.getDate().substring(0, 7))) {
                    LocalVideoItem dateHeader = new LocalVideoItem();
                    dateHeader.setItemType(1);
                    dateHeader.setDate(video.getDate());
                    list.add(i, dateHeader);
                }
            }
            lastLocalVideo = video;
        }
    }

    @SuppressLint("CheckResult")
    private void loadLocalVideos() {
        // Each call builds a new adapter and layout manager, replacing whatever the RecyclerView
        // held.
        adapter = new LocalVideoAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // The adapter decides how many of the three columns each position takes.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        Observable.create(new ObservableOnSubscribe<List<LocalVideoItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalVideoItem>> e) throws IOException {
                // If the activity is already gone, the stream completes without a value, so the
                // success consumer never runs.
                if (getActivity() == null || getActivity().isFinishing())
                    e.onComplete();
                else
                    e.onNext(queryVideos());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LocalVideoItem>>() {
            @Override
            public void accept(List<LocalVideoItem> localVideoItems) {
                // Checked again because the activity can finish while the query runs on the IO
                // thread.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // An empty or null result shows the empty-state layout in place of items. Either
                // way the progress bar has already been hidden.
                if (localVideoItems != null && localVideoItems.size() > 0) {
                    adapter.setNewData(localVideoItems);
                } else {
                    adapter.setEmptyView(R.layout.empty_loacl_layout, recyclerView);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Any failure, including an IOException from queryVideos, only shows a toast, and
                // the progress bar stays visible.
                ToastUtil.showToast(throwable.getMessage());
            }
        });
    }

    @SuppressLint("NewApi")
    private void checkPermissionAndLoad() {
        // All three permissions must already be held. Otherwise all three are requested together.
        if (AndPermission.hasPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Log.d(tag, "READ permission is granted...");
            loadLocalVideos();
        } else {
            requestPermissions();
        }
    }

    private void requestPermissions() {
        AndPermission
                .with(this)
                .requestCode(500)
                .permission(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(getActivity(), rationale).show();
                    }
                })
                .callback(permissionCallback)
                .start();
    }

    /**
     * Runs on an IO thread, and getActivity() must be non-null throughout. If the activity starts
     * finishing, the loop stops and the list gathered so far is returned with its headers.
     */
    public List<LocalVideoItem> queryVideos() throws IOException {
        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        // Sorted by modification time, newest first. addDateHeaders relies on this order to put
        // each month together.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");

        List<LocalVideoItem> list = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext() && !getActivity().isFinishing()) {
                    LocalVideoItem item = new LocalVideoItem();
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    // One thumbnail query is made per video, filtered by that video's ID.
                    Cursor thumbCursor = getActivity().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
                    String sourceThumbPath;

                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    try {
                        // If the MediaStore has a thumbnail path whose file is missing, a frame
                        // from the video is saved to that path. With no thumbnail row, the frame
                        // goes into the app's private "images" directory, named by the current
                        // time in milliseconds.
                        if (thumbCursor.moveToFirst()) {
                            sourceThumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                            if (!ImageUtils.fileExists(sourceThumbPath)) {
                                FileUtils.saveBitmap(ImageUtils.getVideoFrame(path), sourceThumbPath);
                            }
                        } else {
                            sourceThumbPath = getActivity().getDir("images", Context.MODE_PRIVATE).getPath() + File.separator + System.currentTimeMillis();
                            FileUtils.saveBitmap(ImageUtils.getVideoFrame(path), sourceThumbPath);
                        }
                    } finally {
                        thumbCursor.close();
                    }
                    item.setThumbUrl(sourceThumbPath);
                    // DATE_MODIFIED is in seconds, so it is multiplied by 1000 for formatDate. For
                    // example, 1,600,000,000 s becomes 1,600,000,000,000 ms.
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000;
                    item.setDate(DateUtils.formatDate(time));
                    item.setVideoUrl(path);
                    list.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        // Headers are added only once every video is read, so they follow the final order of the
        // list.
        addDateHeaders(list);
        return list;
    }

    /**
     * Makes BaseFragment register this fragment with EventBus, which lets onRefreshMediaEvent
     * receive events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_local_video, container, false);
    }

    @Subscribe
    public void onRefreshMediaEvent(RefreshMediaEvent event) {
        // Waits 1000 ms, then queries again. The result goes straight into the current adapter,
        // with no finishing check and no empty-state view.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Observable.create(new ObservableOnSubscribe<List<LocalVideoItem>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<LocalVideoItem>> e) throws IOException {
                        e.onNext(queryVideos());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<LocalVideoItem>>() {
                    @Override
                    public void accept(List<LocalVideoItem> localVideoItems) {
                        adapter.setNewData(localVideoItems);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.fragment_local_recyclerview);
        progressBar = view.findViewById(R.id.fragment_local_progressBar);
        // The layout carries a toolbar that this fragment hides.
        view.findViewById(R.id.common_toolbar).setVisibility(View.GONE);

        // Below Android M, permissions are granted at install time, so the videos load without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadLocalVideos();
        } else {
            checkPermissionAndLoad();
        }
    }

}
