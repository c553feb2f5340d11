/*
 * Opens the store page of the package last given to any State constructor, so a too-old keyboard
 * can be updated.
 */
package com.bralerix.plugin.state;

import android.content.Context;

import com.bralerix.plugin.utils.AppUtils;

// The keyboard's store page, to update it.
public class LowVersionState extends State {

    public LowVersionState(String imePkgName) {
        super(imePkgName);
    }

    @Override
    public void action(Context context) {
        AppUtils.gotoGooglePlay(context, pkgName);
    }
}
