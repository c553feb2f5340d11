/*
 * Handles a keyboard that is ready for emoji use: action shows a loaded interstitial ad if one
 * exists, and otherwise opens the keyboard app's navigation screen directly.
 */
package com.bralerix.plugin.state;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.utils.AdmobUtils;

public class EmojiReadyState extends ReadyState {

    private static final String FROMTHIRD = "from_third_emoji";

    public EmojiReadyState(String imePkgName) {
        super(imePkgName);
    }

    @Override
    public void action(Context context) {
        // Looks up the ad by the interstitial unit id from resources; once it is shown, opening
        // the keyboard is left to the onAdClosed listener set by AdmobUtils.init.
        InterstitialAd interstitialAd = AdmobUtils.interstitialAdMap.get(context.getString(R.string.banner_ad_unit_id_interstitial));
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            AdmobUtils.show(interstitialAd);
        } else {
            startKeyboard(context);
        }
    }

    public static void startKeyboard(Context context) {
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_MAIN);
            intent.setClassName(pkgName, "com.bralerix.ikeyboarduirestruct.NavigationActivity");
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP drops
            // activities above an existing copy of it; a failure is only printed, with no
            // fallback.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(FROMTHIRD, true);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
