/*
 * Robolectric tests for the settings screen against a local ad service. Each test starts a new
 * service from a JSON data file and publishes its address in the ads.service.url system property
 * before building the screen. The tests then check the store links, the ad grid, the per-placement
 * ad lists, offline behaviour, fonts and the connection check. Ad replies arrive off the main
 * thread, so waitFor advances both looper time and real time.
 */
package photo.app.iwasp.lock.MitUtils.AdsGridServiceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adservice.AdService;
import photo.app.iwasp.lock.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AdService adService;

    @Before
    public void startAdService() throws Exception {
        adService = new AdService(0, Path.of("stubs/adservice/data/ads.json"));
        System.setProperty("ads.service.url", adService.baseUrl());
    }

    @After
    public void stopAdService() {
        // Stopped after each test, so the next test gets a new service with an empty record of
        // posts.
        adService.stop();
    }

    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 milliseconds, about 5 seconds in all. Each round advances the
        // main looper and sleeps the same real time, so background replies and the callbacks they
        // post both get to run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String opened(Activity screen) {
        // Takes the next recorded started intent off the queue, so each call checks only the click
        // just made.
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    private long count(String endpoint) {
        // The space after the name keeps one endpoint from counting posts to another endpoint
        // whose name starts with it.
        return adService.posts().stream().filter(post -> post.startsWith(endpoint + " ")).count();
    }

    @Test
    public void settingsRowsOpenTheirPagesAndBackCloses() {
        SettingsActivity screen = start();
        screen.findViewById(R.id.btn_ratenowST).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=photo.app.iwasp.lock", opened(screen));
        screen.findViewById(R.id.btn_moreappsST).performClick();
        assertEquals(screen.getString(R.string.more_apps_url), opened(screen));
        screen.findViewById(R.id.text_privacy).performClick();
        assertEquals(screen.getString(R.string.privacy_policy_url), opened(screen));
        screen.findViewById(R.id.btn_Back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adGridShowsPlaceFourAndOpensTheTappedApp() throws Exception {
        SettingsActivity screen = start();
        GridView grid = screen.findViewById(R.id.ads_gridview);
        // Two children means this screen's ads were loaded from the service and laid out.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_adsview_setting).getVisibility());
        View first = grid.getChildAt(0);
        assertEquals("Green Notes", ((TextView) first.findViewById(R.id.txt_grid_appname)).getText().toString());
        NetworkImageView icon = first.findViewById(R.id.appicon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
        // An exact pixel colour shows that the icon decoded from the service arrived, not just any
        // bitmap.
        assertEquals(0xFF388E3C, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(8, 8));
        assertTrue(adService.posts().stream().anyMatch(
                post -> post.startsWith("display_ads ") && post.contains("package_name=photo.app.iwasp.lock&")));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.orangeclock", opened(screen));
    }

    @Test
    public void eachPlaceFillsItsOwnListAndDownloadIsCountedOnce() throws Exception {
        MitGridAds ads = start().mitGridAds;
        // Waits on the exit list only, then relies on the other three lists being filled by that
        // time.
        waitFor(() -> ads.arrExitAppAdData.size() == 1);
        assertEquals(1, ads.arrMainPageAdData.size());
        assertEquals("Main Red", ads.arrMainPageAdData.get(0).getApp_name());
        assertEquals(1, ads.arrTrendingAppAdData.size());
        assertEquals("com.example.trendblue", ads.arrTrendingAppAdData.get(0).getPackage_name());
        assertEquals(2, ads.arrSettingAppAdData.size());
        assertEquals("Exit Purple", ads.arrExitAppAdData.get(0).getApp_name());

        MitGridAds again = start().mitGridAds;
        waitFor(() -> again.arrExitAppAdData.size() == 1 && count("download_app") > 0);
        // One display_ads post per start, but download_app only once across both starts.
        assertEquals(2, count("display_ads"));
        assertEquals(1, count("download_app"));
    }

    @Test
    public void nothingIsAskedForOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SettingsActivity screen = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 300 milliseconds of looper time and real time give any request that was sent time to
        // reach the service before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adService.posts().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_adsview_setting).getVisibility());
    }

    @Test
    public void styledTextViewsLoadTheFontAndPrivacyIsUnderlined() throws Exception {
        SettingsActivity screen = start();
        TextView privacy = screen.findViewById(R.id.text_privacy);
        // The cast itself requires styled text; a plain string would fail here before the span
        // count is checked.
        Spanned text = (Spanned) privacy.getText();
        assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
        assertNotEquals(Typeface.DEFAULT, privacy.getTypeface());
        GridView grid = screen.findViewById(R.id.ads_gridview);
        waitFor(() -> grid.getChildCount() == 2);
        TextView name = grid.getChildAt(0).findViewById(R.id.txt_grid_appname);
        assertTrue(name instanceof AdsTextFont);
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());
    }

    @Test
    public void connectionDetectorAnswersForTheNetwork() {
        Activity screen = start();
        // Robolectric's default network is connected, so the first check answers true.
        assertTrue(new ConnectionDetector(screen).isConnectingToInternet());

        ConnectivityManager networks = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : networks.getAllNetworkInfo()) {
            // Marks every known network type disconnected, so none of them can count as connected.
            shadowOf(networks).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(new ConnectionDetector(screen).isConnectingToInternet());
        // Idles the main looper so any queued toast is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
