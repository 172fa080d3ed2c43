// Stand-in for the Appodeal ad SDK, which can't be had here: there is no ad network, so no ad ever loads.
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {

    private Appodeal() {
    }

    public static void setBannerViewId(int bannerViewId) {
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static boolean isLoaded(int adTypes) {
        // Always false here, unlike the SDK once an ad has loaded.
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
    }
}
