// Stand-in for the ad SDK's InterstitialAd (no ad service here): an ad with a unit id loads at once,
// one without fails as an invalid request, and a shown ad is closed at once, as if the user closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {

    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener adListener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (TextUtils.isEmpty(adUnitId)) {
            adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdClosed();
        }
    }
}
