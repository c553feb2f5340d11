/*
 * Sets up the screen, loads an interstitial ad, and hands the keyboard package list to the shared
 * ImeStateManager. The use_sound button then asks the manager for the current state and runs that
 * state's action.
 */
package com.bralerix.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.bralerix.plugin.managers.ImeStateManager;
import com.bralerix.plugin.models.KeyboardInfo;
import com.bralerix.plugin.utils.AdmobUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String adUnitId = getString(R.string.banner_ad_unit_id_interstitial);
        AdmobUtils.init(this, adUnitId, false);
        AdmobUtils.requestNewInterstitial(adUnitId);

        String[] packageNames = getResources().getStringArray(R.array.keyboard_packages);
        List<KeyboardInfo> keyboardInfos = new ArrayList<>();
        // Priority is the array index, so the first package in keyboard_packages is looked for
        // first.
        for (int i = 0; i < packageNames.length; i++) {
            keyboardInfos.add(new KeyboardInfo(packageNames[i], i));
        }
        ImeStateManager.getInstance().setKeyboardInfos(keyboardInfos);

        findViewById(R.id.use_sound).setOnClickListener(view ->
                ImeStateManager.getInstance().getState(this).action(this));
    }
}
