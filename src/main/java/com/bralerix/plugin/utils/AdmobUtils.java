/*
 * Keeps one interstitial ad object per ad unit id in a shared static map, and wraps creating,
 * loading, showing and removing them. init must run for a unit before requestNewInterstitial
 * (which starts the load) or show can find it. Its listener reports load results as local
 * broadcasts, and when the ad closes it loads the next ad and may open the keyboard.
 */
package com.bralerix.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bralerix.plugin.R;

import java.util.HashMap;
import java.util.Map;

public class AdmobUtils {


    public static final String ACTION_AD_FAILED_TO_LOAD = "ad_failed_to_load";
    public static final String ACTION_AD_LOADED = "ad_loaded";

    /**
     * Keyed by ad unit id; an entry stays until release, and a lookup for an unknown id returns
     * null.
     */
    public static Map<String, InterstitialAd> interstitialAdMap = new HashMap<>();

    public static void init(final Context context, final String ad_unit_id, final boolean isBroadCast) {
        if (context == null) {
            return;
        }
        InterstitialAd interstitialAd;
        // Reusing an existing ad keeps its loaded state, but the listener below is set again on
        // each call, so the latest init's context and broadcast flag apply.
        if (!interstitialAdMap.containsKey(ad_unit_id)) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(ad_unit_id);
            interstitialAdMap.put(ad_unit_id, interstitialAd);
        } else {
            interstitialAd = interstitialAdMap.get(ad_unit_id);
        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isBroadCast) {
                    broadcast(context, ACTION_AD_LOADED);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (isBroadCast) {
                    broadcast(context, ACTION_AD_FAILED_TO_LOAD);
                }
            }

            @Override
            public void onAdClosed() {
                AdmobUtils.requestNewInterstitial(ad_unit_id);
                // "sound" never equals "theme", so only the unit id from
                // banner_ad_unit_id_interstitial opens the keyboard after the ad closes.
                if (!"sound".equals("theme")
                        && ad_unit_id.equals(context.getString(R.string.banner_ad_unit_id_interstitial))) {
                    AppUtils.startKeyboard(context);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    public static void requestNewInterstitial(String ad_unit_id) {
        InterstitialAd interstitialAd = interstitialAdMap.get(ad_unit_id);
        if (interstitialAd != null) {
            // Skips the request while an ad is loaded and not yet shown, so repeated calls don't
            // replace it.
            if (!interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Returns true only when a loaded ad was shown, so callers can fall back on false.
     */
    public static boolean show(String ad_unit_id) {
        InterstitialAd interstitialAd = interstitialAdMap.get(ad_unit_id);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    public static void show(InterstitialAd interstitialAd) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Removes only the map entry; the next init for this id builds a new ad object.
     */
    public static void release(String ad_unit_id) {
        InterstitialAd interstitialAd = interstitialAdMap.get(ad_unit_id);
        if (interstitialAd != null) {
            interstitialAdMap.remove(ad_unit_id);
        }
    }

    private static void broadcast(Context context, String action) {
        // Local broadcasts reach receivers in this app's process only.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(new Intent(action));
    }
}
