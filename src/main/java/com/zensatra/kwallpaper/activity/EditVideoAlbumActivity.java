package com.zensatra.kwallpaper.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.EditAlbumCoverEvent;
import com.zensatra.kwallpaper.bean.event.EditAlbumInfoEvent;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.response.RequestData;
import com.zensatra.kwallpaper.callback.TaskCallback;
import com.zensatra.kwallpaper.utils.FileUploader;
import com.zensatra.kwallpaper.utils.FileUtils;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 编辑专辑: name and description are saved together; a picked image is uploaded and set as the
 * cover at once.
 */
public class EditVideoAlbumActivity extends BaseActivity implements View.OnClickListener {
    private final int imageRequestCode = 1200;
    private ImageView coverView;
    private EditText nameEdit, descEdit;
    private Button saveButton;
    private VideoAlbum album;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_edit_video_album);
    }

    @Override
    protected void initViews() {
        coverView = (ImageView) findViewById(R.id.edit_album_cover);
        nameEdit = (EditText) findViewById(R.id.edit_album_name);
        descEdit = (EditText) findViewById(R.id.edit_album_desc);
        saveButton = (Button) findViewById(R.id.edit_album_save);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle("编辑专辑");
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        album = (VideoAlbum) getIntent().getSerializableExtra(IntentExtras.album);
        nameEdit.setText(album.getAlbumName());
        descEdit.setText(album.getAlbumDesc());
        Glide.with(this).load(album.getCoverImg()).into(coverView);
    }

    @Override
    protected void setupListeners() {
        coverView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_album_cover:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                        .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)),
                        imageRequestCode);
                break;
            case R.id.edit_album_save:
                saveInfo();
                break;
        }
    }

    private void saveInfo() {
        final String name = nameEdit.getText().toString().trim();
        final String desc = descEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.input_album_name));
            return;
        }
        ApiRequests.editAlbumInfo(this, album.getAlbumId(), name, desc, new ApiRequests.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData rspData) {
                ToastUtil.showToast(rspData.getBody().getMessage());
                if ("1".equals(rspData.getBody().getCode())) {
                    EditAlbumInfoEvent event = new EditAlbumInfoEvent();
                    event.setAlbumName(name);
                    event.setAlbumDesc(desc);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == imageRequestCode) {
            uploadCover(new File(FileUtils.getFilePathFromUri(this, data.getData())));
        }
    }

    /**
     * Uploads the image as type "2", then sets the returned address and thumbnail as the cover.
     */
    private void uploadCover(File file) {
        showProgressDialog("请稍候...", ProgressDialog.STYLE_HORIZONTAL, false);
        FileUploader.uploadFile(this, "2", file, new TaskCallback() {
            @Override
            public void onFailure() {
                hideProgressDialog();
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void onProgress(long progress, long total) {

            }

            @Override
            public void onComplete(final String coverUrl, String thumbUrl) {
                ApiRequests.editAlbumCover(EditVideoAlbumActivity.this, album.getAlbumId(), coverUrl, thumbUrl,
                        new ApiRequests.RequestDataCallback() {
                            @Override
                            public void onSuccess(RequestData rspData) {
                                hideProgressDialog();
                                ToastUtil.showToast(rspData.getBody().getMessage());
                                if ("1".equals(rspData.getBody().getCode())) {
                                    Glide.with(EditVideoAlbumActivity.this).load(coverUrl).into(coverView);
                                    EventBus.getDefault().post(new EditAlbumCoverEvent());
                                }
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideProgressDialog();
                            }
                        });
            }
        });
    }
}
