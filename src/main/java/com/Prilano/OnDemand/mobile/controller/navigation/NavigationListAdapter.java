/*
 * Shows navigation labels as list rows, each inflated from one layout whose underlined text view
 * shows the label and whether that row is the selected entry. The adapter keeps its own copy of
 * the labels and getView reads from it, while the package-visible selectedIndex picks the row
 * drawn as selected.
 */
package com.Prilano.OnDemand.mobile.controller.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.Prilano.OnDemand.R;

import java.util.ArrayList;
import java.util.List;

public final class NavigationListAdapter extends ArrayAdapter<String>
{
	/**
	 * Index of the row drawn as selected; it starts at 0, so the first row is selected until this
	 * is changed.
	 */
	int selectedIndex = 0;
	View selectedView = null;

	private LayoutInflater inflater = null;
	private ArrayList<String> items;

	public NavigationListAdapter(Context context, List<String> items)
	{
		super(context, R.layout.nav_listview, R.id.navigation_item, items);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getView reads labels from this copy, so later changes to the caller's list do not change
		// the text shown.
		this.items = new ArrayList<String>(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if(view == null)
		{
			view = inflater.inflate(R.layout.nav_listview, null);
		}

		if(items != null && items.size() > 0)
		{
			UnderlinedTextView textView = (UnderlinedTextView) view.findViewById(R.id.navigation_item);
			textView.setText(items.get(position));
			textView.invalidate();

			// Only the selected item is marked as selected, so a recycled row loses its mark
			if(selectedIndex == position && position == 0)
			{
				textView.setSelected(true);
				selectedView = view;
			}
			else
			{
				textView.setSelected(selectedIndex == position);
			}
		}

		return view;
	}
}
