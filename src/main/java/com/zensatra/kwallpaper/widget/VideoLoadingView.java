package com.zensatra.kwallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown over a preview while its video loads.
 */
public class VideoLoadingView extends ProgressBar {

    public VideoLoadingView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
