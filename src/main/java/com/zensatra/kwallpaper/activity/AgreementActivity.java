package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;

import com.zensatra.kwallpaper.R;

/**
 * Shows the user agreement text.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.user_agreement));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
