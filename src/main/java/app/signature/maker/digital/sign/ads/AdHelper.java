/*
 * Shows a Tapdaq interstitial for the "default" placement over the given activity, passing a new
 * TMAdListener as its listener.
 */
package app.signature.maker.digital.sign.ads;

import android.app.Activity;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Interstitial shown after a home button opens its screen.
 */
public class AdHelper {
    public static void showAd(Activity activity) {
        Tapdaq.getInstance().showInterstitial(activity, "default", new TMAdListener());
    }
}
