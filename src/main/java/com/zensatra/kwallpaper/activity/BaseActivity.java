package com.zensatra.kwallpaper.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.zensatra.kwallpaper.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the app's activities. onCreate runs the hooks in a fixed order: content view, views,
 * action bar, data, listeners. It also provides an optional pull-to-refresh, a progress dialog,
 * back handling and opt-in EventBus registration.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    protected SwipeRefreshLayout refreshLayout;

    private ProgressDialog progressDialog; // 进度框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registering requires the subclass to declare at least one @Subscribe method, or EventBus
        // throws.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        setupContentView();
        // Layouts without a view with id common_refresh get no pull-to-refresh; a swipe otherwise
        // calls onRefresh.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.common_refresh);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.gray_white), getResources().getColor(R.color.gray));
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    BaseActivity.this.onRefresh();
                }
            });
        }
        initViews();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupActionBar(actionBar);
        }
        initData();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 设置布局
    protected void setupContentView() {

    }

    protected abstract void initViews();

    protected abstract void setupActionBar(ActionBar actionBar);

    // 读取数据
    protected void initData() {

    }

    // 绑定监听
    protected void setupListeners() {

    }

    // 下拉刷新，交给子类进行实现
    protected void onRefresh() {

    }

    /**
     * Subclasses return true to be registered with the default EventBus from onCreate to
     * onDestroy.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Subclasses return true to send the back key through handleBack.
     */
    protected boolean isBackEnabled() {
        return false;
    }

    protected void handleBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isBackEnabled()) {
            handleBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The up arrow always goes through handleBack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * style is a ProgressDialog style: 0 a spinner, 1 a horizontal bar from 0 to 100.
     */
    protected void showProgressDialog(String msg, int style, boolean cancelable) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(style);
        progressDialog.setMax(100);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * May be called from any thread; the dialog is updated on the UI thread.
     */
    protected void setUploadProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(percent);
            }
        });
    }

}
