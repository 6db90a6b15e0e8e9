/*
 * Runs the home screen. Three Drum views each get one SoundPool sound and react to touch, and
 * buttons pick a song through SongPickerActivity, play or stop it with a MediaPlayer, and open the
 * drum pad. On a press, onTouch resets the drum's origin and threshold. On each move, the Drum's
 * resolveImage sets its hitState, and the sound plays only on the move that turns hitState from 0
 * to 1. The chosen song's path arrives through onActivityResult and is read by play.
 */
package com.telletor.electrodrumpad;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.telletor.electrodrumpad.Drums.Drum;
import com.telletor.electrodrumpad.Drums.SongPickerActivity;

import java.io.IOException;

/**
 * Home screen: three drums hit by dragging down on them, a song to play along with, and the way
 * to the drum pad.
 */
public class HomeActivity extends Activity implements View.OnTouchListener {
	public static final int PICK_SONG = 1;

	public SoundPool soundPool;
	public Drum[] drums;
	public String songPath;
	public MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Up to three sounds can play at once, one per drum, on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		drums = new Drum[] {findViewById(R.id.drum1), findViewById(R.id.drum2),
				findViewById(R.id.drum3)};
		// sounds[i] belongs to drums[i], so both arrays must keep the same length and order.
		int[] sounds = {R.raw.tom_medium, R.raw.crash01, R.raw.clap};
		for (int i = 0; i < drums.length; i++) {
			drums[i].soundId = soundPool.load(this, sounds[i], 1);
			drums[i].setImageResource(drums[i].idleImage);
			drums[i].setOnTouchListener(this);
		}
	}

	/**
	 * A drag down on a drum past 60% of its height shows its hit image and plays its sound once.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Drum drum = (Drum) v;
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				drum.originY = y;
				// The threshold is the drum's full height at press time. Since the hit comes past
				// 60% of it, a 200 px drum hits once the finger is more than 120 px below where it
				// went down.
				drum.hitThreshold = drum.getHeight();
				drum.hitState = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				int lastState = drum.hitState;
				drum.setImageResource(drum.resolveImage(y));
				// Comparing with the state before this move plays the sound once per stroke; moves
				// that keep hitState at 1 play nothing.
				if (lastState == 0 && drum.hitState == 1) {
					soundPool.play(drum.soundId, 1, 1, 1, 0, 1);
				}
				break;
			case MotionEvent.ACTION_UP:
				drum.hitState = 0;
				drum.setImageResource(drum.idleImage);
				break;
			default:
				break;
		}
		// Returning true keeps the drum receiving the MOVE and UP events of the same gesture.
		return true;
	}

	public void selectSong(View view) {
		startActivityForResult(new Intent(this, SongPickerActivity.class), PICK_SONG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_SONG && resultCode == RESULT_OK && data != null) {
			// songPath stays as it was when the picker is cancelled or returns no data, so play
			// still asks for a song if none was chosen.
			songPath = data.getStringExtra("song_uri");
		}
	}

	/** Plays the chosen song, or stops it when it is playing. */
	public void play(View view) {
		// A tap while a song plays stops and frees the player and returns, so the same button
		// plays and stops.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		if (songPath == null) {
			Toast.makeText(this, "Please select a song first", Toast.LENGTH_SHORT).show();
			return;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(songPath);
			// prepare blocks until the file is ready. A path that can't be opened or read throws
			// IOException from setDataSource or prepare, which is caught below.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			mediaPlayer.release();
			mediaPlayer = null;
			Toast.makeText(this, "This song can't be played", Toast.LENGTH_SHORT).show();
		}
	}

	public void drumPad(View view) {
		startActivity(new Intent(this, DrumDemoActivity.class));
	}

	@Override
	public void onDestroy() {
		// Frees the loaded drum sounds and any player still held.
		soundPool.release();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
