/*
 * Walks the app's launch path and prints what it finds rather than asserting. It builds the splash
 * activity and advances the main looper's clock by five seconds so delayed posts fire. It then
 * builds the activity the splash started, from that same intent, and prints the text of every
 * visible button on its screen. A broken launch shows only as an exception.
 */
package com.telletor.electrodrumpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.telletor.electrodrumpad.Splash.ARY_Splash;

/**
 * Starts the app as the launcher does, under Robolectric: the splash, its 5 s, and the screen it
 * opens. Run it with `mvn -q test -Dtest=AppStart`; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(ARY_Splash.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This is null if the splash started nothing within the five seconds, and the next line
        // then throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("After the splash " + screen.getSimpleName() + " opened; its buttons:");
        printButtons(opened.getWindow().getDecorView());
    }

    private static void printButtons(View view) {
        // Every ViewGroup is searched recursively. A visible Button is printed, and views inside a
        // Button are not searched.
        if (view instanceof Button && view.isShown()) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
