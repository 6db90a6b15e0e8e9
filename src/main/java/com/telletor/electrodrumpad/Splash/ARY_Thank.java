/*
 * Shows the thank-you layout. After 2000 ms on the main thread, it finishes this activity and
 * every activity below it in the same task.
 */
package com.telletor.electrodrumpad.Splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.telletor.electrodrumpad.R;

/**
 * Thanks the user, then closes the app's screens.
 */
public class ARY_Thank extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ary_activity_thank);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finishAffinity();
			}

		}, 2000);
	}
}
