/*
 * Helpers for checking and opening other apps. They check whether a package is present, read its
 * version and label, and test whether a keyboard is the current default input method. They also
 * open store pages or URLs with fallbacks. startKeyboard picks which ready-state class opens the
 * keyboard, and the interstitial close listener calls it.
 */
package com.bralerix.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bralerix.plugin.R;
import com.bralerix.plugin.state.EmojiReadyState;
import com.bralerix.plugin.state.SoundReadyState;
import com.bralerix.plugin.state.StickerReadyState;

import java.util.List;

public class AppUtils {

    public static boolean isForIkey() {
        // The literal ends with "ikey", so this always returns true.
        return "sound_guitar_ikey".endsWith("ikey");
    }

    public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
        try {
            // Only NameNotFoundException counts as absent; the GET_ACTIVITIES data in the result
            // is never used.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    public static int getPackageVersion(Context context, String packageName) {
        try {
            // Reads versionCode through a context created for the target package. A missing
            // package returns 0, so getState treats it as too old unless the supported minimum is
            // 0 or below.
            Context packageContext = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            return packageContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getApplicationName(@NonNull Context context, @NonNull String packageName) {
        final PackageManager pm = context.getPackageManager();
        String applicationName;

        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data;
            // any failure, not only a missing package, gives null.
            PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            applicationName = pm.getApplicationLabel(pInfo.applicationInfo).toString();
        } catch (Exception e) {
            applicationName = null;
        }

        return applicationName;
    }

    public static boolean isImeActivated(@NonNull Context context, @NonNull String packageName) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        String defaultImeId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        List<InputMethodInfo> inputMethodInfos = inputMethodManager.getInputMethodList();
        for (InputMethodInfo i : inputMethodInfos) {
            // Both tests must hold: the package owns an input method, and that method's id equals
            // the system's current default. A keyboard that is only enabled does not count, and a
            // null default id never matches.
            if (i.getPackageName().equals(packageName) && i.getId().equals(defaultImeId)) {
                return true;
            }
        }
        return false;
    }


    public static void gotoGooglePlay(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            // Tries the Play Store app first. If that fails, the package is cleared so any app
            // that handles market links may open it, and only then is the no_market toast shown.
            intent.setData(Uri.parse("market://details?id=" + pkg));
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                intent.setPackage(null);
                context.startActivity(intent);
            } catch (Exception e1) {
                Toast.makeText(context, context.getResources().getString(R.string.no_market), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void startGooglePlayOrByBrowser(Context ctx, String uriStr) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            // Targets the Play Store activity by explicit class name; if it can't be started, for
            // example because the app or class is missing, this falls back to a plain view of the
            // same URI.
            browserIntent.setClassName("com.android.vending",
                    "com.android.vending.AssetBrowserActivity");
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(browserIntent);
        } catch (Exception e) {
            openBrowser(ctx, uriStr);
        }
    }

    public static void openBrowser(Context ctx, String uriStr) {
        // Any failure, such as no app able to handle the URI, is swallowed silently.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void startKeyboard(Context context) {
        // These compare fixed literals, so only the "sound" branch matches and this always
        // delegates to SoundReadyState.startKeyboard.
        if ("sound".equals("emoji")) {
            EmojiReadyState.startKeyboard(context);
        } else if ("sound".equals("sound")) {
            SoundReadyState.startKeyboard(context);
        } else if ("sound".equals("sticker")) {
            StickerReadyState.startKeyboard(context);
        }
    }
}
