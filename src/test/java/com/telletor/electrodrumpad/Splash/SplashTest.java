/*
 * Robolectric tests for ARY_Splash's timed hand-off, run by advancing the paused main looper. At
 * 4900 ms nothing has started yet. At 5000 ms ARY_MainSplash has started and the splash is
 * finishing.
 */
package com.telletor.electrodrumpad.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashOpensStartMenuAfterFiveSeconds() {
        ARY_Splash splash = Robolectric.buildActivity(ARY_Splash.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the null at 198 only shows that
        // nothing has started by 4900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ARY_MainSplash.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void splashStillOpensStartMenuAfterAShortPause() {
        ActivityController<ARY_Splash> controller = Robolectric.buildActivity(ARY_Splash.class).setup();
        // A pause and resume right after setup must not cancel the delayed start; it still fires
        // within 5000 ms.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(ARY_MainSplash.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
