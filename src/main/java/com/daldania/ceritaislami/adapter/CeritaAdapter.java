/*
 * Turns a list of CeritaData into ListView rows and also drives paging: the list activity swaps in
 * new data through setData, and getView on the final row calls back into that activity for more.
 */
package com.daldania.ceritaislami.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldania.ceritaislami.BaseListActivity;
import com.daldania.ceritaislami.R;
import com.daldania.ceritaislami.data.CeritaData;

import java.util.ArrayList;

/**
 * Shows a story a row: its title and date. Showing the last row asks a BaseListActivity for its
 * next page, unless a page is loading (its footer is up).
 */
public class CeritaAdapter extends BaseAdapter {
	/**
	 * Replaced as a whole by setData; getCount reads its size, so it must never be null.
	 */
	private ArrayList<CeritaData> data;
	private Context context;

	public CeritaAdapter(ArrayList<CeritaData> data, Context context) {
		this.data = data;
		this.context = context;
	}

	public void setData(ArrayList<CeritaData> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one; attachToRoot is false because ListView
		// adds the row itself.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.view_list_cerita, parent, false);
		CeritaData cerita = data.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(cerita.getTitle());
		((TextView) convertView.findViewById(R.id.desc)).setText(cerita.getDate());

		// Paging only works when the context is the list activity itself. With three stories per
		// page, showing position 2 of a three-row list asks for page two.
		if (position == getCount() - 1 && context instanceof BaseListActivity) {
			BaseListActivity list = (BaseListActivity) context;
			// A footer count of zero means no page is loading, so one scroll can't start two
			// loads; HaveNext stops the calls after the last page.
			if (list.HaveNext() && list.getListView().getFooterViewsCount() == 0)
				list.LoadNext();
		}
		return convertView;
	}
}
