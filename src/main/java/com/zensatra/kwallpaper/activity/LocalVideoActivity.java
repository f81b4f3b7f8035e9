/*
 * Shows LocalFragment inside this activity's container. On opening, it resets the stored count of
 * new downloads to 0 and posts a RefreshMediaEvent so that subscribers can redraw with the cleared
 * count.
 */
package com.zensatra.kwallpaper.activity;

import android.support.v7.app.ActionBar;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.kwallpaper.fragment.LocalFragment;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts LocalFragment. Opening it counts the new downloads as seen, so the badge on the mine page
 * is cleared.
 */
public class LocalVideoActivity extends BaseActivity {

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_local_video_host);
    }

    @Override
    protected void initViews() {
        // replace, rather than add, keeps a single LocalFragment in the container even if this
        // runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.local_video_container, new LocalFragment())
                .commit();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.local_video));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        // The count is reset before the event is posted, so a subscriber that reads it while
        // handling the event sees 0.
        PrefsUtils.setNewDownloadVideoCount(0);
        EventBus.getDefault().post(new RefreshMediaEvent());
    }
}
