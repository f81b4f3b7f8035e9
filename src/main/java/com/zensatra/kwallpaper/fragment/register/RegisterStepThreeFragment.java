/*
 * Collects the display name and optional avatar that finish a registration, then opens
 * MainActivity. The account and UserInfo arrive through a step-2 RegisterStepEvent on the event
 * bus; the crop, skip and submit paths all read that userInfo, so they rely on the event having
 * arrived first. Picking an avatar may first request storage permission, then goes through the
 * system chooser and a square UCrop crop whose output file becomes avatarFile. Submitting
 * validates the name, uploads avatarFile when one exists, and calls register with the returned
 * icon paths, or with nulls when there is no avatar.
 */
package com.zensatra.kwallpaper.fragment.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zensatra.kwallpaper.MainActivity;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.RegisterStepEvent;
import com.zensatra.kwallpaper.bean.model.UserInfo;
import com.zensatra.kwallpaper.bean.response.UserInfoData;
import com.zensatra.kwallpaper.callback.TaskCallback;
import com.zensatra.kwallpaper.fragment.BaseFragment;
import com.zensatra.kwallpaper.utils.FileUploader;
import com.zensatra.kwallpaper.utils.ImageUtils;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;
import com.zensatra.kwallpaper.widget.ProgressButton;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.List;

public class RegisterStepThreeFragment extends BaseFragment implements View.OnClickListener {

    private EditText usernameInput;
    private ImageView avatarView;
    private TextView userIdText, skipText;
    private View avatarLayout;
    private ProgressButton submitButton;
    /**
     * Null until a crop finishes; while it is null, submit skips the upload and registers without
     * icon paths.
     */
    private File avatarFile;
    /**
     * Set only by onNextStepEvent, from the UserInfo in the step-two server response.
     */
    private UserInfo userInfo;
    /**
     * Tags the chooser request so onActivityResult can tell it apart from UCrop.REQUEST_CROP.
     */
    private final int pickImageRequestCode = 1001;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void pickImage() {
        // READ_EXTERNAL_STORAGE exists from Jelly Bean on, so older devices go straight to the
        // chooser. When the grant succeeds, pickImage runs again and now takes the else branch;
        // onFailed is empty, so a refusal opens nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !AndPermission.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AndPermission.with(this)
                    .requestCode(500)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(getActivity(), rationale).show();
                        }
                    })
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> permissions) {
                            pickImage();
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> permissions) {
                        }
                    })
                    .start();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
            }
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.label_select_picture)),
                    pickImageRequestCode
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled chooser or crop, are ignored and leave
        // avatarFile as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickImageRequestCode) {
                Uri uri = data.getData();
                if (uri != null) {
                    //Crop the image
                    startCrop(uri, 1, 1);
                } else {
                    ToastUtil.showToast("Cannot retrieve selected image");
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The crop result comes back to this fragment because startCrop passes the
                // fragment to ucrop.start.
                handleCropResult(data);
            }
        }
    }


    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        String filePath = resultUri.getPath();
        // The crop destination name depends only on the user id, so each crop yields the same URI;
        // ImageView ignores a setImageURI call with its current URI, and clearing it first forces
        // the new image to load.
        avatarView.setImageURI(null);
        avatarView.setImageURI(resultUri);
        avatarFile = new File(filePath);
    }

    /**
     * Start crop image activity for given image.
     */
    private void startCrop(Uri imageUri, float xRatio, float yRatio) {

        // One file per user in the cache dir, overwritten by every new crop.
        String destinationFileName = userInfo.getUserid() + "_CropImage_avatar.jpg";
        final UCrop ucrop = UCrop.of(imageUri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));
        // The only caller passes a 1:1 ratio, so the result is a square no larger than 320 by 320
        // pixels.
        ucrop.withMaxResultSize(320, 320);
        ucrop.withAspectRatio(xRatio, yRatio);
        ucrop.start(getActivity(), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_register_step3_skip:
                // 跳过用户信息填写
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TASK takes effect only with NEW_TASK; together they clear the back stack,
                // registration included.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Skipping makes no server call; the user info from step two is saved unchanged,
                // with the flag true.
                startActivity(intent);
                UserPrefs.saveUserInfo(true, userInfo.getUserid(), userInfo.getUsername(),
                        userInfo.getIconpath(), userInfo.getSiconpath(),
                        userInfo.getMaxim(), userInfo.getToken());
                break;
            case R.id.login_layout_imageview_ll:
                // avatar
                pickImage();
                break;
            case R.id.login_gohome:
                // Because of the trim, a name of only spaces fails the empty check even though the
                // TextWatcher showed the button for it. Length counts chars after trimming: 13
                // passes, 14 gets the too-long message.
                final String username = usernameInput.getText().toString().trim();
                String errMsg;
                if (TextUtils.isEmpty(username)) {
                    errMsg = "用户名不能为空";
                } else if (username.length() > 13) {
                    errMsg = "名字太长了";
                } else if (!TextUtils.isEmpty(userInfo.getUserid())) {
                    // Loading stays on until the upload fails or one of register's callbacks ends
                    // it.
                    submitButton.setLoading(true);
                    if (avatarFile != null) {
                        FileUploader.uploadFile(getActivity(), "2", avatarFile, new TaskCallback() {
                            @Override
                            public void onFailure() {
                                submitButton.setLoading(false);
                                ToastUtil.showToast("上传失败");
                            }

                            @Override
                            public void onProgress(long current, long count) {

                            }

                            @Override
                            public void onComplete(String iconpath, String siconpath) {
                                // Registration starts only once the upload completes; a failed
                                // upload ends the loading state instead.
                                register(userInfo.getUserid(), username, iconpath, siconpath);
                            }
                        });
                    } else {
                        // Without a picked avatar the icon paths reach the server as null.
                        register(userInfo.getUserid(), username, null, null);
                    }
                    return;
                } else {
                    errMsg = "账号或电话号码不能为空";
                }
                ToastUtil.showToast(errMsg);
                break;
        }
    }

    /**
     * The saved user id comes from the parameter, while the name, icon paths, maxim and token come
     * from the server response.
     */
    private void register(final String userid, String username, String iconpath, String siconpath) {
        ApiRequests.completeRegister(getActivity(), userid, username, iconpath, siconpath, new ApiRequests.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoData data) {
                submitButton.setLoading(false);
                // Only the code "1" counts as success; any other code keeps the user on this
                // screen and shows the server's message.
                if ("1".equals(data.getBody().getCode())) {
                    UserInfo userInfo = data.getBody().getUserinfo();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    UserPrefs.saveUserInfo(true, userid, userInfo.getUsername(),
                            userInfo.getIconpath(), userInfo.getSiconpath(),
                            userInfo.getMaxim(), userInfo.getToken());
                } else {
                    ToastUtil.showToast(data.getBody().getMessage());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // An error only ends the loading state; no message is shown, and the button can be
                // tapped again.
                submitButton.setLoading(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_step3, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameInput = (EditText) view.findViewById(R.id.register_username);
        avatarView = (ImageView) view.findViewById(R.id.register_layout_imageview);
        userIdText = (TextView) view.findViewById(R.id.register_userid);
        avatarLayout = view.findViewById(R.id.login_layout_imageview_ll);
        submitButton = (ProgressButton) view.findViewById(R.id.login_gohome);
        skipText = (TextView) view.findViewById(R.id.fragment_register_step3_skip);

        submitButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        skipText.setOnClickListener(this);

        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is shown only while the field has text; prefilling the name in
                // onNextStepEvent triggers this as well.
                if (!TextUtils.isEmpty(s.toString())) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    submitButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe
    public void onNextStepEvent(RegisterStepEvent event) {
        // Only the event that step two posts after its server registration is handled; other steps
        // are ignored.
        if (event.getStep() == 2) {
            String account = event.getAccount();
            this.userInfo = event.getUserInfo();
            userIdText.setText(account);
            // With no UserInfo the name field and avatar keep their contents, though the userInfo
            // field has already been set to null.
            if (userInfo != null) {
                usernameInput.setText(userInfo.getUsername());
                ImageUtils.loadAvatar(getActivity(), userInfo.getSiconpath(), avatarView);
            }
        }
    }
}
