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
public class CookieHelperTest {
    static HttpURLConnection connect(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        a_2.a(connection, url);
        return connection;
    }

    @Test
    public void storedCookiesGoOutAsOneCookieHeaderForTheirHost() throws Exception {
        a_2.a = null;
        assertNull(connect("http://example.test/path").getRequestProperty("Cookie"));

        a_2.a(RuntimeEnvironment.getApplication());
        a_2.a().put(URI.create("http://example.test/"),
                Collections.singletonMap("Set-Cookie", Arrays.asList("a=1", "b=2")));
        assertEquals("a=1; b=2", connect("http://example.test/path").getRequestProperty("Cookie"));
        assertNull(connect("http://other.test/path").getRequestProperty("Cookie"));
    }

    static a_2 media(String type, String url, int width, int height) {
        a_2 file = new a_2();
        file.d(type);
        file.a(url);
        file.b(Integer.valueOf(width));
        file.c(Integer.valueOf(height));
        return file;
    }

    @Test
    public void mediaFileIsUsableWithTypeUrlAndSizesFromOneTo4999() {
        assertTrue(media("video/mp4", "http://example.test/v.mp4", 1, 4999).g());
        assertFalse(media(null, "http://example.test/v.mp4", 640, 480).g());
        assertFalse(media("video/mp4", "", 640, 480).g());
        assertFalse(media("video/mp4", "http://example.test/v.mp4", 0, 480).g());
        assertFalse(media("video/mp4", "http://example.test/v.mp4", 640, 5000).g());
        assertFalse(new a_2().g());
        assertTrue(media("video/mp4", "http://example.test/v.mp4", 640, 480).toString()
                .contains("url=http://example.test/v.mp4, id=null, delivery=null, type=video/mp4"));
    }
}
