package com.tapdaq.sdk.adnetworks;

/**
 * Stand-in for a Tapdaq native ad: the stand-in SDK never creates one.
 */
public class TDMediatedNativeAd {

    private final String headline;
    private final String body;

    public TDMediatedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }
}
