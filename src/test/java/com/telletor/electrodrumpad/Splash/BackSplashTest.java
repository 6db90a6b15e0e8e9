/*
 * Runs ARY_BackSplash against a local HTTP server that serves stubs/app-list/apps.json. The
 * fetched list must fill the grid and be stored in preferences together with its fetch time. A
 * stored list must be reused at 1 hour old and fetched again at 7 hours old, but only while
 * online. A 404 or a missing server must reach onFailure with its status and body, and the
 * activity must stay open with no grid. The rate dialog's stars and its Yes and No buttons must
 * each lead where expected.
 */
package com.telletor.electrodrumpad.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telletor.electrodrumpad.R;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.AppListFetcher;
import util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BackSplashTest {
    HttpServer server;
    /**
     * Counts every request the server receives, so tests can tell whether a fetch happened.
     */
    final AtomicInteger requests = new AtomicInteger();
    String apps;
    AppPreferences prefs;

    /** Serves the app-list stand-in stubs/app-list/apps.json; other paths answer 404. */
    @Before
    public void startServer() throws Exception {
        apps = new String(Files.readAllBytes(Paths.get("stubs/app-list/apps.json")), StandardCharsets.UTF_8);
        // Binding to port 0 lets the system pick a free port on loopback. The port is read back
        // below to point AppListFetcher.url at this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path reaches this handler. Only /apps.json answers 200 with the file; anything
        // else gets 404 with a short text body.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/apps.json");
            byte[] body = (found ? apps : "no such list").getBytes(StandardCharsets.UTF_8);
            // Sends the exact byte length, so the response goes out with a fixed length before the
            // body is written.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppListFetcher.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        // A delay of 0 closes the server at once.
        server.stop(0);
        MainSplashTest.clearPicasso();
    }

    /**
     * Polls up to 100 times, 50 ms apart, idling the main looper each time so posted work runs.
     * After about 5 s it gives up and returns whatever adapter is set, possibly null.
     */
    static ListAdapter waitForGrid(ARY_BackSplash back) throws InterruptedException {
        for (int i = 0; i < 100 && back.appGrid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return back.appGrid.getAdapter();
    }

    /**
     * Writes the list and its fetch time under the keys the activity reads, with the time set
     * hoursAgo back in dd-MM-yyyy HH:mm:ss form. The L suffix makes hoursAgo * 3600_000 a long
     * multiplication, so it cannot overflow int.
     */
    void store(String json, int hoursAgo) {
        prefs.putString("exit_json", json);
        prefs.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - hoursAgo * 3600_000L)));
    }

    @Test
    public void fetchesListIntoGridAndTapOpensStorePage() throws Exception {
        ARY_BackSplash back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        ListAdapter grid = waitForGrid(back);
        // The served file lists three apps, the first named Piano Keys.
        assertEquals(3, grid.getCount());
        assertEquals("Piano Keys", ((TextView) grid.getView(0, null, back.appGrid)
                .findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(apps, prefs.getString("exit_json"));
        assertFalse(prefs.getString("time_of_get_app_EXIT").isEmpty());

        // A click at position 1, with no view passed, must open the store page of the second app.
        back.appGrid.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.guitarchords",
                shadowOf(back).getNextStartedActivity().getDataString());
    }

    @Test
    public void storedListIsFetchedAgainOnlyWhenOldAndOnline() throws Exception {
        // A one-app list with empty logo and banner, so the grid count tells it apart from the
        // three-app file.
        String one = "{\"user\":[{\"app_name\":\"Old\",\"app_package_name\":\"com.example.old\","
                + "\"app_logo\":\"\",\"app_banner\":\"\"}]}";
        store(one, 1);
        ARY_BackSplash back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        // A list stored 1 hour ago is used as it is: one cell and no request.
        assertEquals(1, waitForGrid(back).getCount());
        assertEquals(0, requests.get());

        // At 7 hours old the list is fetched again, giving three cells and one request.
        store(one, 7);
        back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        assertEquals(3, waitForGrid(back).getCount());
        assertEquals(1, requests.get());

        store(one, 7);
        // Offline, the 7-hour-old list is kept and no request is made.
        MainSplashTest.setOffline();
        back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        assertEquals(1, waitForGrid(back).getCount());
        assertEquals(1, requests.get());
    }

    @Test
    public void fetchFailuresReachOnFailureAndLeaveTheGrid() throws Exception {
        final String[] seen = new String[2];
        AppListFetcher.Callback callback = new AppListFetcher.Callback() {
            public void onSuccess(int statusCode, String responseBody) {
                seen[0] = "success";
            }

            public void onFailure(int statusCode, String responseBody) {
                seen[0] = String.valueOf(statusCode);
                seen[1] = responseBody;
            }
        };
        // Pointing the url at a path the server does not serve gives a 404 with the server's body.
        AppListFetcher.url = AppListFetcher.url.replace("apps.json", "missing.json");
        AppListFetcher.fetch(callback);
        assertEquals("404", seen[0]);
        assertEquals("no such list", seen[1]);

        // With the server stopped the connection fails, so status 0 comes back.
        server.stop(0);
        AppListFetcher.fetch(callback);
        assertEquals("0", seen[0]);

        ARY_BackSplash back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        // After the failure no adapter is ever set, so the wait runs its full course and returns
        // null.
        assertNull(waitForGrid(back));
        assertFalse(back.isFinishing());
    }

    static int image(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateDialogFillsStarsRatesAndLeaves() {
        // A list stored just now keeps the activity from fetching during this test.
        store(apps, 0);
        ARY_BackSplash back = Robolectric.buildActivity(ARY_BackSplash.class).setup().get();
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the second star fills stars 1 and 2 and empties stars 3 to 5.
        dialog.findViewById(R.id.rate_2).performClick();
        int[] expected = {R.drawable.ary_rate_dl_fill, R.drawable.ary_rate_dl_fill,
                R.drawable.ary_rate_dl_unfill, R.drawable.ary_rate_dl_unfill, R.drawable.ary_rate_dl_unfill};
        int[] stars = {R.id.rate_1, R.id.rate_2, R.id.rate_3, R.id.rate_4, R.id.rate_5};
        for (int i = 0; i < 5; i++) {
            assertEquals("star " + (i + 1), expected[i], image(dialog, stars[i]));
        }

        // Three stars thank the user and open nothing.
        dialog.findViewById(R.id.rate_3).performClick();
        assertEquals("Thank You For given Review..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(back).getNextStartedActivity());
        // Four or five stars each open the app's own store page.
        for (int star : new int[] {R.id.rate_4, R.id.rate_5}) {
            dialog.findViewById(star).performClick();
            assertEquals("market://details?id=com.telletor.electrodrumpad",
                    shadowOf(back).getNextStartedActivity().getDataString());
        }

        // Yes opens ARY_Thank without finishing this activity.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(ARY_Thank.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertFalse(back.isFinishing());

        back.onBackPressed();
        // No in a second dialog opens ARY_MainSplash and finishes this activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(ARY_MainSplash.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
