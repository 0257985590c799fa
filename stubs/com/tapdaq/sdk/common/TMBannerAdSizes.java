package com.tapdaq.sdk.common;

/**
 * Stand-in for the Tapdaq banner sizes: only the standard size is used.
 */
public enum TMBannerAdSizes {
    STANDARD
}
