package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Stand-in for the Tapdaq banner view: an empty frame that never fills a banner.
 */
public class TMBannerAdView extends FrameLayout {

    public TMBannerAdView(Context context) {
        super(context);
    }

    public TMBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No banner is ever loaded; the view stays empty.
     */
    public void load(Activity activity, TMBannerAdSizes size, TMAdListener listener) {
    }

    /**
     * Nothing is held, so nothing is released.
     */
    public void destroy(Context context) {
    }
}
