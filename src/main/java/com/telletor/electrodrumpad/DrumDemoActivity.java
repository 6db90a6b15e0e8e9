/*
 * Runs a full-screen drum pad screen with eight image pads, each playing one preloaded sample on
 * touch-down while sound is switched on. onCreate binds the views, tags all eight pads with an
 * image resource id, syncs a vertical seek bar with the music stream volume and loads eight
 * samples into a SoundPool. onTouch reads the touched pad's tag and resets all pad images. When
 * volumeOn is 1 it also plays that pad's sample, highlights its indicator view, greys the other
 * seven and flips the pad's image and tag. A toggle button flips volumeOn, and onDestroy releases
 * the pool, so no sound can be played after it.
 */
package com.telletor.electrodrumpad;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telletor.electrodrumpad.view.VerticalSeekBar;

public class DrumDemoActivity extends Activity implements View.OnTouchListener {
	/**
	 * Created in onCreate and released in onDestroy; the sound ids below are only valid for this
	 * pool instance.
	 */
	public SoundPool soundPool;
	/**
	 * Ids returned by SoundPool.load, passed later to play; each pad maps to exactly one of these
	 * ids in onTouch.
	 */
	public int crash1SoundId, crash2SoundId, clapSoundId;
	/**
	 * Touchable pads; each carries its current image resource id as its tag, which onTouch uses to
	 * decide which image to switch to.
	 */
	public ImageView drumPad1, drumPad2, drumPad3, drumPad4, drumPad5, drumPad6, drumPad7,
	drumPad8;
	/**
	 * Its range is the music stream's 0..max volume, so a progress value can be passed straight to
	 * AudioManager.
	 */
	public VerticalSeekBar volumesb;
	public AudioManager aManager;
	/**
	 * Holds the masked action of the most recent touch, written on every onTouch call that gets
	 * past the tag check.
	 */
	public int lastAction;
	public int tomSoundId;
	/**
	 * Indicator views, one per pad by number; onTouch gives the touched pad's view the l_bg
	 * drawable and paints the others grey.
	 */
	public View view1;
	public View view2;
	public View view3;
	public View view4;
	public View view5;
	public View view6;
	public View view7;
	public View view8;
	public TextView txtonoff;
	public ImageView volumsound;

	public int rideSoundId;

	public int openHatSoundId;
	public int closeHatSoundId;
	public int rimShotSoundId;

	/**
	 * Loads asynchronously with priority 1 and returns the id that play needs; a sound played
	 * before its load finishes may not be heard.
	 */
	public final int loadSound(int resourceId) {
		return soundPool.load(this, resourceId, 1);
	}

	/**
	 * Changes only the images, not the tags, so each pad's tag still holds the value it had before
	 * the reset.
	 */
	public final void resetPads() {
		drumPad1.setImageResource(R.drawable.rimpal1);
		drumPad2.setImageResource(R.drawable.rimpal1);
		drumPad3.setImageResource(R.drawable.rimpal1);
		drumPad4.setImageResource(R.drawable.rimpal1);
		drumPad5.setImageResource(R.drawable.rimpal1);
		drumPad6.setImageResource(R.drawable.rimpal1);
		drumPad7.setImageResource(R.drawable.rimpal1);
		drumPad8.setImageResource(R.drawable.rimpal1);

	}

	@Override
	public void onBackPressed() {
		// Closes this screen directly, so onDestroy runs and the sound pool is released.
		finish();

	}

	@Override
	public void onDestroy() {
		// Frees the pool's native audio resources before the activity is torn down.
		soundPool.release();
		super.onDestroy();
	}

	// 1 while sound is switched on; pads only play in that state
	public int volumeOn=0;
	/**
	 * Lays out the screen, wires the pads and the volume controls, then loads the samples.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drum_demo);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		drumPad1 = findViewById(R.id.img1);
		drumPad2 = findViewById(R.id.img2);
		drumPad3 = findViewById(R.id.img3);
		drumPad4 = findViewById(R.id.img4);
		drumPad5 = findViewById(R.id.img5);
		drumPad6 = findViewById(R.id.img6);
		drumPad7 = findViewById(R.id.img7);
		drumPad8 = findViewById(R.id.img8);
		// onTouch returns false for a view without a tag, so these tags are needed for the pads to
		// react to touches at all.
		drumPad1.setTag(R.drawable.rimpal1);
		drumPad2.setTag(R.drawable.rimpal1);
		drumPad3.setTag(R.drawable.rimpal1);
		drumPad4.setTag(R.drawable.rimpal1);
		drumPad5.setTag(R.drawable.rimpal1);
		drumPad6.setTag(R.drawable.rimpal1);
		drumPad7.setTag(R.drawable.rimpal1);
		drumPad8.setTag(R.drawable.rimpal1);

		// One listener serves all eight pads; onTouch tells them apart by view id.
		drumPad1.setOnTouchListener(this);
		drumPad2.setOnTouchListener(this);
		drumPad3.setOnTouchListener(this);
		drumPad4.setOnTouchListener(this);
		drumPad5.setOnTouchListener(this);
		drumPad6.setOnTouchListener(this);
		drumPad7.setOnTouchListener(this);
		drumPad8.setOnTouchListener(this);
		view1 =  findViewById(R.id.view1);
		view2 =  findViewById(R.id.view2);
		view3 =  findViewById(R.id.view3);
		view4 =  findViewById(R.id.view4);
		view5 =  findViewById(R.id.view5);
		view6 =  findViewById(R.id.view6);
		view7 =  findViewById(R.id.view7);
		view8 =  findViewById(R.id.view8);
		txtonoff=findViewById(R.id.txtonoff);

		volumsound=findViewById(R.id.volumn_up_down);
		volumsound.setOnClickListener(new VolumeToggleListener());

		volumesb = findViewById(R.id.seek_Volumn);
		aManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		// With max and progress taken from STREAM_MUSIC, a bar at 7 of 15 means the stream is at
		// volume 7 of 15.
		volumesb.setMax(aManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumesb.setProgress(aManager.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Attached after the initial setProgress, so syncing the bar does not write the volume
		// back to the stream.
		volumesb.setOnSeekBarChangeListener(new VolumeSeekListener());



		// Allows up to six sounds to play at once on the music stream, so the seek bar's volume
		// applies to the pads.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);

		// Loaded in sequence; the pad cases in onTouch refer to these ids: pad 1 crash1, 2 crash2,
		// 3 rim shot, 4 closed hat, 5 open hat, 6 ride, 7 clap, 8 tom.
		crash1SoundId = loadSound(R.raw.crash01);
		crash2SoundId = loadSound(R.raw.crash02);
		clapSoundId =loadSound(R.raw.clap);
		rideSoundId =loadSound(R.raw.ride);
		closeHatSoundId =loadSound(R.raw.sound_fus_close_2);
		openHatSoundId =loadSound(R.raw.hi_hat_open);
		rimShotSoundId =loadSound(R.raw.rim_shot);
		tomSoundId =loadSound(R.raw.tom_medium);

	}



	/**
	 * Flips between sound off (0) and on (1) and shows the state on the icon and label; any value
	 * other than 1 goes to 1.
	 */
	public class VolumeToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(volumeOn==1) {
				volumeOn=0;
				volumsound.setImageResource(R.drawable.volumnbtn_off);
				txtonoff.setText("OFF");
				txtonoff.setTextColor(getResources().getColor(R.color.volumnoff));
			} else {
				volumeOn=1;
				volumsound.setImageResource(R.drawable.btn_on);
				txtonoff.setText("ON");
				txtonoff.setTextColor(getResources().getColor(R.color.volumnon));
			}
		}
	}



	/**
	 * Moving the bar sets the music stream volume to the bar's progress value.
	 */
	public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Flags 0 means the volume changes without the system showing its own volume panel.
			aManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}  


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The tag is the image resource id that the pad showed after its last toggle.
		Integer tagId = (Integer) v.getTag();
		// Not consuming the event here means later events of this gesture are not delivered to
		// this listener.
		if (tagId == null) {
			return false;
		}


		// Masking strips the pointer index bits, so a second finger landing on a pad is seen as
		// ACTION_POINTER_DOWN and triggers the pad too.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		lastAction = action;
		// Only the start of a touch plays a sound; moves and releases fall through and are just
		// consumed.
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_POINTER_DOWN) {

			switch (v.getId()) {



			case R.id.img1:

				// Runs even when sound is off, so a tap while muted still sets all pad images back
				// to rimpal1 but leaves every tag unchanged.
				resetPads();
				// While volumeOn is 0 there is no sound, no highlight change and no tag change.
				if(volumeOn==1) {
					// Full left and right volume, priority 1, no loop, normal playback rate.
					soundPool.play(crash1SoundId, 1, 1, 1, 0, 1);
					// Only the touched pad's indicator gets the drawable; the other seven are set
					// to grey, so exactly one indicator stands out.
					view1.setBackground(getResources().getDrawable(R.drawable.l_bg));
					view2.setBackgroundColor(getResources().getColor(R.color.grey));
					view3.setBackgroundColor(getResources().getColor(R.color.grey));
					view4.setBackgroundColor(getResources().getColor(R.color.grey));
					view5.setBackgroundColor(getResources().getColor(R.color.grey));
					view6.setBackgroundColor(getResources().getColor(R.color.grey));
					view7.setBackgroundColor(getResources().getColor(R.color.grey));
					view8.setBackgroundColor(getResources().getColor(R.color.grey));


					// Uses the tag read before resetPads; with sound on, a tag of rimpal1 gives
					// image and tag rimpal, and on the next tap resetPads shows rimpal1 and the
					// tag rimpal gives image and tag rimpal1, so the pad alternates on each tap.
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad1.setImageResource(R.drawable.rimpal1);
						drumPad1.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad1.setImageResource(R.drawable.rimpal);
						drumPad1.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;


			// Pads 2 to 8 repeat the pad 1 steps, differing only in the sample played, which
			// indicator is highlighted and which pad is flipped.
			case R.id.img2:

				resetPads();
				if(volumeOn==1) {
					soundPool.play(crash2SoundId, 1, 1, 1, 0, 1);
					view1.setBackgroundColor(getResources().getColor(R.color.grey));
					view2.setBackground(getResources().getDrawable(R.drawable.l_bg));
					view3.setBackgroundColor(getResources().getColor(R.color.grey));
					view4.setBackgroundColor(getResources().getColor(R.color.grey));
					view5.setBackgroundColor(getResources().getColor(R.color.grey));
					view6.setBackgroundColor(getResources().getColor(R.color.grey));
					view7.setBackgroundColor(getResources().getColor(R.color.grey));
					view8.setBackgroundColor(getResources().getColor(R.color.grey));
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad2.setImageResource(R.drawable.rimpal1);
						drumPad2.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad2.setImageResource(R.drawable.rimpal);
						drumPad2.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;


			case R.id.img3:
				resetPads();
				if(volumeOn==1) {
					soundPool.play(rimShotSoundId, 1, 1, 1, 0, 1);
					view1.setBackgroundColor(getResources().getColor(R.color.grey));
					view2.setBackgroundColor(getResources().getColor(R.color.grey));
					view3.setBackground(getResources().getDrawable(R.drawable.l_bg));
					view4.setBackgroundColor(getResources().getColor(R.color.grey));
					view5.setBackgroundColor(getResources().getColor(R.color.grey));
					view6.setBackgroundColor(getResources().getColor(R.color.grey));
					view7.setBackgroundColor(getResources().getColor(R.color.grey));
					view8.setBackgroundColor(getResources().getColor(R.color.grey));
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad3.setImageResource(R.drawable.rimpal1);
						drumPad3.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad3.setImageResource(R.drawable.rimpal);
						drumPad3.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;

			case R.id.img4:
				resetPads();
				if(volumeOn==1) {
					soundPool.play(closeHatSoundId, 1, 1, 1, 0, 1);
					view1.setBackgroundColor(getResources().getColor(R.color.grey));
					view2.setBackgroundColor(getResources().getColor(R.color.grey));
					view3.setBackgroundColor(getResources().getColor(R.color.grey));
					view4.setBackground(getResources().getDrawable(R.drawable.l_bg));
					view5.setBackgroundColor(getResources().getColor(R.color.grey));
					view6.setBackgroundColor(getResources().getColor(R.color.grey));
					view7.setBackgroundColor(getResources().getColor(R.color.grey));
					view8.setBackgroundColor(getResources().getColor(R.color.grey));
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad4.setImageResource(R.drawable.rimpal1);
						drumPad4.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad4.setImageResource(R.drawable.rimpal);
						drumPad4.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;

			case R.id.img5:
				resetPads();
				if(volumeOn==1) {
					soundPool.play(openHatSoundId, 1, 1, 1, 0, 1);
					view1.setBackgroundColor(getResources().getColor(R.color.grey));
					view2.setBackgroundColor(getResources().getColor(R.color.grey));
					view3.setBackgroundColor(getResources().getColor(R.color.grey));
					view4.setBackgroundColor(getResources().getColor(R.color.grey));
					view5.setBackground(getResources().getDrawable(R.drawable.l_bg));
					view6.setBackgroundColor(getResources().getColor(R.color.grey));
					view7.setBackgroundColor(getResources().getColor(R.color.grey));
					view8.setBackgroundColor(getResources().getColor(R.color.grey));
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad5.setImageResource(R.drawable.rimpal1);
						drumPad5.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad5.setImageResource(R.drawable.rimpal);
						drumPad5.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;

			case R.id.img6:
				resetPads();
				if(volumeOn==1) {
					soundPool.play(rideSoundId, 1, 1, 1, 0, 1);
					view1.setBackgroundColor(getResources().getColor(R.color.grey));
					view2.setBackgroundColor(getResources().getColor(R.color.grey));
					view3.setBackgroundColor(getResources().getColor(R.color.grey));
					view4.setBackgroundColor(getResources().getColor(R.color.grey));
					view5.setBackgroundColor(getResources().getColor(R.color.grey));
					view6.setBackground(getResources().getDrawable(R.drawable.l_bg));
					view7.setBackgroundColor(getResources().getColor(R.color.grey));
					view8.setBackgroundColor(getResources().getColor(R.color.grey));
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad6.setImageResource(R.drawable.rimpal1);
						drumPad6.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad6.setImageResource(R.drawable.rimpal);
						drumPad6.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;

			case R.id.img7:
				resetPads();
				if(volumeOn==1) {
					soundPool.play(clapSoundId, 1, 1, 1, 0, 1);
					view1.setBackgroundColor(getResources().getColor(R.color.grey));
					view2.setBackgroundColor(getResources().getColor(R.color.grey));
					view3.setBackgroundColor(getResources().getColor(R.color.grey));
					view4.setBackgroundColor(getResources().getColor(R.color.grey));
					view5.setBackgroundColor(getResources().getColor(R.color.grey));
					view6.setBackgroundColor(getResources().getColor(R.color.grey));
					view7.setBackground(getResources().getDrawable(R.drawable.l_bg));
					view8.setBackgroundColor(getResources().getColor(R.color.grey));
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad7.setImageResource(R.drawable.rimpal1);
						drumPad7.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad7.setImageResource(R.drawable.rimpal);
						drumPad7.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;

			case R.id.img8:
				resetPads();
				if(volumeOn==1) {
					soundPool.play(tomSoundId, 1, 1, 1, 0, 1);
					view1.setBackgroundColor(getResources().getColor(R.color.grey));
					view2.setBackgroundColor(getResources().getColor(R.color.grey));
					view3.setBackgroundColor(getResources().getColor(R.color.grey));
					view4.setBackgroundColor(getResources().getColor(R.color.grey));
					view5.setBackgroundColor(getResources().getColor(R.color.grey));
					view6.setBackgroundColor(getResources().getColor(R.color.grey));
					view7.setBackgroundColor(getResources().getColor(R.color.grey));
					view8.setBackground(getResources().getDrawable(R.drawable.l_bg));
					switch (tagId) {
					case R.drawable.rimpal:
						drumPad8.setImageResource(R.drawable.rimpal1);
						drumPad8.setTag(R.drawable.rimpal1);
						break;
					case R.drawable.rimpal1:
						drumPad8.setImageResource(R.drawable.rimpal);
						drumPad8.setTag(R.drawable.rimpal);
						break;
					default:
						break;
					}
				}
				break;
			}

		} 

		// Returning true for every tagged pad keeps the gesture's later events coming to this
		// listener.
		return true;
	}



}
