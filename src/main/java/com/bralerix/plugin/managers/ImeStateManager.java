/*
 * Works out the next step the user must take with a companion keyboard app and returns a State
 * object for it. setKeyboardInfos stores and sorts the candidate list, and getState walks it: no
 * list gives EmptyState, no installed candidate gives NotInstalledState, an outdated build gives
 * LowVersionState, a keyboard that is not the default input method gives InactiveState, and
 * otherwise a ready state. All callers share one lazily created instance, so the list set by one
 * caller is seen by all.
 */
package com.bralerix.plugin.managers;

import android.content.Context;

import com.bralerix.plugin.configs.ImeVersionConfig;
import com.bralerix.plugin.models.KeyboardInfo;
import com.bralerix.plugin.state.EmojiReadyState;
import com.bralerix.plugin.state.EmptyState;
import com.bralerix.plugin.state.InactiveState;
import com.bralerix.plugin.state.LowVersionState;
import com.bralerix.plugin.state.NotInstalledState;
import com.bralerix.plugin.state.SoundReadyState;
import com.bralerix.plugin.state.State;
import com.bralerix.plugin.state.StickerReadyState;
import com.bralerix.plugin.state.ThemeReadyState;
import com.bralerix.plugin.utils.AppUtils;

import java.util.Collections;
import java.util.List;

public class ImeStateManager {

    /**
     * Built on the first getInstance call, which is synchronized so that concurrent first calls
     * create only one instance.
     */
    private static ImeStateManager sInstance;

    private List<KeyboardInfo> keyboardInfos;

    public static synchronized ImeStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImeStateManager();
        }

        return sInstance;
    }

    private ImeStateManager() {
    }

    /**
     * Keeps the caller's list itself and sorts it in place by KeyboardInfo's natural ordering.
     * That order decides which installed keyboard getState picks and which package
     * NotInstalledState names; null is kept and makes getState return EmptyState.
     */
    public void setKeyboardInfos(List<KeyboardInfo> keyboardInfos) {
        this.keyboardInfos = keyboardInfos;
        if (this.keyboardInfos != null) {
            Collections.sort(this.keyboardInfos);
        }
    }

    public State getState(Context context) {
        if (keyboardInfos == null || keyboardInfos.size() == 0) {
            return new EmptyState(null);
        }
        String ikeyboardPkgName = null;
        for (KeyboardInfo keyboardInfo : keyboardInfos) {
            if (AppUtils.isPackageInstalled(context, keyboardInfo.packageName)) {
                // The literal never starts with "theme", so this test only skips the one excluded
                // package name.
                if ("sound_guitar_ikey".startsWith("theme")
                        || !keyboardInfo.packageName.equals("com.ikeyboard.theme.petal")) {
                    ikeyboardPkgName = keyboardInfo.packageName;
                    break;
                }
            }
        }

        if (ikeyboardPkgName == null) {
            // No candidate is installed, so this names the first one in sorted order.
            return new NotInstalledState(keyboardInfos.get(0).packageName);
        }

        int versionCode = AppUtils.getPackageVersion(context, ikeyboardPkgName);
        int supportVersionCode = ImeVersionConfig.getSupportVersion(ikeyboardPkgName);
        if (versionCode < supportVersionCode) {
            return new LowVersionState(ikeyboardPkgName);
        }

        boolean isImeActivated = AppUtils.isImeActivated(context, ikeyboardPkgName);

        if (!isImeActivated) {
            return new InactiveState(ikeyboardPkgName);
        } else if ("sound_guitar_ikey".startsWith("theme")) {
            return new ThemeReadyState(ikeyboardPkgName);
        } else if ("sound_guitar_ikey".startsWith("emoji")) {
            return new EmojiReadyState(ikeyboardPkgName);
        } else if ("sound_guitar_ikey".startsWith("sticker")) {
            return new StickerReadyState(ikeyboardPkgName);
        } else if ("sound_guitar_ikey".startsWith("sound")) {
            return new SoundReadyState(ikeyboardPkgName);
        } else {
            return new EmptyState(null);
        }
    }

}
