/*
 * Base for the states used once the keyboard is ready. showAdOrStartKeyboard shows a loaded
 * interstitial, or else launches the keyboard's NavigationActivity with the given boolean extra
 * set to true. Both helpers are static and read the package from State's static pkgName, so the
 * most recently constructed State decides which keyboard opens.
 */
package com.bralerix.plugin.state;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.utils.AdmobUtils;

public abstract class ReadyState extends State {

    public ReadyState(String imePkgName) {
        super(imePkgName);
    }

    // Shows the interstitial when it is loaded, else opens the keyboard with the extra fromThird at once.
    static void showAdOrStartKeyboard(Context context, String fromThird) {
        InterstitialAd interstitialAd = AdmobUtils.interstitialAdMap.get(context.getString(R.string.banner_ad_unit_id_interstitial));
        // A null map entry means no ad was ever set up for this unit, so the keyboard opens at
        // once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            AdmobUtils.show(interstitialAd);
        } else {
            startKeyboard(context, fromThird);
        }
    }

    static void startKeyboard(Context context, String fromThird) {
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_MAIN);
            intent.setClassName(pkgName, "com.bralerix.ikeyboarduirestruct.NavigationActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(fromThird, true);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
