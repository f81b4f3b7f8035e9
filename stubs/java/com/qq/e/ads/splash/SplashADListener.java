/*
 * Stand-in for the Tencent ad SDK (com.qq.e), which no registry here serves: the splash ad callbacks.
 * No ad service is behind it.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}
