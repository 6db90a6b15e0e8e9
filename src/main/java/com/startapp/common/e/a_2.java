package com.startapp.common.e;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

public class a_2 {

	//----------------------------------------
	//  Initialize Cookies
	//----------------------------------------
	public static CookieManager a;
	public static void a(Context context) {
		// Cookies are accepted from every host; where they are kept is left to the b_2 instance
		// built from the given context.
		a = new CookieManager(new b_2(context), CookiePolicy.ACCEPT_ALL);
	}


	public static CookieManager a() {
		return a;
	}

	/**
	 * Must run before the connection is opened, since getRequestProperties and addRequestProperty
	 * throw IllegalStateException once connected. Does nothing until a(Context) has set the
	 * manager.
	 */
	public static void a(HttpURLConnection huc, String url) throws IOException {
		CookieManager cookieManager = a;
		if (cookieManager!=null) {
			// URI.create throws IllegalArgumentException for a malformed url.
			Map<String, List<String>> cookieHeaders = cookieManager.get(URI.create(url), huc.getRequestProperties());
			if ((cookieHeaders!=null) && (cookieHeaders.size()>0) && (cookieHeaders.get("Cookie").size()>0)) {
				huc.addRequestProperty("Cookie",TextUtils.join("; ", cookieHeaders.get("Cookie")));
			}
		}		
	}
	
	public String c;
	public String e;
	public String d;
	public Integer f;
	public Integer g;
	public Integer h;
	public Boolean i;
	public Boolean j;
	public String k;
	public String b;
	
	public void b(String id) {
		this.c = id;
	}
	
	public String c() {
		return e;
	}
	public void d(String type) {
		this.e = type;
	}

	public void c(String delivery) {
		this.d = delivery;
	}
	
	public Integer d() {
		return f;
	}
	public void a(Integer bitrate) {
		this.f = bitrate;
	}
	
	public Integer e() {
		return g;
	}
	public void b(Integer width) {
		this.g = width;
	}
	
	public Integer f() {
		return h;
	}
	public void c(Integer height) {
		this.h = height;
	}
	
	public void a(Boolean scalable) {
		this.i = scalable;
	}
	
	public void b(Boolean maintainAspectRatio) {
		this.j = maintainAspectRatio;
	}
	
	public void e(String apiFramework) {
		this.k = apiFramework;
	}
	
	public String b() {
		return b;
	}
	public void a(String url) {
		this.b = url;
	}
	
	/**
	 * Accepts 1 to 4999 only; 0, negatives and 5000 or more are rejected.
	 */
	public static boolean a(int dimension) {
		return ((dimension>0) && (dimension<5000));
	}
	
	/**
	 * True only when the value set by d(String) and the one set by a(String) are non-empty, and
	 * width and height are both set and pass a(int).
	 */
	public boolean g() {
		if (TextUtils.isEmpty(c()))
			return false;
		
		Integer height = f();
		Integer width = e();
		if ((height==null) || (width==null) || 
				(!a(height.intValue())) || 
				(!a(width.intValue()))) {
			return false;
		}
		
		if (TextUtils.isEmpty(b())) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "MediaFile [url=" + b 
				+ ", id=" + c + ", delivery=" + d
				+ ", type=" + e + ", bitrate=" + f + ", width=" + g + ", height=" + h
				+ ", scalable=" + i + ", maintainAspectRatio=" + j
				+ ", apiFramework=" + k + "]";
	}
}
