/*
 * Lets the user change a video's title and description and save them. initData fills the two
 * fields from the intent extras, and the save button sends both trimmed texts to the server
 * through ApiRequests.updateVideoInfo. Only when the reply's code is "1" are the same texts
 * written into the local video record through VideoDao and the screen closed; any other code just
 * shows the server's message. initViews must run before initData and setupListeners, since both
 * use the fields it sets.
 */
package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.bean.response.RequestData;
import com.zensatra.kwallpaper.database.video.VideoDao;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.ToastUtil;

/**
 * 编辑视频信息: title and description go to the server, then into the video's local record.
 */
public class EditVideoInfoActivity extends BaseActivity {
    private EditText titleEdit, descEdit;
    private Button saveButton;
    private long videoId;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_edit_video_info);
    }

    @Override
    protected void initViews() {
        titleEdit = (EditText) findViewById(R.id.edit_video_title);
        descEdit = (EditText) findViewById(R.id.edit_video_desc);
        saveButton = (Button) findViewById(R.id.edit_video_save);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle("编辑视频信息");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the caller passed no id, and this value is used both for the request
        // and as the key of the local record.
        videoId = getIntent().getLongExtra(IntentExtras.wpVideoId, 0L);
        titleEdit.setText(getIntent().getStringExtra(IntentExtras.wpVideoTitle));
        descEdit.setText(getIntent().getStringExtra(IntentExtras.wpVideoDesc));
    }

    @Override
    protected void setupListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a title of only spaces count as empty, so it is refused below;
                // the description may be empty. Both are final so the callback can store exactly
                // the text that was sent.
                final String title = titleEdit.getText().toString().trim();
                final String desc = descEdit.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast("请输入资源名称");
                    return;
                }
                // The local record is left alone until the server accepts the change, so a refused
                // save never leaves the device ahead of the server.
                ApiRequests.updateVideoInfo(EditVideoInfoActivity.this, videoId, title, desc, new ApiRequests.RequestDataCallback() {
                    @Override
                    public void onSuccess(RequestData rspData) {
                        // The server's message is shown for every reply, success or not.
                        ToastUtil.showToast(rspData.getBody().getMessage());
                        if ("1".equals(rspData.getBody().getCode())) {
                            // A fresh WpVideo carrying only the id, title and description is
                            // handed to VideoDao.updateVideo.
                            WpVideo video = new WpVideo();
                            video.setVideoId(videoId);
                            video.setVideoTitle(title);
                            video.setVideoDesc(desc);
                            new VideoDao(EditVideoInfoActivity.this).updateVideo(video);
                            // finish runs only on success, so after a refused save the user keeps
                            // the typed text and can try again.
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
            }
        });
    }
}
