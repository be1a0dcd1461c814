/*
 * Loads one bitmap per task off the UI thread. doInBackground first tries the file that DBUtil has
 * recorded for the URL; otherwise it downloads the image through ConnHelper, saves it with
 * DBUtil.saveToFile and decodes the saved file, placing the result in C's bitmap cache.
 * onPostExecute then refreshes whichever target the constructor supplied.
 */
package com.daldania.ceritaislami.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.ceritaislami.db.DBUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageLoader extends AsyncTask<String, Void, AtomicBoolean> {

	BaseAdapter adapter;
	Context ctx;

	ImageView image;
	TextView text;
	String url;
	boolean isWidget;
	
	public ImageLoader(BaseAdapter adapter, Context ctx){
		this.adapter = adapter;
		this.ctx = ctx;
	}
	
	public ImageLoader(ImageView img, Context ctx){
		image=img;
		this.ctx = ctx;
	}
	
	public ImageLoader(TextView text, Context ctx){
		this.text=text;
		this.ctx = ctx;
	}

	public ImageLoader(boolean mode, Context ctx){
		isWidget=mode;
		this.ctx = ctx;
	}
	
	@Override
	protected AtomicBoolean doInBackground(String... params) {
		AtomicBoolean b = new AtomicBoolean(false);
		url = params[0];
		// A URL already present in C.imgLoadList is being loaded by another task, so this one
		// returns false without doing any work; the entry is removed at the end whether or not
		// loading succeeded.
		if(url != null && C.imgLoadList.get(url) == null) {
			C.imgLoadList.put(url, true);

			// Check Cache
			try {
				// getCachePath returns an empty string when nothing is cached, so length()>1 means
				// a recorded path exists.
				if(DBUtil.getCachePath(url).length()>1){
					Bitmap bmp0 = BitmapFactory.decodeFile(DBUtil.getCachePath(url));
					if(bmp0 != null) {
						b.set(true);
						C.setBitmap(url, bmp0);
					}
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			// Download and cache
			if(!b.get()) {
				InputStream is;
				try {
					is = new ConnHelper().getInputStream(url);
					DBUtil.saveToFile(ctx, url, url.replaceAll("[\\\\/:*?&\"<>|.]", "")+"s", is, 0);
					Bitmap bmp = BitmapFactory.decodeFile(DBUtil.getCachePath(url));
					if(bmp!=null) {
						C.setBitmap(url, bmp);
						b.set(true);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			C.imgLoadList.remove(url);
		}
		return b;
	}

	@Override
	protected void onPostExecute(AtomicBoolean result) {
		// Only a successful load updates the UI; the boolean constructor sets no target, so that
		// task only fills the cache.
		if(result!=null && result.get()) {
			if(adapter!=null)
				adapter.notifyDataSetChanged();
			if(image!=null)
				image.setImageBitmap(C.getBitmap(url));
			if(text!=null){
				Drawable ds = new BitmapDrawable(ctx.getResources(), C.getBitmap(url));
				text.setCompoundDrawablesWithIntrinsicBounds(null, ds, null, null);
			}
		} 
	}



}
