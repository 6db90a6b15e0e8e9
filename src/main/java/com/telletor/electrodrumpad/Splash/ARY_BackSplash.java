/*
 * Shows a grid of other apps from a JSON list cached in preferences, refreshes it over the network
 * when the cache is six or more hours old, and asks for a rating when the user presses back.
 * onCreate calls checkExitInterval, which either calls populateGrid or starts fetchAppList. A
 * successful fetch stores the body under "exit_json" and its time under "time_of_get_app_EXIT",
 * then calls checkExitInterval again. populateGrid parses the stored JSON into the three static
 * lists and sets the grid adapter on the UI thread, and a missing or empty list sends it back to
 * fetchAppList.
 */
package com.telletor.electrodrumpad.Splash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.telletor.electrodrumpad.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.AppGridAdapter;
import util.AppListFetcher;
import util.AppPreferences;

public class ARY_BackSplash extends Activity {
	public AppPreferences prefs;
	public GridView appGrid;
	/**
	 * Whole hours between the stored fetch time and now, truncated by integer division; set to 0
	 * when either time cannot be parsed.
	 */
	public int hoursSinceExit;
/**
 * The three static lists stay index-aligned: entry i of each comes from element i of the stored
 * JSON array. Being static, they are shared by every instance of this activity.
 */
public	  static ArrayList<String> appLogos = new ArrayList<String>();
public  static ArrayList<String> appNames = new ArrayList<String>();
public  static ArrayList<String> appLinks = new ArrayList<String>();

	public Uri selectedUri;
	/**
	 * Set once any fetch succeeds; populateGrid then stops fetching again on an empty list, so a
	 * server that returns no apps cannot start a loop of fetch, check and parse.
	 */
	public boolean responseReceived = false;

	/**
	 * The fetch runs on a new thread. On success it stores the body and its time, then re-runs
	 * checkExitInterval, which now sees 0 hours and fills the grid. A failure fills the grid from
	 * the stored list, if there is one.
	 */
	public final void fetchAppList() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				AppListFetcher.fetch(new AppListFetcher.Callback() {
					@Override
					public void onSuccess(int statusCode, String responseBody) {
						// statusCode is not checked here, so any body passed to onSuccess replaces
						// the stored list.
						responseReceived = true;
						System.out.println("Response-" + responseBody);
						System.out.println("Code-" + statusCode);

						prefs.putString("exit_json", responseBody);

						Calendar cal = Calendar.getInstance();
						// Must match the pattern checkExitInterval parses with, or the age check
						// falls into its catch branch.
						SimpleDateFormat dtFormat = new SimpleDateFormat(
								"dd-MM-yyyy HH:mm:ss");
								String date = dtFormat.format(cal.getTime());
								prefs.putString("time_of_get_app_EXIT",
										date);

						checkExitInterval();
					}

					@Override
					public void onFailure(int statusCode, String responseBody) {
						// With nothing stored, a failed fetch leaves the grid empty.
						if (!TextUtils.isEmpty(prefs.getString("exit_json"))) {
							populateGrid();
						}
					}
				});
			}
		});
		t.start();
	}

	public final void checkExitInterval() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dtFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String date1 = dtFormat.format(cal.getTime());
		String date2 = prefs.getString("time_of_get_app_EXIT");

		try {
			Date endDate = dtFormat.parse(date1);
			Date startDate = dtFormat.parse(date2);
			// Example: stored 10:00:00 and now 15:59:59 give 21599 seconds, which is 5 hours, so
			// the cache is used; at 16:00:00 the result is 6 and a refresh is tried. The pattern
			// has no milliseconds, so both sides are whole seconds.
			hoursSinceExit = (int) ((endDate.getTime() - startDate.getTime()) / (3600 * 1000));
		} catch (Exception e) {
			e.printStackTrace();
			hoursSinceExit = 0;
		}

		// The cached app list is reused for up to six hours
		if (hoursSinceExit >= 0 && hoursSinceExit < 6) {
			populateGrid();
		}

		else {

			// Reached at six hours or more, or when the clock is behind the stored time and the
			// difference is negative. Offline, the stale list is shown rather than nothing.
			ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

			boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

			if (isConnected) {
				fetchAppList();
	
			} else {
			
			
				populateGrid();
			}
		}
	}

	
	
	
	
	public final void populateGrid() {
		String jsonResponse = prefs.getString("exit_json");

		if (!TextUtils.isEmpty(jsonResponse)) {

			try {
				JSONObject obj = new JSONObject(jsonResponse);
				// Expects an object whose "user" array holds objects with app_name,
				// app_package_name, app_logo and app_banner; a missing key throws JSONException,
				// which is caught below, and then no new adapter is set.
				JSONArray array = obj.getJSONArray("user");

				if (array.length() > 0) {
					// The lists are cleared only when the new array has entries, so an empty array
					// keeps the previous lists.
					ARY_BackSplash.appLogos.clear();
					ARY_BackSplash.appNames.clear();
					ARY_BackSplash.appLinks.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj1 = array.getJSONObject(i);

						String appName = obj1.getString("app_name");
						String packageName = obj1.getString("app_package_name");
						String appLogo = obj1.getString("app_logo");
						String appBanner = obj1.getString("app_banner");

						System.out.println("photo_name -" + appName);
						System.out.println("photo_link -" + packageName);
						System.out.println("photo_icon -" + appLogo);

						ARY_BackSplash.appLogos.add(appLogo);
						ARY_BackSplash.appNames.add(appName);
						// The package name is turned into a Play Store web link.
						ARY_BackSplash.appLinks
								.add("https://play.google.com/store/apps/details?id="
										+ packageName);
					}

					final AppGridAdapter adapter = new AppGridAdapter(
							this, appLinks, appLogos,
							appNames);
					// The adapter is set through runOnUiThread because this method can run off the
					// UI thread when it is reached from fetchAppList's callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							appGrid.setAdapter(adapter);
						}
					});

				} else {
					if (!responseReceived) {
						fetchAppList();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			fetchAppList();
		}
		// The listener is attached on every call, even when parsing failed or a fetch was started,
		// and each call replaces the previous one.
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Wrap positions past the end of the list back to the start
				if (position / appLinks.size() >= 1) {
					// Example: with 4 links, position 9 gives 9 / 4 = 2, so position becomes 9 - 8
					// = 1.
					position = position - ((position / appLinks.size())
							* appLinks.size());
					selectedUri = Uri.parse(appLinks.get(position));

				}
				selectedUri = Uri.parse(appLinks.get(position));
				// Opened with ACTION_VIEW; if no activity can handle the link, a toast is shown
				// instead.
				Intent rate = new Intent(Intent.ACTION_VIEW, selectedUri);
				try {
					startActivity(rate);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ARY_BackSplash.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}

			}

		});
	
	}

	/**
	 * Stars fill up to the one tapped. Four or five stars open this app's store page, and three
	 * only thanks the user. No returns to ARY_MainSplash and finishes. Yes opens ARY_Thank and
	 * leaves this screen open.
	 */
	@Override
	public void onBackPressed() {
		final Dialog mDialog = new Dialog(ARY_BackSplash.this,
				R.style.ThemeRateDialog);
		// Tapping outside dismisses the dialog with no navigation, so this screen stays.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setContentView(R.layout.ary_rate_dlg);

		WindowManager.LayoutParams wmlp = mDialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.RateEffect;

		ImageView btnYes = mDialog.findViewById(R.id.btn_yes);
		ImageView btnNo = mDialog.findViewById(R.id.btn_no);
		ImageView rate_1 = mDialog.findViewById(R.id.rate_1);
		ImageView rate_2 = mDialog.findViewById(R.id.rate_2);
		ImageView rate_3 = mDialog.findViewById(R.id.rate_3);
		ImageView rate_4 = mDialog.findViewById(R.id.rate_4);
		final ImageView rate_5 = mDialog.findViewById(R.id.rate_5);

		// Each star's handler fills stars 1 to n and clears the rest, so tapping a lower star
		// after a higher one lowers the shown rating.
		rate_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate_1.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_2.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
				rate_3.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
				rate_4.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
				rate_5.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
			}
		});

		rate_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate_2.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_1.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_3.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
				rate_4.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
				rate_5.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));

			}
		});

		rate_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate_3.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_1.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_2.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_4.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
				rate_5.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));

				Toast.makeText(ARY_BackSplash.this,
						"Thank You For given Review..", Toast.LENGTH_LONG)
						.show();

			}
		});

		rate_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate_4.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_1.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_2.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_3.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_5.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_unfill));
				// Opens this app's own page through the market scheme; if nothing handles that
				// scheme, a toast is shown.
				String My_App_id = getPackageName();
				Uri uri = Uri.parse("market://details?id=" + My_App_id);
				Intent rate = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(rate);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ARY_BackSplash.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		rate_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				rate_5.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_1.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_2.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_4.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));
				rate_3.setImageDrawable(getResources().getDrawable(
						R.drawable.ary_rate_dl_fill));

				String My_App_id = getPackageName();
				Uri uri = Uri.parse("market://details?id=" + My_App_id);
				Intent rate = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(rate);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(ARY_BackSplash.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// ARY_MainSplash opens this screen from its back handler, so No returns to it as a
				// new activity and closes this one.
				startActivity(new Intent(ARY_BackSplash.this,
						ARY_MainSplash.class));
				finish();
			}
		});

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mDialog.dismiss();

				startActivity(new Intent(ARY_BackSplash.this, ARY_Thank.class));

			}
		});
		mDialog.show();

	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ary_activity_back);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// prefs and appGrid must be set before checkExitInterval runs, since it and populateGrid
		// read both.
		prefs = AppPreferences.getInstance(this);

		appGrid = findViewById(R.id.gvAppList);

		checkExitInterval();

	}
}
