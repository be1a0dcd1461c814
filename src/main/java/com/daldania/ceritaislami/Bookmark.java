/*
 * Lists the stories bookmarked for this device, fetched page by page from Config.bookmarkList with
 * the device id as uid. onCreate shows the progress dialog and calls connectToServer, whose
 * asynchronous callback passes the response body to generateUI. generateUI calls GetSearchResults,
 * which reads page, pagetotal and the item arrays into the shared results list, then installs or
 * refreshes the CeritaAdapter. LoadNext and HaveNext, declared abstract in BaseListActivity,
 * request further pages through the same path, with the page and pagetotal fields carrying the
 * paging state between calls. Tapping a row opens CeritaDetail with the story id.
 */
package com.daldania.ceritaislami;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.daldania.ceritaislami.adapter.CeritaAdapter;
import com.daldania.ceritaislami.data.CeritaData;
import com.daldania.ceritaislami.utils.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.me.util.ParseJSONData;

public class Bookmark  extends BaseListActivity {

	/**
	 * Holds the items across pages; it is replaced with a new list only when page is 1, so later
	 * pages append to it.
	 */
	private ArrayList<CeritaData> results;

	/**
	 * Current page and page total as last reported by the server; both start at 1, so HaveNext is
	 * false until a response says otherwise.
	 */
	private int page = 1;
	private int pagetotal = 1;
	/**
	 * Loading footer shown while a request runs and removed once generateUI finishes.
	 */
	private View loadMore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark);
		
		loadMore = getLayoutInflater().inflate(R.layout.view_loading,null);
		// init creates the progress dialog, so it must run before progress.show().
		init();
		
		progress.show();
		connectToServer(Config.bookmarkList + "?uid="+Config.getDeviceId(getContentResolver()) );
	}
	
	private void connectToServer(String url) {
		ListView l = getListView();
	    // The footer is added only once, so repeated requests don't stack loading rows; on the
	    // first page it is present when setListAdapter runs, which makes the ListView wrap the
	    // adapter in a HeaderViewListAdapter.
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
		        	Toast.makeText(Bookmark.this, response, Toast.LENGTH_SHORT).show();
		    }
		    @Override
		    public void onFailure(Throwable error, String content) {
		    	progress.dismiss();
		    	Toast.makeText(Bookmark.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		    }
		});
	}
	
	protected void generateUI(String response) {
		try {
			final ArrayList<CeritaData> searchResults = GetSearchResults(response);
			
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
			// pagetotal 3 makes HaveNext true, LoadNext asks for page=2, and after page 3 is
			// parsed HaveNext returns false.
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
	
	@Override
	public void LoadNext(){
		page++;
		connectToServer(Config.bookmarkList + "?uid="+Config.getDeviceId(getContentResolver()) + "&page=" + page);
	}
	
	@Override
	public boolean HaveNext(){
		return page < pagetotal;
	}
}
