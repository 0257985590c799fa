package com.tapdaq.sdk;

import android.app.Activity;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdOptions;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Stand-in for the Tapdaq ad SDK: never fills an ad. Loads and shows do nothing, so no listener
 * callback ever fires.
 */
public class Tapdaq {

    private static Tapdaq instance;

    private Tapdaq() {
    }

    public static Tapdaq getInstance() {
        if (instance == null) {
            instance = new Tapdaq();
        }
        return instance;
    }

    /**
     * No native ad is ever loaded.
     */
    public void loadMediatedNativeAd(Activity activity, String placement, TDMediatedNativeAdOptions options,
                                     TMAdListener listener) {
    }

    /**
     * No interstitial is ever shown.
     */
    public void showInterstitial(Activity activity, String placement, TMAdListener listener) {
    }
}
