/*
 * Ready state for sticker packs. Its action shows a loaded ad or opens the keyboard with
 * from_third_sticker set, while the static startKeyboard never shows the ad.
 */
package com.bralerix.plugin.state;

import android.content.Context;

public class StickerReadyState extends ReadyState {

    private static final String FROMTHIRD = "from_third_sticker";

    public StickerReadyState(String imePkgName) {
        super(imePkgName);
    }

    @Override
    public void action(Context context) {
        showAdOrStartKeyboard(context, FROMTHIRD);
    }

    public static void startKeyboard(Context context) {
        startKeyboard(context, FROMTHIRD);
    }
}
