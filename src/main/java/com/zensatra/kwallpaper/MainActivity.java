package com.zensatra.kwallpaper;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.zensatra.kwallpaper.activity.BaseActivity;
import com.zensatra.kwallpaper.adapter.FragmentTabAdapter;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.model.AppParams;
import com.zensatra.kwallpaper.bean.response.AppParamsRspBean;
import com.zensatra.kwallpaper.fragment.ClassificationFragment;
import com.zensatra.kwallpaper.fragment.MineFragment;
import com.zensatra.kwallpaper.fragment.RecommendVideoFragment;
import com.zensatra.kwallpaper.fragment.SelectedFragment;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.utils.PrefsUtils;
import com.zensatra.kwallpaper.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: four tabs (home, VIP resources, categories, mine). It fetches the app parameters
 * at start, and its menu opens the video download page and About.
 */
public class MainActivity extends BaseActivity {

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.main_tablayout);
        viewPager = (CustomViewPager) findViewById(R.id.main_viewpager);

        fragments.add(new SelectedFragment());
        fragments.add(new RecommendVideoFragment());
        fragments.add(new ClassificationFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));

        // The tabs are made from the pager, so their titles are set afterwards, in page order.
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected void initData() {
        ApiRequests.getAppParams(this, new ApiRequests.AppParamsCallback() {
            @Override
            public void onSuccess(AppParamsRspBean data) {
                if ("1".equals(data.getBody().getCode())) {
                    AppParams params = data.getBody().getAppParams();
                    PrefsUtils.setPlanApkUrl(params.getPlanApkUrl());
                    PrefsUtils.setFreeVideoApkUrl(params.getFreeVideoApkUrl());
                    PrefsUtils.setCheckSwitch(params.getCheckSwitch());
                    PrefsUtils.setDouyinDownloadVideoUrl(params.getDownLoadVideoUrl());
                    PrefsUtils.setDouyinTikTokVideoUrl(params.getTikTokDownLoadVideoUrl());
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_download_video:
                Navigator.openWebView(this, PrefsUtils.getDouyinDownloadVideoUrl());
                return true;
            case R.id.menu_about:
                Navigator.openAbout(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
