/*
 * Collects constants for the app: shared-preference names, the story, search and bookmark API
 * endpoints, and push-messaging sender and registration settings. It also has a helper that reads
 * the device's Android ID.
 */
package com.daldania.ceritaislami.utils;

import android.content.ContentResolver;
import android.provider.Settings;

public class Config {	
	public static String loginCacheName = "com.daldania.ceritaislami.loginCache";
	public static String notificationCacheName = "com.daldania.ceritaislami.notificationCache";
	public static String sharedPreferences = "com.daldania.ceritaislami";
	
	public static String ceritaList = "http://stories.example/cerita_islami/api/cerita.php";
	public static String ceritaDetail = "http://stories.example/cerita_islami/api/ceritadetail.php";
	public static String ceritaSearch = "http://stories.example/cerita_islami/api/search.php";
	
	public static String bookmarkSubmit = "http://stories.example/cerita_islami/api/submitbookmark.php";
	public static String bookmarkList = "http://stories.example/cerita_islami/api/bookmarks.php";

	/**
	 * Returns the Settings.Secure ANDROID_ID string for the given resolver, reading it on each
	 * call rather than storing it.
	 */
	public static String getDeviceId(ContentResolver contentResolver){
		return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
	}
	
	
    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID"; 
    public static final String GOOGLE_SENDER_ID = "YOUR_GOOGLE_SENDER_ID";
     
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "GCM Android Example";
 
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.androidexample.gcm.DISPLAY_MESSAGE";
 
    public static final String EXTRA_MESSAGE = "message";
    
    
    /**
     * Your server URL
     */
    public static final String YOUR_SERVER_URL =  "http://stories.example/cerita_islami/gcm/register.php";
    
    public static final String SERVER_URL = "http://10.0.1.129/bilinedev/push-android/register.php";
}
