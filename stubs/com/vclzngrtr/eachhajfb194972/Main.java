// Stand-in for the Airpush ad SDK's ad manager, which can't be had here: there is no ad network,
// so no ad is ever loaded or shown.
package com.vclzngrtr.eachhajfb194972;

import android.app.Activity;

public class Main {

    public Main(Activity activity) {
    }

    public void startInterstitialAd(AdConfig.AdType adType) {
    }

    public void start360BannerAd(Activity activity) {
    }

    public void showCachedAd(AdConfig.AdType adType) {
    }
}
