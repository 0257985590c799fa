package com.tapdaq.sdk.adnetworks;

/**
 * Stand-in for the Tapdaq native ad options: holds no settings.
 */
public class TDMediatedNativeAdOptions {
}
