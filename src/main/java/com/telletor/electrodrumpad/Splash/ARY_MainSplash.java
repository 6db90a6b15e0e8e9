/*
 * Main menu screen. On API level M and later, onCreate requests the storage permissions not yet
 * granted. It then shows either a promoted app read from the "appname", "applogourl", "appurl" and
 * "appbannerurl" preferences or a default banner, depending on connectivity and on whether those
 * values are set. The public methods that take a View open the home screen, store pages, the
 * privacy page or a share chooser. Back leads to ARY_BackSplash unless there is neither a stored
 * app list nor a network; in that case a second press within two seconds exits.
 */
package com.telletor.electrodrumpad.Splash;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telletor.electrodrumpad.HomeActivity;
import com.telletor.electrodrumpad.R;

import java.util.ArrayList;
import java.util.List;

import util.AppPreferences;

public class ARY_MainSplash extends Activity {
public AppPreferences prefs;
public LinearLayout bannerContainer, customAdsContainer;
public ImageView adLogo, adBanner;
public Button installButton;
public TextView adAppName;
/**
 * Adds the permission to permissionsList when it is not granted. Returns false only when it is not
 * granted and the platform advises no rationale, which is the case before the first request and
 * after the user chose not to be asked again. Below API level M it returns true and adds nothing.
 */
public final boolean collectPermission(List<String> permissionsList,
                                      String permission) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
    }
    return true;
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ary_activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();

            final List<String> permissionsList = new ArrayList<String>();
            if (!collectPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!collectPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");

            // Only the permissions still missing are requested, all in one call with request code
            // 100.
            if (permissionsList.size() > 0) {

                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        100);
            }
        }

        // prefs must be set before the ad check below reads it.
        prefs = AppPreferences.getInstance(this);
        bannerContainer = findViewById(R.id.llBanner);
        customAdsContainer = findViewById(R.id.llCustomeAds);
        adLogo = findViewById(R.id.ivLogoAds);
        adBanner = findViewById(R.id.ivBannerAds);

        installButton = findViewById(R.id.btnInstallAds);
        adAppName = findViewById(R.id.tvAppNameAds);

        if(isOnline())
        {
            // The promoted app is shown only when online and when all three of name, logo URL and
            // app URL are non-empty; the banner URL is optional.
            if (prefs.getString("appname").isEmpty() || prefs.getString("applogourl").isEmpty() || prefs.getString("appurl").isEmpty())
            {
                customAdsContainer.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                customAdsContainer.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);
                adAppName.setText(prefs.getString("appname"));
                RequestCreator logoRequest = Picasso.with(ARY_MainSplash.this).load(prefs.getString("applogourl"));
                // The placeholder shows while the logo loads.
                logoRequest.placeholder(R.drawable.ary_logo_128);
                logoRequest.into(adLogo);
                // Picasso takes null, not "", for no image; the placeholder then stays.
                String bannerUrl = prefs.getString("appbannerurl");
                RequestCreator bannerRequest = Picasso.with(ARY_MainSplash.this).load(TextUtils.isEmpty(bannerUrl) ? null : bannerUrl);
                bannerRequest.placeholder(R.drawable.ary_banner);
                bannerRequest.into(adBanner);
            }
        }
        else
        {
            customAdsContainer.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
        }

        // Clicks with an empty "appurl" do nothing; otherwise the URL is opened with ACTION_VIEW,
        // and a toast is shown if no activity can handle the link.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!prefs.getString("appurl").isEmpty()) {
                    Context context = ARY_MainSplash.this;
                    Uri uri = Uri.parse(prefs.getString("appurl"));
                    Intent rate = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(rate);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    public void start(View view) {
        // This activity is not finished, so back from HomeActivity returns here.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }


    public void more(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
        Intent rate = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(rate);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ARY_MainSplash.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void privacy(View view) {

        Intent it = new Intent(ARY_MainSplash.this, ARY_WebActivity.class);
        startActivity(it);
    }

    public void rate(View view) {

        // The market link is opened only when a network is connected or connecting; offline, a
        // toast asks the user to check the connection.
        if (isOnline()) {

            String My_App_id = getPackageName();

            Uri uri = Uri.parse("market://details?id=" + My_App_id);

            Intent rate = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(rate);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ARY_MainSplash.this, "You don't have Google Play installed.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(ARY_MainSplash.this, "Please Check Your Internet Connection..", Toast.LENGTH_SHORT).show();
        }

    }

    public void share(View view) {
        try {
            // Sends the app's store link as plain text through a chooser and also copies the same
            // link to the clipboard; any exception is printed and otherwise ignored, so a
            // clipboard failure does not reach the user.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "https://play.google.com/store/apps/details?id=com.telletor.electrodrumpad&hl=en";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "Share"));
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String shareHead = "Photo Zone App ";
            ClipData clip = ClipData.newPlainText(shareHead, shareBody);
            clipboard.setPrimaryClip(clip);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports only that an active network is connected or connecting, not that any server can be
     * reached.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * True for two seconds after a first back press in the offline, no-stored-list case; the
     * Handler posted in onBackPressed clears it.
     */
    public boolean backPressedOnce = false;
    @Override
    public void onBackPressed() {
        // ARY_BackSplash fills its grid from the stored "exit_json" list or from the network, so
        // with neither it would have nothing to show and is skipped. Example: a press at 0 s shows
        // the toast and a press at 1.5 s exits, while a press at 2.5 s shows the toast again.
        if (TextUtils.isEmpty(prefs.getString("exit_json")) && !isOnline())
        {
            if (backPressedOnce) {
                super.onBackPressed();
                return;
            }

            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
        else
        {
            // finish keeps this screen out of the back stack; ARY_BackSplash's No button starts a
            // new one.
            startActivity(new Intent(this, ARY_BackSplash.class));
            finish();
        }
    }
}
