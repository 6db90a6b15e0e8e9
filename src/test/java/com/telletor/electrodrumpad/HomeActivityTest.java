/*
 * Covers HomeActivity end to end under Robolectric. A drag on a drum must pass 60% of the drum's
 * height before it shows the hit image and plays its sound, once per stroke. Drum.resolveImage is
 * also checked alone at the exact boundary. A song is added to the media store, picked in
 * SongPickerActivity, returned to the home screen, then played and stopped. Play without a song
 * must toast, and Drum Pad must open the pad screen.
 */
package com.telletor.electrodrumpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.telletor.electrodrumpad.Drums.Drum;
import com.telletor.electrodrumpad.Drums.SongPickerActivity;
import com.telletor.electrodrumpad.Splash.MainSplashTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void dragDownPastSixtyPercentHitsTheDrumOnce() {
        HomeActivity home = start();
        // drums[0] carries the tom sound loaded in onCreate.
        Drum drum = home.drums[0];
        int height = drum.getHeight();
        DrumDemoActivityTest.touch(drum, MotionEvent.ACTION_DOWN, 10);
        // Half the height below the press stays under the 60% line, so the image stays idle and no
        // sound plays.
        DrumDemoActivityTest.touch(drum, MotionEvent.ACTION_MOVE, 10 + height * 0.5f);
        assertEquals(R.drawable.drum_idle, DrumDemoActivityTest.image(drum));
        assertFalse(shadowOf(home.soundPool).wasResourcePlayed(R.raw.tom_medium));

        // 70% crosses the line and plays once. The move on to 80% keeps the hit state, so the
        // playback count stays 1.
        DrumDemoActivityTest.touch(drum, MotionEvent.ACTION_MOVE, 10 + height * 0.7f);
        DrumDemoActivityTest.touch(drum, MotionEvent.ACTION_MOVE, 10 + height * 0.8f);
        assertEquals(R.drawable.drum_hit, DrumDemoActivityTest.image(drum));
        assertEquals(1, shadowOf(home.soundPool).getResourcePlaybacks(R.raw.tom_medium).size());

        DrumDemoActivityTest.touch(drum, MotionEvent.ACTION_UP, 10 + height * 0.8f);
        assertEquals(R.drawable.drum_idle, DrumDemoActivityTest.image(drum));
        // The third drum reuses the first drum's height, so the move reaches 100% of the third
        // drum only if both drums are the same size.
        DrumDemoActivityTest.touch(home.drums[2], MotionEvent.ACTION_DOWN, 0);
        DrumDemoActivityTest.touch(home.drums[2], MotionEvent.ACTION_MOVE, height);
        assertTrue(shadowOf(home.soundPool).wasResourcePlayed(R.raw.clap));
    }

    @Test
    public void resolveImageHitsPastSixtyPercentOfThreshold() {
        // A Drum built from an attribute set alone, naming its two images as drawables, lets
        // resolveImage be tested without a layout.
        Drum drum = new Drum(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.idleImage, "@drawable/drum_idle")
                .addAttribute(R.attr.hitImage, "@drawable/drum_hit").build());
        drum.originY = 20;
        drum.hitThreshold = 100;
        // With origin 20 and threshold 100, y 80 is 60 below, exactly 60%, and stays idle. y 81 is
        // 61 below and hits, so the hit needs strictly more than 60%.
        assertEquals(R.drawable.drum_idle, drum.resolveImage(80));
        assertEquals(0, drum.hitState);
        assertEquals(R.drawable.drum_hit, drum.resolveImage(81));
        assertEquals(1, drum.hitState);
        // Moving back above the origin gives the idle image again.
        assertEquals(R.drawable.drum_idle, drum.resolveImage(10));

        Drum noHit = new Drum(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.idleImage, "@drawable/drum_idle").build());
        noHit.hitThreshold = 100;
        // Without a hitImage attribute, a drag far past the threshold still shows the idle image
        // and leaves hitState at 0.
        assertEquals(R.drawable.drum_idle, noHit.resolveImage(500));
        assertEquals(0, noHit.hitState);
    }

    /**
     * Inserts one audio row into Robolectric's media store; isMusic 0 marks a row that is not
     * music.
     */
    static void addAudio(String title, String artist, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.DURATION, 5000);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void pickedSongPlaysAndStops() {
        addAudio("First Beat", "Ann", 1);
        addAudio("Second Beat", "Bob", 1);
        addAudio("Ringtone", "Phone", 0);
        HomeActivity home = start();
        MainSplashTest.click(home, "Select Song");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        SongPickerActivity picker = Robolectric.buildActivity(SongPickerActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.song_list_view);
        // Two of the three rows are music, so the list must show 2 and leave out the ringtone.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Second Beat", ((TextView) row.findViewById(R.id.song_title)).getText().toString());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.song_artist)).getText().toString());

        // Clicking row 1 must toast, finish the picker, and return that song's path under the
        // "song_uri" extra that HomeActivity reads.
        list.performItemClick(row, 1, 1);
        assertEquals("Song is Loaded,Please Press a Play Button", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        String path = result.getStringExtra("song_uri");
        assertEquals(picker.songAdapter.songs.get(1).path, path);
        // The picker's result is handed to the home activity by hand through its shadow.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, result);

        // The shadow player needs media info registered for the path, here 5000 ms long, before
        // prepare can succeed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MainSplashTest.click(home, "Play");
        MediaPlayer player = home.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        // A second Play tap stops and releases the player, which the shadow reports as END, and
        // clears the field.
        MainSplashTest.click(home, "Play");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(home.mediaPlayer);
    }

    @Test
    public void playWithoutSongAsksForOneAndDrumPadOpensPads() {
        HomeActivity home = start();
        MainSplashTest.click(home, "Play");
        assertEquals("Please select a song first", ShadowToast.getTextOfLatestToast());
        assertNull(home.mediaPlayer);

        MainSplashTest.click(home, "Drum Pad");
        assertEquals(DrumDemoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
