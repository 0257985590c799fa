package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;

/**
 * Stand-in for the Tapdaq ad listener: callbacks do nothing by default (and the stand-in SDK
 * never calls them).
 */
public class TMAdListener {

    public void didLoad(TDMediatedNativeAd ad) {
    }
}
