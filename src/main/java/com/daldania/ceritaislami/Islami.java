/*
 * Opens the shared database when the app starts and keeps both the helper and the writable handle
 * in C's static fields, so they are set before any later screen reads C.db. Each of the two
 * buttons then starts one screen with an explicit intent.
 */
package com.daldania.ceritaislami;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldania.ceritaislami.db.DB;
import com.daldania.ceritaislami.utils.C;

/**
 * The launcher: opens the cache database, then its buttons open the story list and the bookmarks.
 */
public class Islami extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.islami);

		// getWritableDatabase opens or creates the file; IslamiTest checks that C.db is open once
		// this screen is up.
		C.dbHelper = new DB(this);
		C.db = C.dbHelper.getWritableDatabase();

		findViewById(R.id.kumpulan_cerita).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Islami.this, Cerita.class));
			}
		});
		findViewById(R.id.bookmarks).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Islami.this, Bookmark.class));
			}
		});
	}
}
