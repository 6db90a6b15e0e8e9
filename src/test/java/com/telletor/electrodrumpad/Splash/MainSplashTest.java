/*
 * Robolectric tests that drive the start-menu activity ARY_MainSplash and the screens it opens.
 * They check which ad view it shows, the activities and links its buttons launch, its back-press
 * handling, and ARY_Thank's timed close. Any stored ad fields, exit_json or offline state is set
 * before start(), because the tests expect the activity to read them while it is being set up.
 * Each check reads the intent of its own click from the shadow's started-activity queue. The
 * Picasso singleton is cleared after every test.
 */
package com.telletor.electrodrumpad.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telletor.electrodrumpad.HomeActivity;
import com.telletor.electrodrumpad.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainSplashTest {
    @After
    public void resetPicasso() throws Exception {
        clearPicasso();
    }

    /** Picasso's singleton would outlive the test's app. */
    static void clearPicasso() throws Exception {
        // Reflection on the private static field; the null receiver at 50 is allowed because the
        // field is static. A renamed field makes this throw NoSuchFieldException, which fails the
        // test.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    static void setOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes connectivity checks report offline for the rest of the test,
        // including for activities started later in it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /**
     * The ad fields are stored under the keys appname, applogourl and appurl; the first test shows
     * the custom ad only when all three are set and the device is online.
     */
    static void storeAd(String name, String logo, String url) {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("appname", name);
        prefs.putString("applogourl", logo);
        prefs.putString("appurl", url);
    }

    static ARY_MainSplash start() {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers exist on return.
        return Robolectric.buildActivity(ARY_MainSplash.class).setup().get();
    }

    static String opened(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, and this throws
        // NullPointerException when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void customAdShowsOnlyOnlineWithAllThreeStored() {
        // The checks at 81 and 83 expect the bundled drawables ary_logo_128 and ary_banner in the
        // image views, not an image from the stored logo URL.
        storeAd("Beat Maker", "http://localhost:1/logo.png", "market://details?id=com.example.beat");
        ARY_MainSplash menu = start();
        assertEquals(View.VISIBLE, menu.customAdsContainer.getVisibility());
        assertEquals(View.GONE, menu.bannerContainer.getVisibility());
        assertEquals("Beat Maker", ((TextView) menu.findViewById(R.id.tvAppNameAds)).getText().toString());
        assertEquals(R.drawable.ary_logo_128, shadowOf(((ImageView) menu.findViewById(R.id.ivLogoAds))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ary_banner, shadowOf(((ImageView) menu.findViewById(R.id.ivBannerAds))
                .getDrawable()).getCreatedFromResId());
        menu.findViewById(R.id.btnInstallAds).performClick();
        assertEquals("market://details?id=com.example.beat", opened(menu));
        // The install click also requests read and then write storage permission; list equality
        // makes the order part of the check.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions));

        // An empty logo counts as missing, so the plain banner shows instead of the custom ad.
        storeAd("Beat Maker", "", "market://details?id=com.example.beat");
        menu = start();
        assertEquals(View.GONE, menu.customAdsContainer.getVisibility());
        assertEquals(View.VISIBLE, menu.bannerContainer.getVisibility());

        // All three fields are stored again and only the network changes, so being offline alone
        // brings the banner back.
        storeAd("Beat Maker", "http://localhost:1/logo.png", "market://details?id=com.example.beat");
        setOffline();
        menu = start();
        assertEquals(View.GONE, menu.customAdsContainer.getVisibility());
        assertEquals(View.VISIBLE, menu.bannerContainer.getVisibility());
    }

    /** Clicks the shown view whose text holds word, as a user would. */
    public static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<View>();
        // The match is a case-insensitive "contains" on the text. The first match in tree order is
        // clicked, and get(0) throws if no shown view matches.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void buttonsOpenTheirScreensAndLinks() throws Exception {
        ARY_MainSplash menu = start();
        click(menu, "Play");
        assertEquals(HomeActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        click(menu, "Privacy Policy");
        Intent privacy = shadowOf(menu).getNextStartedActivity();
        assertEquals(ARY_WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The captured intent is replayed into a new web activity to see which URL it loads.
        ARY_WebActivity web = Robolectric.buildActivity(ARY_WebActivity.class, privacy).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(new String(web.getAssets().open("privacy_policy.html").readAllBytes())
                .contains("music"));

        click(menu, "More Apps");
        assertTrue(opened(menu).startsWith("https://play.google.com/store/apps/developer?id="));

        click(menu, "Share");
        // Share sends a chooser that wraps the real intent under EXTRA_INTENT; the link is in that
        // inner intent's EXTRA_TEXT and is also copied to the clipboard.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String link = "https://play.google.com/store/apps/details?id=com.telletor.electrodrumpad&hl=en";
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(menu, "Rate Us");
        assertEquals("market://details?id=com.telletor.electrodrumpad", opened(menu));
        // Emptying the queue keeps an earlier intent from spoiling the null check at 143.
        shadowOf(menu).clearNextStartedActivities();
        setOffline();
        click(menu, "Rate Us");
        assertEquals("Please Check Your Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void backExitsOnSecondPressOfflineWithoutListElseOpensExitScreen() {
        setOffline();
        ARY_MainSplash menu = start();
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // Waiting 2100 ms lets the first press expire, so press two only warns again; press three
        // comes straight after it and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());

        // Even an empty user list in exit_json makes back open ARY_BackSplash, although the
        // network is still off from 148.
        AppPreferences.getInstance(menu).putString("exit_json", "{\"user\":[]}");
        menu = start();
        menu.onBackPressed();
        assertEquals(ARY_BackSplash.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void thankScreenClosesTheAppsScreens() {
        ARY_Thank thank = Robolectric.buildActivity(ARY_Thank.class).setup().get();
        assertFalse(thank.isFinishing());
        // Two seconds of main-looper time are enough for the thank screen to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thank.isFinishing());
    }
}
