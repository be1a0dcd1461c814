package com.daldania.ceritaislami;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Subclasses page through a list: HaveNext tells whether another page exists, and LoadNext fetches
 * it.
 */
public abstract class BaseListActivity  extends ListActivity {
	protected ProgressDialog progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	//init object
	protected void init() {
		progress = new ProgressDialog(this);
		progress.setTitle(""); //setting a title for the progressDialog
		progress.setMessage("Please wait..."); //setting a message for it.
	}
	
	abstract public void LoadNext();
	abstract public boolean HaveNext();
}
