/*
 * Drives DrumDemoActivity with real touch events. While the sound switch reads OFF, pads must stay
 * silent and unlit. When it reads ON, each pad must play its own sound and light only its own
 * strip, and the vertical volume bar must set the music stream volume from the touch height. The
 * touch and image helpers are also used by HomeActivityTest.
 */
package com.telletor.electrodrumpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrumDemoActivityTest {
    static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event at x 5 and the given y, with no meta state, and with down
        // and event time both set to now.
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the pool once dispatch is done.
        event.recycle();
    }

    static int image(ImageView view) {
        // Reads, through the Robolectric shadow, the drawable resource id the ImageView was last
        // set from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void padsPlayAndLightOnlyWhileSoundIsOn() {
        DrumDemoActivity pad = Robolectric.buildActivity(DrumDemoActivity.class).setup().get();
        // Sound starts OFF, so the first touch must play nothing and leave the first strip grey.
        assertEquals("OFF", pad.txtonoff.getText().toString());
        touch(pad.drumPad1, MotionEvent.ACTION_DOWN, 5);
        assertFalse(shadowOf(pad.soundPool).wasResourcePlayed(R.raw.crash01));
        assertEquals(pad.getColor(R.color.grey), ((ColorDrawable) pad.view1.getBackground()).getColor());

        pad.volumsound.performClick();
        assertEquals("ON", pad.txtonoff.getText().toString());
        assertEquals(pad.getColor(R.color.volumnon), pad.txtonoff.getCurrentTextColor());

        touch(pad.drumPad3, MotionEvent.ACTION_DOWN, 5);
        // Once ON, pad 3 plays its own sound and lights only strip 3; every other strip stays
        // grey.
        assertTrue(shadowOf(pad.soundPool).wasResourcePlayed(R.raw.rim_shot));
        assertEquals(R.drawable.l_bg, shadowOf(pad.view3.getBackground()).getCreatedFromResId());
        for (View strip : new View[] {pad.view1, pad.view2, pad.view4, pad.view5, pad.view6, pad.view7, pad.view8}) {
            assertEquals(pad.getColor(R.color.grey), ((ColorDrawable) strip.getBackground()).getColor());
        }
        // Two taps in a row on pad 3 show rimpal and then rimpal1.
        assertEquals(R.drawable.rimpal, image(pad.drumPad3));
        touch(pad.drumPad3, MotionEvent.ACTION_DOWN, 5);
        assertEquals(R.drawable.rimpal1, image(pad.drumPad3));

        touch(pad.drumPad8, MotionEvent.ACTION_DOWN, 5);
        assertTrue(shadowOf(pad.soundPool).wasResourcePlayed(R.raw.tom_medium));
        assertEquals(R.drawable.l_bg, shadowOf(pad.view8.getBackground()).getCreatedFromResId());

        pad.volumsound.performClick();
        assertEquals("OFF", pad.txtonoff.getText().toString());
        assertEquals(pad.getColor(R.color.volumnoff), pad.txtonoff.getCurrentTextColor());
    }

    @Test
    public void volumeSliderSetsMusicVolumeByHeight() {
        DrumDemoActivity pad = Robolectric.buildActivity(DrumDemoActivity.class).setup().get();
        AudioManager audio = (AudioManager) pad.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int height = pad.volumesb.getHeight();
        assertTrue(height > 0);

        // 2% from the top gives near full volume and 98% gives near zero, because the bar counts
        // up from the bottom.
        touch(pad.volumesb, MotionEvent.ACTION_DOWN, height * 0.02f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) >= max - 1);
        touch(pad.volumesb, MotionEvent.ACTION_MOVE, height * 0.98f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) <= 1);
        touch(pad.volumesb, MotionEvent.ACTION_UP, height * 0.5f);
        // The middle of the bar gives about half of max, with a tolerance of one step for
        // rounding.
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
    }
}
