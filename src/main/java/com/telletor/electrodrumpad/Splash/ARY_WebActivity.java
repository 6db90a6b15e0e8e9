/*
 * Fills the whole screen with a WebView built in code, with no layout file, and loads the page
 * from the app's assets through a file url.
 */
package com.telletor.electrodrumpad.Splash;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the app's privacy policy, shipped with the app as an asset.
 */
public class ARY_WebActivity extends Activity {
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("file:///android_asset/privacy_policy.html");
	}
}
