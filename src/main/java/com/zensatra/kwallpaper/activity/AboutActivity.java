package com.zensatra.kwallpaper.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.zensatra.kwallpaper.R;

/**
 * Shows the app's name and version, read from the package manager.
 */
public class AboutActivity extends BaseActivity {

    private TextView nameText;
    private TextView versionText;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initViews() {
        nameText = (TextView) findViewById(R.id.about_app_name);
        versionText = (TextView) findViewById(R.id.about_version);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.about));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            nameText.setText(info.applicationInfo.loadLabel(pm));
            versionText.setText(getResources().getString(R.string.about_version, info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
