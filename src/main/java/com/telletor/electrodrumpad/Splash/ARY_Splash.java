package com.telletor.electrodrumpad.Splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.telletor.electrodrumpad.R;

public class ARY_Splash extends Activity {
	
	/**
	 * Cleared in onPause and set again in onResume, so that the delayed task exits, instead of
	 * opening the next screen, only when the user is away at that moment.
	 */
	public boolean isResumed = true;

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		finish();
		// Ends the whole process after finishing, so any pending tasks die with it.
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ary_activity_splash);
		
		// Waits 5000 ms before moving on to ARY_MainSplash.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isResumed) {
					Intent ins = new Intent(ARY_Splash.this,
							ARY_MainSplash.class);
					startActivity(ins);
					ARY_Splash.this.finish();
				} else {
					ARY_Splash.this.onBackPressed();
				}
			}

		}, 5000);
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
	}
}
