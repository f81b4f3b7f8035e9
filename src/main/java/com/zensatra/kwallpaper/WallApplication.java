package com.zensatra.kwallpaper;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.zensatra.kwallpaper.utils.DeviceInfo;
import com.zensatra.kwallpaper.utils.ImageUtils;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;

/**
 * Sets the app context of the static helpers before any screen starts, and holds the one video
 * cache proxy.
 */
public class WallApplication extends Application {

    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.setAppContext(this);
        DeviceInfo.setAppContext(this);
        ImageUtils.setAppContext(this);
        UserPrefs.init(this);
        com.a.a.g.init(this);
    }

    /**
     * Created on first use; every caller shares it.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
