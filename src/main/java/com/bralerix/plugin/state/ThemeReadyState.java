/*
 * Ready state for theme packs. Its action shows a loaded ad, or else opens the keyboard with
 * from_third_theme set.
 */
package com.bralerix.plugin.state;

import android.content.Context;

public class ThemeReadyState extends ReadyState {

    private static final String FROMTHIRD = "from_third_theme";

    public ThemeReadyState(String imePkgName) {
        super(imePkgName);
    }

    @Override
    public void action(Context context) {
        showAdOrStartKeyboard(context, FROMTHIRD);
    }
}
