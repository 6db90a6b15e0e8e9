/*
 * Checks MediaFile's two duties. addCookies must send a host's stored cookies as one Cookie
 * header, and send nothing to other hosts or before initCookies. isValid must accept only complete
 * entries with sizes inside 1 to 4999. The test runs under Robolectric to get the application
 * context the cookie store needs.
 */
package com.startapp.common.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaFileTest {
    /**
     * openConnection does not connect yet, so addCookies can still set request headers here.
     */
    static HttpURLConnection connect(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        MediaFile.addCookies(connection, url);
        return connection;
    }

    @Test
    public void storedCookiesGoOutAsOneCookieHeaderForTheirHost() throws Exception {
        // The static manager is reset first, since a manager set earlier in the same process would
        // otherwise add cookies.
        MediaFile.cookieManager = null;
        assertNull(connect("http://example.test/path").getRequestProperty("Cookie"));

        MediaFile.initCookies(RuntimeEnvironment.getApplication());
        // Two Set-Cookie values stored for the host root apply to every path on that host.
        MediaFile.getCookieManager().put(URI.create("http://example.test/"),
                Collections.singletonMap("Set-Cookie", Arrays.asList("a=1", "b=2")));
        assertEquals("a=1; b=2", connect("http://example.test/path").getRequestProperty("Cookie"));
        assertNull(connect("http://other.test/path").getRequestProperty("Cookie"));
    }

    static MediaFile media(String type, String url, int width, int height) {
        MediaFile file = new MediaFile();
        file.setType(type);
        file.setUrl(url);
        file.setWidth(Integer.valueOf(width));
        file.setHeight(Integer.valueOf(height));
        return file;
    }

    @Test
    public void mediaFileIsUsableWithTypeUrlAndSizesFromOneTo4999() {
        assertTrue(media("video/mp4", "http://example.test/v.mp4", 1, 4999).isValid());
        assertFalse(media(null, "http://example.test/v.mp4", 640, 480).isValid());
        assertFalse(media("video/mp4", "", 640, 480).isValid());
        assertFalse(media("video/mp4", "http://example.test/v.mp4", 0, 480).isValid());
        assertFalse(media("video/mp4", "http://example.test/v.mp4", 640, 5000).isValid());
        // A fresh MediaFile has every field null and fails at the empty type check.
        assertFalse(new MediaFile().isValid());
        assertTrue(media("video/mp4", "http://example.test/v.mp4", 640, 480).toString()
                .contains("url=http://example.test/v.mp4, id=null, delivery=null, type=video/mp4"));
    }
}
