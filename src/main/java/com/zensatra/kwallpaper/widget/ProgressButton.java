package com.zensatra.kwallpaper.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A button that shows a busy text while loading and takes no clicks until loading ends.
 */
public class ProgressButton extends AppCompatButton {

    private CharSequence text; // 按钮原文字

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without android:text in the layout the button reads "确定".
        if (TextUtils.isEmpty(getText())) {
            setText("确定");
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // Saved only when loading starts. setLoading(false) before any setLoading(true) leaves
            // the text as it is.
            text = getText();
            setText("请稍候...");
        } else if (text != null) {
            setText(text);
        }
        setEnabled(!loading);
    }
}
