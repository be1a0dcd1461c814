/*
 * Shows the story list from Config.ceritaList with page-by-page loading and a keyword search
 * against Config.ceritaSearch. Both routes go through connectToServer, whose callback passes the
 * body to generateUI. generateUI parses it with GetSearchResults into the shared results list,
 * sets or refreshes the CeritaAdapter, and binds the search box and search button listeners again.
 * The page, pagetotal and isSearch fields carry the state between calls: a search resets page to 1
 * so a fresh adapter replaces the list, and isSearch stops LoadNext from paging while a keyword is
 * active. Tapping a row opens CeritaDetail with the story id.
 */
package com.daldania.ceritaislami;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.daldania.ceritaislami.adapter.CeritaAdapter;
import com.daldania.ceritaislami.data.CeritaData;
import com.daldania.ceritaislami.utils.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.me.util.ParseJSONData;

public class Cerita  extends BaseListActivity {

	private ArrayList<CeritaData> results;
	
	private EditText searchbox;
	private int page = 1;
	private int pagetotal = 1;
	private View loadMore;
	/**
	 * True while the last search used a non-empty keyword; only then does LoadNext do nothing.
	 */
	private boolean isSearch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cerita);
		loadMore = getLayoutInflater().inflate(R.layout.view_loading,null);
		
		// init creates the progress dialog, so it must come before progress.show().
		init();
		
		//hide softkey
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		progress.show();
		connectToServer(Config.ceritaList);
	}
	
	@Override
	public void LoadNext(){
		// While isSearch is set no request is made, since the paged URL is Config.ceritaList
		// without the keyword.
		if (!isSearch){
			page++;
			connectToServer(Config.ceritaList + "?page=" + page);
		}
	}
	
	@Override
	public boolean HaveNext(){
		return page < pagetotal;
	}
	
	private void connectToServer(String url) {
		ListView l = getListView();
	    // The footer is added only once; on the first load it is present when setListAdapter runs,
	    // so the ListView wraps the adapter in a HeaderViewListAdapter.
	    if (l.getFooterViewsCount() == 0) 
	    	l.addFooterView(loadMore, null, false);
	    
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new AsyncHttpResponseHandler() {
		    @Override
		    public void onSuccess(String response) {
		    	progress.dismiss();
		        // A body of exactly "0" is not parsed; it is shown as a toast instead.
		        if (!response.matches("0")) 
		        	generateUI(response);
		        else
		        	Toast.makeText(Cerita.this, response, Toast.LENGTH_SHORT).show();
		    }
		    @Override
		    public void onFailure(Throwable error, String content) {
		    	progress.dismiss();
		    	Toast.makeText(Cerita.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		    }
		});
	}
	
	protected void generateUI(String response) {
		try {
			final ArrayList<CeritaData> searchResults = GetSearchResults(response);
			
			// page is 1 after the first load and after any search, because each search sets it to
			// 1 before the request and the server's value is then parsed into it.
			if (page == 1) {
				final CeritaAdapter adapter = new CeritaAdapter(searchResults, this);
				setListAdapter(adapter);
			}
			else {
				// Later pages rely on that wrapping to reach the existing CeritaAdapter and hand
				// it the grown results list.
				HeaderViewListAdapter l = (HeaderViewListAdapter) getListView().getAdapter();
				CeritaAdapter adapter = (CeritaAdapter) l.getWrappedAdapter();
			    adapter.setData(searchResults);
			}
				
			//remove loading
			ListView list = getListView();
		    if (list.getFooterViewsCount() > 0)
		    	list.removeFooterView(loadMore);
		    
		    // The listeners are set again on every response; each set call replaces the previous
		    // listener rather than adding one.
		    searchbox = (EditText) findViewById(R.id.searchbox);
		    searchbox.setOnKeyListener(new View.OnKeyListener() {
		       public boolean onKey(View v, int keyCode, KeyEvent event) {
		          // Enter runs the same search as the button; an empty box clears isSearch so
		          // paging resumes, but the request still goes to the search URL with an empty
		          // keyword.
		          if (keyCode == KeyEvent.KEYCODE_ENTER) {
		        	  // search on enter key
		        	  if (searchbox.getText().length() > 0)
							isSearch = true;
		        	else
		        		isSearch = false;
		        	
		        	  // Resetting page makes GetSearchResults start a new list and generateUI
		        	  // install a new adapter instead of appending.
		        	  page = 1;
		        	  progress.show();
		        	  // Uri.encode escapes the keyword so spaces and symbols survive in the query
		        	  // string.
		        	  connectToServer(Config.ceritaSearch + "?keyword=" + Uri.encode(searchbox.getText().toString()));
		        	  return true;
		          }
		          return false;
		       }
		    });
		    
		    LinearLayout searchbtn = (LinearLayout) findViewById(R.id.searchbtn);
		    // Moves focus to the button so the search box does not start out focused.
		    searchbtn.requestFocus();
		    searchbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (searchbox.getText().length() > 0)
						isSearch = true;
					else
						isSearch = false;
					
					page = 1;
					progress.show();
					connectToServer(Config.ceritaSearch + "?keyword=" + Uri.encode(searchbox.getText().toString()));
				}
		    });
		} 
		catch(Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	private ArrayList<CeritaData> GetSearchResults(String response) {
		if (page == 1)
			results = new ArrayList<CeritaData>();
		try {
			ParseJSONData jsonData = new ParseJSONData();
			
			// The server's page value overwrites the one LoadNext incremented; e.g. page 1 with
			// pagetotal 3 makes HaveNext true, LoadNext asks for page=2, and after page 3 HaveNext
			// returns false.
			page = Integer.parseInt("" + jsonData.parseJson(response, "page"));
			pagetotal = Integer.parseInt("" + jsonData.parseJson(response, "pagetotal"));
			String data = jsonData.parseJson(response, "data");
			
			String[] id_cerita = jsonData.parseArray(data, "id_cerita");
			String[] title = jsonData.parseArray(data, "title");
			String[] date = jsonData.parseArray(data, "date");
			String[] content = jsonData.parseArray(data, "content");
			
			if (id_cerita.length == 0) {
				Toast.makeText(getApplicationContext(), "Cerita not found", Toast.LENGTH_LONG).show();
			}
			else {
				// title, date and content are indexed by the id count; any exception here is
				// caught below and the items added so far stay in results.
				for (int i=0;i<id_cerita.length;i++){
					//put into data object
					CeritaData sr = new CeritaData();
					sr.setId(id_cerita[i]);
					sr.setTitle(title[i]);
					sr.setDate(date[i]);
					sr.setContent(content[i]);
					results.add(sr);
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return results;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		 // retrieve the ListView item
		 CeritaData fullObject = (CeritaData) l.getItemAtPosition(position);
		 
		 // open the detail screen for the selected item
		 Intent i = new Intent(getApplicationContext(), CeritaDetail.class);
		 i.putExtra("id_cerita", fullObject.getId());
		 startActivity(i);
	}
	
}
