/*
 * Opens the store page of the package last given to any State constructor, so a missing keyboard
 * can be installed.
 */
package com.bralerix.plugin.state;

import android.content.Context;

import com.bralerix.plugin.utils.AppUtils;

// The keyboard's store page, to install it.
public class NotInstalledState extends State {

    public NotInstalledState(String imePkgName) {
        super(imePkgName);
    }

    @Override
    public void action(Context context) {
        AppUtils.gotoGooglePlay(context, pkgName);
    }
}
