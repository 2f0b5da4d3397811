/*
 * Shows the blacklist strings as list rows, one row per string. It inflates a row layout only when
 * no recycled row is offered. Each row's label view is kept in a holder stored as the view's tag.
 * The row count is read from the list on every call.
 */
package net.zenmenia.blacklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.zenmenia.androsamba.R;

public class EntryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;

	public EntryAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Keeps a row's label view so that a recycled row needs no second lookup.
	 */
	public class ViewHolder {
		TextView label = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated only when no recycled view is given, and its holder is saved as
		// the tag that the else branch reads back.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.item_blacklist, null);
		
			holder = new ViewHolder();
			TextView idView = convertView.findViewById(R.id.txt_id);
			holder.label = convertView.findViewById(R.id.txt_fName);
			TextView lastNameView = convertView.findViewById(R.id.txt_lName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This runs for new and recycled rows alike, so a reused row always shows the string at
		// the current position.
		holder.label.setText(items.get(position));

		return convertView;
	}
}
