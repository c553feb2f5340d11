/*
 * Drives ImeStateManager.getState through its states by faking installed packages and the default
 * input method under Robolectric, then runs each state's action and checks the started intent. It
 * also covers AdmobUtils broadcasts and the AppUtils helpers. The manager, the ad map and State's
 * package field are static and outlive a test, so @Before resets the list and the ad each time.
 */
package com.bralerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.bralerix.plugin.managers.ImeStateManager;
import com.bralerix.plugin.models.KeyboardInfo;
import com.bralerix.plugin.state.EmptyState;
import com.bralerix.plugin.state.InactiveState;
import com.bralerix.plugin.state.LowVersionState;
import com.bralerix.plugin.state.NotInstalledState;
import com.bralerix.plugin.state.SoundReadyState;
import com.bralerix.plugin.state.State;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundPackTest {

    private static final String KEYBOARD = "com.bralerix.ikeyboard";
    private static final String PETAL = "com.ikeyboard.theme.petal";
    private static final String NAVIGATION = "com.bralerix.ikeyboarduirestruct.NavigationActivity";

    private final Application app = RuntimeEnvironment.getApplication();
    private final String unitId = app.getString(R.string.banner_ad_unit_id_interstitial);
    private final List<String> adActions = new ArrayList<>();

    @Before
    public void listKeyboardsWithoutAd() {
        // Drops any ad an earlier test loaded for this unit, so ready states open the keyboard at
        // once unless a test loads an ad itself.
        AdmobUtils.release(unitId);
        // PETAL comes first in the list but has priority 1. The tests that expect KEYBOARD's pages
        // therefore show that the priority-0 entry is the one judged, not the list head.
        ImeStateManager.getInstance().setKeyboardInfos(new ArrayList<>(List.of(new KeyboardInfo(PETAL, 1), new KeyboardInfo(KEYBOARD, 0))));
        IntentFilter filter = new IntentFilter(AdmobUtils.ACTION_AD_LOADED);
        filter.addAction(AdmobUtils.ACTION_AD_FAILED_TO_LOAD);
        // LocalBroadcastManager delivers asynchronously on the main looper, so tests idle that
        // looper before reading adActions.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adActions.add(intent.getAction());
            }
        }, filter);
    }

    /**
     * Registers pkg with the given versionCode and the label Keyboard, which getApplicationName is
     * expected to return.
     */
    private void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Keyboard";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Lists one IME for pkg and stores its id as the default input method, which moves a current
     * keyboard from the inactive state to the ready one.
     */
    private void makeDefaultInputMethod(String pkg) {
        InputMethodInfo ime = new InputMethodInfo(pkg, pkg + ".Ime", "Keyboard", null);
        shadowOf(app.getSystemService(InputMethodManager.class)).setInputMethodInfoList(List.of(ime));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime.getId());
    }

    /**
     * Asserts the exact state class, runs its action and returns the next started activity, or
     * null when the action started none.
     */
    private Intent act(Class<? extends State> expected) {
        State state = ImeStateManager.getInstance().getState(app);
        assertEquals(expected, state.getClass());
        state.action(app);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertMarketPage(Intent intent) {
        assertEquals("market://details?id=" + KEYBOARD, intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    private static void assertKeyboardOpened(Intent intent) {
        assertEquals(new ComponentName(KEYBOARD, NAVIGATION), intent.getComponent());
        assertTrue(intent.getBooleanExtra("from_third_sound", false));
    }

    @Test
    public void noKeyboardListedDoesNothing() {
        ImeStateManager.getInstance().setKeyboardInfos(null);
        assertNull(act(EmptyState.class));
    }

    @Test
    public void missingKeyboardOpensTheFirstOnesStorePageEvenWithThePetalKeyboardInstalled() {
        assertMarketPage(act(NotInstalledState.class));
        // Even at version 9999 the petal keyboard does not replace KEYBOARD, which keeps priority
        // 0 and is still missing.
        install(PETAL, 9999);
        assertMarketPage(act(NotInstalledState.class));
    }

    @Test
    public void tooOldKeyboardOpensItsStorePage() {
        // 5399 is one below KEYBOARD's minimum of 5400 in ImeVersionConfig, while 5400 itself
        // passes, as the next tests show.
        install(KEYBOARD, 5399);
        assertMarketPage(act(LowVersionState.class));
    }

    @Test
    public void keyboardThatIsNotTheDefaultOpensInputMethodSettings() {
        install(KEYBOARD, 5400);
        Intent intent = act(InactiveState.class);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, intent.getAction());
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs to
        // start an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void readyKeyboardOpensAtOnceWithoutAd() {
        install(KEYBOARD, 5400);
        makeDefaultInputMethod(KEYBOARD);
        // With no ad loaded, the action opens NavigationActivity at once with from_third_sound
        // true.
        assertKeyboardOpened(act(SoundReadyState.class));
    }

    @Test
    public void readyKeyboardOpensWhenTheShownAdClosesAndTheAdReloads() {
        install(KEYBOARD, 5400);
        makeDefaultInputMethod(KEYBOARD);
        AdmobUtils.init(app, unitId, true);
        AdmobUtils.requestNewInterstitial(unitId);
        // The non-empty unit id loads the ad at once, so the action shows it. Showing closes it
        // synchronously, and the keyboard is expected open right after.
        assertKeyboardOpened(act(SoundReadyState.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Two loaded broadcasts are expected: one for the first request and one for the reload
        // after the ad closed.
        assertEquals(List.of(AdmobUtils.ACTION_AD_LOADED, AdmobUtils.ACTION_AD_LOADED), adActions);
    }

    @Test
    public void adsLoadAndShowAndAnAdWithoutUnitIdFails() {
        // An empty unit id makes loadAd report an invalid request, so this loop yields one load
        // and one failure, in request order.
        for (String id : new String[] {"unit-1", ""}) {
            AdmobUtils.init(app, id, true);
            AdmobUtils.requestNewInterstitial(id);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AdmobUtils.ACTION_AD_LOADED, AdmobUtils.ACTION_AD_FAILED_TO_LOAD), adActions);
        assertTrue(AdmobUtils.show("unit-1"));
    }

    @Test
    public void storePageFallsBackToTheBrowser() {
        String url = "https://example.org/details?id=" + KEYBOARD;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        // With activity checking on, starting an intent that no activity resolves throws. Only the
        // browser is registered, for this URL alone.
        shadowOf(app).checkActivities(true);
        AppUtils.startGooglePlayOrByBrowser(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The expected fallback is a plain ACTION_VIEW intent for the URL with no explicit
        // component.
        assertNull(intent.getComponent());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void packageQuestionsAnswerForInstalledAndMissingApps() {
        install(KEYBOARD, 5400);
        assertEquals("Keyboard", AppUtils.getApplicationName(app, KEYBOARD));
        assertEquals(5400, AppUtils.getPackageVersion(app, KEYBOARD));
        assertNull(AppUtils.getApplicationName(app, PETAL));
        // A package that is not installed gives a null name and version 0.
        assertEquals(0, AppUtils.getPackageVersion(app, PETAL));
    }

    @Test
    public void noMarketShowsAToast() {
        // No store activity resolves the market intent here, so gotoGooglePlay is expected to show
        // the no_market toast.
        shadowOf(app).checkActivities(true);
        AppUtils.gotoGooglePlay(app, KEYBOARD);
        assertEquals(app.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyboardWithoutNavigationActivityOpensByItsLaunchIntent() {
        install(KEYBOARD, 5400);
        ComponentName launcher = new ComponentName(KEYBOARD, KEYBOARD + ".Launcher");
        // Only a MAIN/LAUNCHER activity is registered, and NavigationActivity is absent, so an
        // explicit start of it cannot resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        shadowOf(app).checkActivities(true);
        // The constructor sets State's static package field, which the static startKeyboard reads.
        // Without this line the package of an earlier state would be used.
        new SoundReadyState(KEYBOARD);
        SoundReadyState.startKeyboard(app);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
