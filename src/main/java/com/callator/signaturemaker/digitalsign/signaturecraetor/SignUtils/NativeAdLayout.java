/*
 * FrameLayout that holds one TextView built from a mediated native ad's headline and body, joined
 * by a newline; each call replaces the previous content.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;

/**
 * Slot on the home screen for a native ad; it stays empty until an ad is handed to setNativeAd.
 */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    /**
     * This constructor is the one layout inflation calls, passing the XML attributes.
     */
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the ad's headline and body in place of whatever the slot held before.
     */
    public void setNativeAd(TDMediatedNativeAd ad) {
        TextView adText = new TextView(getContext());
        adText.setText(ad.getHeadline() + "\n" + ad.getBody());
        // Cleared first so repeated calls never stack several ads in the frame.
        removeAllViews();
        addView(adText);
    }
}
