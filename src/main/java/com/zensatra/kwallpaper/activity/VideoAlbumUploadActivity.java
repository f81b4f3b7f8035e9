/*
 * Lets the user pick a video from any file source, previews it on a loop, and uploads it into the
 * album passed in the launching intent. Picking goes through pickVideoFile, onActivityResult and
 * onVideoPicked, which fill the shared videoPath, videoSize and title field. The upload button
 * reads those and checks the form, the size and checkVideoFile's metadata limits. It then saves
 * and uploads a thumbnail, uploads the video, and only after both uploads succeed calls
 * uploadAlbumVideo. A successful server reply posts an UploadAlbumVideoEvent and closes the
 * screen.
 */
package com.zensatra.kwallpaper.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.UploadAlbumVideoEvent;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.response.UploadVideoRspData;
import com.zensatra.kwallpaper.callback.TaskCallback;
import com.zensatra.kwallpaper.utils.FileUploader;
import com.zensatra.kwallpaper.utils.FileUtils;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VideoAlbumUploadActivity extends BaseActivity implements View.OnClickListener {
    private EditText courseTitleEdit, courseDescEdit;
    private Button uploadButton;
    private TextView thumbView;
    private VideoView videoView;
    private ImageView previewEmptyView;
    private RelativeLayout videoLayout;
    /**
     * Read from the intent in initData. Its id is what the uploaded video is registered under, so
     * the activity must be started with this extra.
     */
    private VideoAlbum album;
    /**
     * Request codes that tell onActivityResult which pick came back; pickVideoFile starts its
     * chooser with videoRequestCode.
     */
    private int imageRequestCode = 1200;
    private int videoRequestCode = 1100;
    /**
     * Path of the picked video. It stays empty until a pick passes onVideoPicked's checks, and is
     * cleared again at the start of each new pick and after a successful upload.
     */
    private String videoPath;
    /**
     * Byte size of the picked file. It is written only once a pick passes its checks, and the
     * upload button compares it against the 250 MB limit.
     */
    private long videoSize = 0;
    /**
     * True from the moment a new file is picked until the preview player reports that it is
     * prepared.
     */
    private boolean preparePending = false;

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.upload_video_wallpaper));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews() {
        courseTitleEdit = (EditText) findViewById(R.id.upload_course_edittext);
        courseDescEdit = (EditText) findViewById(R.id.upload_course_desc);
        uploadButton = (Button) findViewById(R.id.upload_button);
        thumbView = (TextView) findViewById(R.id.upload_course_thumb);
        videoView = (VideoView) findViewById(R.id.upload_course_preview);
        videoLayout = (RelativeLayout) findViewById(R.id.layout_video);
        previewEmptyView = (ImageView) findViewById(R.id.upload_course_preview_empty);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_upload_albumvideo);
    }

    @Override
    protected void initData() {
        album = (VideoAlbum) getIntent().getSerializableExtra(IntentExtras.album);
    }

    @Override
    protected void setupListeners() {
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = courseTitleEdit.getText().toString().trim();

                String msg = "";
                // The checks run in order and the first failure sets msg, which is toasted at the
                // end. The valid branch returns early, so a complete form never reaches that
                // toast.
                if (TextUtils.isEmpty(title)) {
                    msg = "请输入资源名称";
                } else if (TextUtils.isEmpty(courseDescEdit.getText().toString().trim())) {
                    msg = "请输入视频描述";
                } else if (videoSize / (1024 * 1024) > 250) {
                    msg = "资源文件大小不能超过250M";
                } else {
                    // With no video picked, the click ends here without any message.
                    if (!TextUtils.isEmpty(videoPath)) {
                        if (!checkVideoFile(videoPath)) {
                            return;
                        }
                        showProgressDialog("请稍候...", ProgressDialog.STYLE_HORIZONTAL, false);
                        // The thumbnail is taken from the local video file and written as a JPEG
                        // into the app-private images directory, named after the title. This puts
                        // it on disk before the first upload starts.
                        Bitmap bitmap = FileUtils.getVideoThumbnail(videoPath);
                        String thumbPath = buildThumbPath(getDir("images", Context.MODE_PRIVATE).getPath(), title);
                        FileUtils.saveBitmap(bitmap, thumbPath);
                        // The uploads are nested. The thumbnail goes first and the video upload
                        // starts only from its onComplete, so a thumbnail failure stops
                        // everything, and thumbUrl is known by the time the video finishes.
                        FileUploader.uploadFile(VideoAlbumUploadActivity.this, "2", new File(thumbPath), new TaskCallback() {
                            @Override
                            public void onFailure() {
                                hideProgressDialog();
                                ToastUtil.showToast("上传失败");
                            }

                            @Override
                            public void onProgress(long progress, long total) {
                            }

                            @Override
                            public void onComplete(final String thumbUrl, String serverThumbUrl) {
                                FileUploader.uploadFile(VideoAlbumUploadActivity.this, "0", new File(videoPath), new TaskCallback() {
                                    @Override
                                    public void onFailure() {
                                        hideProgressDialog();
                                        ToastUtil.showToast("上传失败");
                                    }

                                    @Override
                                    public void onProgress(long progress, long total) {
                                        // Percent done, taking progress as the bytes sent so far:
                                        // progress = 50, total = 200 gives 25. Multiplying before
                                        // dividing keeps this from rounding down to 0 for partial
                                        // uploads.
                                        setUploadProgress((int) ((progress * 100) / total));
                                    }

                                    @Override
                                    public void onComplete(String videoUrl, String videoThumbUrl) {
                                        hideProgressDialog();
                                        // Title and description are read again here, after both
                                        // uploads, rather than taken from the earlier title
                                        // variable.
                                        uploadAlbumVideo(videoUrl, courseTitleEdit.getText().toString().trim(),
                                                courseDescEdit.getText().toString().trim(), thumbUrl);
                                    }
                                });

                            }
                        });
                    }
                    return;
                }
                ToastUtil.showToast(msg);
            }
        });
        thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideoFile();
            }
        });
    }

    /**
     * With dir "d", title "clip" and separator "/", this gives "d/clip.jpg". The title is used as
     * typed.
     */
    private String buildThumbPath(String dir, String imageName) {
        return dir + File.separator + imageName + ".jpg";
    }


    /**
     * Registers the uploaded URLs with the server under the album id. The server message is
     * toasted whatever it says, but only a body code of "1" counts as success. Success clears the
     * title and videoPath, posts an event carrying the returned video, and finishes this activity.
     * On error only the message is shown and the screen stays open.
     */
    private void uploadAlbumVideo(String videoUrl, String title, String desc, String thumbUrl) {
        ApiRequests.uploadVideo(VideoAlbumUploadActivity.this, album.getAlbumId(),
                title, desc, videoUrl, thumbUrl, new ApiRequests.UploadVideoCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }

                    @Override
                    public void onSuccess(UploadVideoRspData rspData) {
                        ToastUtil.showToast(rspData.getBody().getMessage());
                        if ("1".equals(rspData.getBody().getCode())) {
                            courseTitleEdit.setText("");
                            videoPath = "";
                            UploadAlbumVideoEvent event = new UploadAlbumVideoEvent();
                            event.setVideo(rspData.getBody().getVideo());
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }
                });
    }
    /**
     * start() is called right after setting the path. Looping can only be set on the MediaPlayer
     * that the prepared callback hands over, and that callback is also where the empty placeholder
     * is hidden.
     */
    private void playVideo(String videoPath) {
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                preparePending = false;
                previewEmptyView.setVisibility(View.GONE);
            }
        });
        videoView.start();
    }

    /**
     * Resets the preview and the form before inspecting the new file, so a rejected pick leaves no
     * old path behind for the upload button. Above KITKAT the path comes from FileUtils; otherwise
     * it comes from a MediaStore query.
     */
    private void onVideoPicked(Uri uri) {
        if (videoView != null) {
            preparePending = true;
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            previewEmptyView.setVisibility(View.VISIBLE);
        }
        courseTitleEdit.setText("");
        videoPath = "";
        String filePath = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            filePath = FileUtils.getFilePathFromUri(VideoAlbumUploadActivity.this, uri);
        } else {
            filePath = getPathFromUri(uri);
        }
        if (!FileUtils.isVideoFile(filePath)) {
            ToastUtil.showToast("这不是个视频文件");
            return;
        }
        // This local videoSize shadows the field, which is written only at the end, after every
        // check has passed. A size of 0 or less is treated as a missing file.
        long videoSize = FileUtils.getFileSize(new File(filePath));
        if (videoSize <= 0) {
            ToastUtil.showToast("此文件不存在,可能已经被删除，请重新选择");
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        playVideo(filePath);
        // The title defaults to the file name without its last extension, so "dir/clip.v2.mp4"
        // gives "clip.v2".
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        String title =  fileName.substring(0,fileName.lastIndexOf("."));
        courseTitleEdit.setText(title);
        videoPath = filePath;
        this.videoSize = videoSize;
    }
    /**
     * 检查视频的分辨率、码率和时长
     * @return
     */
    private boolean checkVideoFile(String filePath){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        // 这里我们只检查分辨率、码率、时长
        String widths = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heights = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String bitrates = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        String durations = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        // The retriever is released before any parsing, so it is freed even if a parse below
        // throws.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Missing metadata becomes 0, which passes every limit below, so a file without these keys
        // is accepted.
        int width = TextUtils.isEmpty(widths)?0:Integer.parseInt(widths);
        int height = TextUtils.isEmpty(heights) ? 0 : Integer.parseInt(heights);
        long bitrate = TextUtils.isEmpty(bitrates) ? 0 : Integer.parseInt(bitrates);
        int duration = TextUtils.isEmpty(durations) ? 0 : Integer.parseInt(durations);

        // 分辨率不高于720 * 1280
        if (width * height > 1280*720) {
            showVideoRequirementsDialog("视频分辨率太高");
            return false;
        }
        // 码率不高于3000k
        if (bitrate / 1024 > 3000) {
            showVideoRequirementsDialog("视频码率太高");
            return false;
        }
        // Duration in milliseconds is truncated to seconds, so 60,999 gives 60 and passes while
        // 61,000 fails. Unlike the two checks above, this one reports with a toast rather than the
        // dialog.
        if (duration / 1000 > 60) {
            ToastUtil.showToast("只能上传长度小于60秒的视频");
            return false;
        }
        return  true;
    }

    /**
     * Shows the given title with a full-width exclamation mark appended, above fixed text stating
     * the resolution, bitrate and frame-rate requirements. Its button only dismisses the dialog.
     */
    private void showVideoRequirementsDialog(String title) {
        new MaterialDialog.Builder(VideoAlbumUploadActivity.this).title(title+"！").backgroundColorRes(R.color.white).titleColorRes(R.color.red)
                .contentColorRes(R.color.nomralblack).content("为了便于在移动设备上传播和播放，" +
                "视频的分辨率不高于720 * 1280，码率不高于3000，" +
                "帧率不高于30，请编辑后再重新上传。").positiveText("确定").positiveColor(getResources().getColor(R.color.playing_color))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).show();
    }

    private void pickVideoFile() {
        Intent intent = new Intent();
        // Any file type is offered here, so onVideoPicked has to reject non-video files itself.
        intent.setType("*/*"); //所有文件
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, videoRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled picks are ignored, and super is still called for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == videoRequestCode) {
                onVideoPicked(data.getData());
            } else if (requestCode == imageRequestCode) {
                // This branch resolves the returned file into videoPath and fills the title from
                // its name. If the file has no size, it clears videoPath and returns. It does not
                // touch videoSize or the preview.
                Uri uri = data.getData();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    videoPath = FileUtils.getFilePathFromUri(VideoAlbumUploadActivity.this, uri);
                } else {
                    videoPath = getPathFromUri(uri);
                }

                long videoSize = FileUtils.getFileSize(new File(videoPath));
                if (videoSize <= 0) {
                    videoPath = "";
                    ToastUtil.showToast("此附件文件不存在,可能已经被删除，请重新选择");
                    return;
                }
                String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                String title =  fileName.substring(0,fileName.lastIndexOf("."));
                courseTitleEdit.setText(title);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null when the query yields no row or no cursor.
     */
    public String getPathFromUri(Uri uri) {
        // Reads the DATA column of the first row, which holds the file path. The cursor is closed
        // whether or not a row was found.
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            path = cursor.getString(column_index);
        }
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
