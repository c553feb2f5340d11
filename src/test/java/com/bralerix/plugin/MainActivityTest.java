/*
 * Starts MainActivity under Robolectric and checks that setup leaves the interstitial loaded. It
 * then checks that, with nothing installed, the button opens the market page of
 * com.bralerix.ikeyboard through the com.android.vending package.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bralerix.plugin.utils.AdmobUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsTheAdAndTheButtonOpensTheFirstKeyboardsStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad counts as loaded right after setup because loadAd with a non-empty unit id marks
        // it loaded synchronously.
        assertTrue(AdmobUtils.interstitialAdMap.get(activity.getString(R.string.banner_ad_unit_id_interstitial)).isLoaded());

        activity.findViewById(R.id.use_sound).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.bralerix.ikeyboard", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }
}
