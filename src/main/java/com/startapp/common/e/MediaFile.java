/*
 * Holds one media file entry with its type, size, bitrate, delivery and url, and judges through
 * isValid whether it is complete enough to use. Alongside this, one static CookieManager shared by
 * the whole process puts stored cookies into outgoing HttpURLConnection requests. initCookies must
 * run before addCookies has any effect; until then addCookies leaves the connection untouched.
 */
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

public class MediaFile {

	//----------------------------------------
	//  Initialize Cookies
	//----------------------------------------
	public static CookieManager cookieManager;
	/**
	 * Each call builds a new manager and drops the one set before.
	 */
	public static void initCookies(Context context) {
		// Cookies are accepted from every host; where they are kept is left to the AppCookieStore
		// built from the given context.
		cookieManager = new CookieManager(new AppCookieStore(context), CookiePolicy.ACCEPT_ALL);
	}


	public static CookieManager getCookieManager() {
		return cookieManager;
	}

	/**
	 * Must run before the connection is opened, since getRequestProperties and addRequestProperty
	 * throw IllegalStateException once connected. Does nothing until initCookies(Context) has set
	 * the manager.
	 */
	public static void addCookies(HttpURLConnection huc, String url) throws IOException {
		if (cookieManager!=null) {
			// URI.create throws IllegalArgumentException for a malformed url.
			Map<String, List<String>> cookieHeaders = cookieManager.get(URI.create(url), huc.getRequestProperties());
			if ((cookieHeaders!=null) && (cookieHeaders.size()>0) && (cookieHeaders.get("Cookie").size()>0)) {
				// Several cookies are joined into one header; for example, stored a=1 and b=2 go
				// out as "a=1; b=2".
				huc.addRequestProperty("Cookie",TextUtils.join("; ", cookieHeaders.get("Cookie")));
			}
		}		
	}
	
	/**
	 * These are plain public fields with setters. A field that is never set stays null, and
	 * toString prints it as null.
	 */
	public String id;
	public String type;
	public String delivery;
	public Integer bitrate;
	public Integer width;
	public Integer height;
	public Boolean scalable;
	public Boolean maintainAspectRatio;
	public String apiFramework;
	public String url;
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}
	
	public Integer getBitrate() {
		return bitrate;
	}
	public void setBitrate(Integer bitrate) {
		this.bitrate = bitrate;
	}
	
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	
	public void setScalable(Boolean scalable) {
		this.scalable = scalable;
	}
	
	public void setMaintainAspectRatio(Boolean maintainAspectRatio) {
		this.maintainAspectRatio = maintainAspectRatio;
	}
	
	public void setApiFramework(String apiFramework) {
		this.apiFramework = apiFramework;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Accepts 1 to 4999 only; 0, negatives and 5000 or more are rejected.
	 */
	public static boolean isValidDimension(int dimension) {
		return ((dimension>0) && (dimension<5000));
	}
	
	/**
	 * True only when the type and the url are non-empty, and width and height are both set and
	 * pass isValidDimension.
	 */
	public boolean isValid() {
		// TextUtils.isEmpty treats null and "" alike, so an unset type fails here.
		if (TextUtils.isEmpty(getType()))
			return false;
		
		Integer height = getHeight();
		Integer width = getWidth();
		// Null is checked before intValue, because unboxing a null Integer throws
		// NullPointerException. For example, width 640 with height 5000 fails on the height check.
		if ((height==null) || (width==null) || 
				(!isValidDimension(height.intValue())) || 
				(!isValidDimension(width.intValue()))) {
			return false;
		}
		
		if (TextUtils.isEmpty(getUrl())) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		// url is printed first, then id, delivery and type. A file with only type and url set
		// prints id=null and delivery=null between them.
		return "MediaFile [url=" + url 
				+ ", id=" + id + ", delivery=" + delivery
				+ ", type=" + type + ", bitrate=" + bitrate + ", width=" + width + ", height=" + height
				+ ", scalable=" + scalable + ", maintainAspectRatio=" + maintainAspectRatio
				+ ", apiFramework=" + apiFramework + "]";
	}
}
