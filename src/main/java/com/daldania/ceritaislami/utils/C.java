/*
 * Holds process-wide shared state: the open database handle used by DBUtil, an in-memory bitmap
 * cache keyed by URL that holds soft references, and the set of URLs currently being loaded, along
 * with URL encoding and a logging helper.
 */
package com.daldania.ceritaislami.utils;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.daldania.ceritaislami.db.DB;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class C {
	public static final String pkgName = "com.example.bni_marketing";
	public static final int gcm_app_id = 13;

	public static SQLiteDatabase db = null;
	public static DB dbHelper;

	public static float lat = 0.0f;
	public static float lon = 0.0f;

	public static int prev_try = 0;

	/**
	 * Marks URLs whose load is in progress, so ImageLoader does not start a second load for the
	 * same URL.
	 */
	public static ConcurrentHashMap<String, Boolean> imgLoadList = new ConcurrentHashMap <String, Boolean>();
	public static HashMap<String, SoftReference<Bitmap>> imgCache = new HashMap<String, SoftReference<Bitmap>>();

	public static Bitmap getBitmap(String url){
		Bitmap bmp = null;

		// An entry whose bitmap has been reclaimed is dropped from the map, so this call and later
		// ones both return null.
		SoftReference<Bitmap> imgRef = imgCache.get(url);
		if(imgRef != null){
			bmp = imgRef.get();
			if(bmp != null) {
				return bmp;
			} else {
				C.o("Removing "+url+" from imgCache");
				imgCache.remove(url);
				bmp = null;
			}
		}
		return bmp;
	}

	public static void setBitmap(String url, Bitmap bmp){
		imgCache.put(url, new SoftReference<Bitmap>(bmp));
	}

	public static String encode(String d){
		// If UTF-8 is reported as unsupported, the input is returned unencoded.
		String r = d;
		try {
			r = URLEncoder.encode(d, "UTF-8");
		} catch(UnsupportedEncodingException e){

		}
		return r;
	}

	public static void o(Object s) {
		Log.e("load Dari", ""+s);
	}
	
	static int my_auth = 0;
}
