/*
 * Works as the launch screen. It checks the phone state and storage permissions, goes straight to
 * MainActivity when all three are held, and otherwise asks for them: granting them goes on to
 * MainActivity and refusing them closes the screen. It also implements the splash ad listener. A
 * dismissed ad or no ad opens the main screen, a click stores the time, and each countdown tick
 * updates the skip texts. When the stored click time is less than ten minutes old, a cover view is
 * shown that opens the main screen when tapped.
 */
package com.zensatra.kwallpaper.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zensatra.kwallpaper.MainActivity;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import java.util.List;

public class SplashActivity extends BaseActivity implements SplashADListener {
    private TextView skipText;
    private TextView skipNullText;
    private ViewGroup textContainer;
    private TextView adCover;
    /**
     * Holds one %d for the seconds left; initViews replaces the default with the string resource
     * before any tick arrives.
     */
    private static String skipFormat = "点击跳过 %d";

    private void onPermissionsGranted(){
        enterMain();
    }

    /**
     * Success goes on to the main screen, and any denial finishes the splash without opening it.
     */
    private com.yanzhenjie.permission.PermissionListener permissionListener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            onPermissionsGranted();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            finish();
        }
    };

    private void requestPermissions() {
        // Request code 500 tags this request; neither callback checks it.
        AndPermission.with(this).requestCode(500)
                .permission(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(SplashActivity.this, rationale).show();
                    }
                })
                .callback(permissionListener)
                .start();
    }

    private void enterMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing the splash keeps the back button from returning to it from MainActivity.
        finish();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
    }

    @Override
    protected void initViews() {
        textContainer = (ViewGroup) this.findViewById(R.id.splash_text_container);
        skipText = (TextView) this.findViewById(R.id.splash_text_skip);
        skipNullText = (TextView) this.findViewById(R.id.splash_text_skip_null);
        adCover = (TextView) this.findViewById(R.id.ad_cover);
        skipFormat = getResources().getString(R.string.skip_text);

        // All three permissions must already be held to skip the request.
        if (AndPermission.hasPermission(this, READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)) {
            // 有权限
            onPermissionsGranted();
        } else {
            // 没有权限，进行权限请求
            requestPermissions();
        }
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initData() {
        // 距离上次点击广告不足10分钟时显示遮罩
        if (System.currentTimeMillis() - PrefsUtils.getClickAdTime() < 600000) {
            adCover.setVisibility(View.VISIBLE);
        } else {
            adCover.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupListeners() {
        // Tapping the cover goes straight to the main screen.
        adCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });
    }

    @Override
    public void onADDismissed() {
        enterMain();
    }

    @Override
    public void onNoAD(AdError error) {
        enterMain();
    }

    @Override
    public void onADPresent() {
        // 广告成功展示时调用
    }

    @Override
    public void onADClicked() {
        // Saves the click time that initData compares against on the next launch.
        PrefsUtils.setClickAdTime(System.currentTimeMillis());
    }

    /**
     * 倒计时回调，返回广告还将被播放的剩余时间，单位毫秒
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // Converts to seconds and rounds for %d; for example, 2600 ms becomes 2.6, and Math.round
        // gives 3.
        float secondsLeft = millisUntilFinished / 1000f;
        skipText.setText(String.format(skipFormat, Math.round(secondsLeft)));
        skipNullText.setText(String.format(skipFormat, Math.round(secondsLeft)));
    }

    @Override
    public void onADExposure() {

    }


}
