/*
 * Shows one story, identified by the id_cerita extra that Cerita and Bookmark put in the intent,
 * and lets the user toggle its bookmark and share it. onCreate requests Config.ceritaDetail with
 * the id and device uid. On success generateUI reads the story fields, fills the views, loads the
 * image and wires the bookmark and share buttons. The bookmark_ field holds the bookmark state as
 * text from the server and is shared by generateUI, the bookmark click handler and
 * setBookmarkIcon; each successful toggle flips it and redraws the icon.
 */
package com.daldania.ceritaislami;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldania.ceritaislami.utils.C;
import com.daldania.ceritaislami.utils.Config;
import com.daldania.ceritaislami.utils.ImageLoader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.me.util.ParseJSONData;

public class CeritaDetail extends Activity {
	
	private ProgressDialog progress;
	private String id;
	
	/**
	 * Starts empty and is set from the response's bookmark field; it is sent back as status and
	 * then flipped between "true" and "false".
	 */
	String bookmark_ = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cerita_detail);
		
		progress = new ProgressDialog(this);
		progress.setTitle(""); //setting a title for the progressDialog
		progress.setMessage("Please wait..."); //setting a message for it.
		progress.show();
		
		//get data from previous activity
		id = getIntent().getStringExtra("id_cerita");
		
		AsyncHttpClient client = new AsyncHttpClient();
		// The device id goes with the story id, the same uid the bookmark requests send.
		client.get(Config.ceritaDetail + "?id_cerita=" + id + "&uid="+ Config.getDeviceId(getContentResolver()) , new AsyncHttpResponseHandler() {
		    @Override
		    public void onSuccess(String response) {
		    	progress.dismiss();
		    	// A body of exactly "0" is not parsed; it is shown as a toast instead.
		    	if (!response.matches("0")) 
		        	generateUI(response);
		        else
		        	Toast.makeText(CeritaDetail.this, response, Toast.LENGTH_SHORT).show();
		    }
		    @Override
		    public void onFailure(Throwable error, String content) {
		    	progress.dismiss();
		    	Toast.makeText(CeritaDetail.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		    }
		});
	}

	private void setBookmarkIcon(String bookmark_) {
		ImageView ic_favorite = (ImageView) findViewById(R.id.ic_favorite);
		// The comparison ignores case; any other value, including an empty string, shows
		// ic_favorite1.
		if (bookmark_.equalsIgnoreCase("true"))
			ic_favorite.setImageResource(R.drawable.ic_favorite2);
		else
			ic_favorite.setImageResource(R.drawable.ic_favorite1);
	}
	
	protected void generateUI(String response) {
		try
		{
			//show content
			findViewById(R.id.containerContent).setVisibility(View.VISIBLE);
			
			ParseJSONData jsonData = new ParseJSONData();
			String id_ = jsonData.parseJson(response, "id_cerita");
			String title_ = jsonData.parseJson(response, "title");
			String date_ = jsonData.parseJson(response, "date");
			String content_ = jsonData.parseJson(response, "content");
			String image_ = jsonData.parseJson(response, "image");
			String source_ = jsonData.parseJson(response, "source");
			
			bookmark_ = jsonData.parseJson(response, "bookmark");
			
			//set header
			TextView title = (TextView) findViewById(R.id.title);
			TextView source = (TextView) findViewById(R.id.source);
			TextView date = (TextView) findViewById(R.id.date);
			TextView content = (TextView) findViewById(R.id.content);
			
			title.setText(title_);
			date.setText(date_);
			source.setText(source_);
			content.setText(Html.fromHtml(content_));
			
			// An empty image value leaves the thumbnail hidden.
			if (image_.length() > 0) {
				ImageView thumbnail = (ImageView) findViewById(R.id.thumbnail);
				// When C.getBitmap returns a bitmap it is used directly; otherwise ImageLoader is
				// started with the thumbnail view and the image value.
				if (C.getBitmap(image_) != null)
					thumbnail.setImageBitmap(C.getBitmap(image_));
				else new ImageLoader(thumbnail, this).execute(image_);
				thumbnail.setVisibility(View.VISIBLE);
			}

			//bookmark
			LinearLayout bookmark = (LinearLayout) findViewById(R.id.bookmark);
			bookmark.setVisibility(View.VISIBLE);
			bookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progress.show();
					AsyncHttpClient client = new AsyncHttpClient();
					// status carries the state before the toggle, e.g. "true" when the story is
					// already bookmarked.
					client.get(Config.bookmarkSubmit + "?id_cerita=" + id_ + "&uid="+ Config.getDeviceId(getContentResolver()) + "&status=" + bookmark_ , new AsyncHttpResponseHandler() {
					    @Override
					    public void onSuccess(String response) {
					    	progress.dismiss();
					    	// Only a body other than "0" flips the state; the success toast
					    	// appears only when a bookmark is added, not when one is removed.
					    	if (!response.matches("0")) {
					    		if (bookmark_.equalsIgnoreCase("true"))
					    			bookmark_ = "false";
					    		else {
					    			bookmark_ = "true";
					    			Toast.makeText(CeritaDetail.this, "Bookmark berhasil", Toast.LENGTH_SHORT).show();
					    		}
					    		setBookmarkIcon(bookmark_);
					    	}
					        else
					        	Toast.makeText(CeritaDetail.this, response, Toast.LENGTH_SHORT).show();
					    }
					    @Override
					    public void onFailure(Throwable error, String content) {
					    	progress.dismiss();
					    	Toast.makeText(CeritaDetail.this, error.getMessage(), Toast.LENGTH_SHORT).show();
					    }
					});
				}
			});
			// Sets the initial icon from the parsed value before any click.
			setBookmarkIcon(bookmark_);
			
			//share
			TextView share = (TextView) findViewById(R.id.share);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					// Add data to the intent, the receiving app will decide
					// what to do with it.
					intent.putExtra(Intent.EXTRA_SUBJECT, title_);
					// The shared text is the title, a space, the source value and a ref query
					// suffix.
					intent.putExtra(Intent.EXTRA_TEXT, title_ + " " + source_ + "?ref=android");
					startActivity(Intent.createChooser(intent, "Share Cerita from Cerita Islami?"));
				}
			});
		}
		catch(Exception e)
		{
			// Any failure while parsing or binding ends here and is shown as a toast with the
			// exception's type and message.
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
