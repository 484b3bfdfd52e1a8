/*
 * Shows a list of filter items as a dropdown whose rows each pair a label with a checkbox, and
 * shows a collapsed row naming the current choice. Checking a box applies selection rules to the
 * shared item list. Item 0 excludes the others, while items 1 and 2 may be combined. After each
 * change made by the user, the rows are redrawn, the list and three flags are stored in the
 * GuideFilterSettings singleton, and the listener gets the flags. updateFilterState reads items 0
 * to 2, so the list needs at least three items.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller class to adapt guide filter to screen
 */
public final class GuideFilterAdapter extends ArrayAdapter<GuideFilterItem>
{

	/**
	 * Copies of the selected state of items 0, 1 and 2, refreshed by updateFilterState.
	 */
	boolean allSelected;
	boolean favoritesSelected;
	boolean availableSelected;

	private Context context;
	/**
	 * True while a checkbox is set from the data, so that the listener ignores that change.
	 */
	boolean suppressCallbacks = false;
	FilterChangeListener filterListener;
	ArrayList<GuideFilterItem> filters;
	/**
	 * Refers to this adapter, so the anonymous checkbox listener can call notifyDataSetChanged.
	 */
	GuideFilterAdapter adapter;

	private Typeface mediumTypeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();

	/**
	 * Interface for implementing call back method when filter changes
	 */
	public interface FilterChangeListener
	{
		void onFilterChanged(boolean all, boolean favorites, boolean available, boolean both);
	}

	public GuideFilterAdapter(Context context, List<GuideFilterItem> filters, FilterChangeListener listener)
	{
		super(context, 0, filters);
		this.context = context;
		// The list must be an ArrayList or this cast throws. It is the same list the ArrayAdapter
		// holds, so changing an item's selected flag changes what the rows show.
		this.filters = (ArrayList) filters;
		adapter = this;
		filterListener = listener;
	}

	@Override
	public View getDropDownView(final int position, View convertView, ViewGroup parent)
	{
		FilterRowHolder holder = null;
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.custom_guide_filter_dropdown, null);

			holder = new FilterRowHolder();
			holder.title = (TextView) convertView.findViewById(R.id.guideFilterItem);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.guide_checkbox);
			holder.divider = (ImageView) convertView.findViewById(R.id.top_divider_image_view);
			convertView.setTag(holder);

		}
		else
		{
			// View already defined, retrieve view holder
			holder = (FilterRowHolder) convertView.getTag();
		}

		// With three items, row 0 gets the top background and a visible divider, row 1 gets the
		// middle background (1 + 1 < 3), and row 2 gets the end background.
		if (position == 0)
		{
			holder.title.setBackground(getContext().getResources().getDrawable(
					com.Prilano.OnDemand.R.drawable.dropdown_background_top_item));
			holder.divider.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.divider.setVisibility(View.GONE);
			if (position + 1 < filters.size())
			{
				holder.title.setBackground(getContext().getResources().getDrawable(
						com.Prilano.OnDemand.R.drawable.dropdown_background_item));
				
			}
			else
			{
				holder.title.setBackground(getContext().getResources().getDrawable(
						com.Prilano.OnDemand.R.drawable.dropdown_background_end_item));
			}
		}
		holder.title.setText(filters.get(position).label);
		holder.title.setTypeface(mediumTypeface);
		// setChecked would fire the listener of a recycled checkbox, which would apply the rules
		// again; the flag makes it ignore this change.
		suppressCallbacks = true;
		holder.checkBox.setChecked(filters.get(position).selected);
		suppressCallbacks = false;
		holder.checkBox.setVisibility(View.VISIBLE);

		// The row index is read back from the tag because recycled views change position. The
		// listener is set again on each bind.
		holder.checkBox.setTag(Integer.valueOf(position));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				int index = (Integer) buttonView.getTag();

				if (!suppressCallbacks)
				{
					// Checking item 0 clears all the others. Unchecking it leaves the list as it
					// is, so the redraw checks it again.
					if (index == 0)
					{
						if (isChecked)
						{
							for (int i = 0; i < filters.size(); i++)
							{
								if (i == 0)
								{
									filters.get(i).selected = true;
								}
								else
								{
									filters.get(i).selected = false;
								}
							}
						}
					}
					else if (index == 1)
					{
						if (isChecked)
						{
							// Item 0 is cleared when i is 0, before i reaches 1, so item 1 is
							// always set. Example: with All checked, checking Favorites gives All
							// false, Favorites true and Available unchanged.
							for (int i = 0; i < filters.size(); i++)
							{
								if (i == 1 && !filters.get(0).selected)
								{
									filters.get(i).selected = true;
								}
								else if (i == 2)
								{
									if (filters.get(i).selected)
									{
										filters.get(i).selected = true;
									}
								}
								else
								{
									filters.get(i).selected = false;
								}
							}
						}
						else
						{
							if (!isChecked)
							{
								for (int i = 0; i < filters.size(); i++)
								{
									// Item 1 is cleared only if item 0 or item 2 is still
									// selected. Example: with only Favorites checked, unchecking
									// it changes nothing, and the redraw restores the check.
									if (i == 1 && (filters.get(0).selected || filters.get(2).selected))
									{
										filters.get(i).selected = false;
									}
								}
							}
						}
					}
					else if (index == 2)
					{
						if (isChecked)
						{
							// Same as the index 1 rule with the roles of items 1 and 2 swapped.
							for (int i = 0; i < filters.size(); i++)
							{
								if (i == 2 && !filters.get(0).selected)
								{
									filters.get(i).selected = true;
								}
								else if (i == 1)
								{
									if (filters.get(i).selected)
									{
										filters.get(i).selected = true;
									}
								}
								else
								{
									filters.get(i).selected = false;
								}
							}
						}
						else
						{
							if (!isChecked)
							{
								for (int i = 0; i < filters.size(); i++)
								{
									if (i == 2 && (filters.get(0).selected || filters.get(1).selected))
									{
										filters.get(i).selected = false;
									}
								}
							}
						}
					}

					adapter.notifyDataSetChanged();
					// Stores a reference to this same list, not a copy.
					GuideFilterSettings.getInstance().filters = filters;
					updateFilterState();
					// The last argument is true only when both Favorites and Available are
					// selected.
					filterListener.onFilterChanged(allSelected, favoritesSelected, availableSelected, favoritesSelected && availableSelected);

				}
			}
		});
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FilterRowHolder holder = null;
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.selected_dropdown_row, null);

			holder = new FilterRowHolder();
			holder.title = (TextView) convertView.findViewById(R.id.selected_dropdown_item);
			holder.title.setTypeface(mediumTypeface);
			convertView.setTag(holder);

		}
		else
		{
			// View already defined, retrieve view holder
			holder = (FilterRowHolder) convertView.getTag();
		}

		// Also writes the flags to GuideFilterSettings each time the collapsed row is drawn.
		updateFilterState();
		// Sets the text from the first case that matches. If no flag is set, the text is left
		// unchanged.
		if (allSelected)
		{
			holder.title.setText(filters.get(0).label);
		}
		else if (favoritesSelected && availableSelected)
		{
			holder.title.setText(getContext().getResources().getString(R.string.guide_favoriteAndAvailableChannelsFilter));
		}
		else if (favoritesSelected)
		{
			holder.title.setText(filters.get(1).label);
		}
		else if (availableSelected)
		{
			holder.title.setText(filters.get(2).label);
		}
		
		return convertView;
	}

	/**
	 * updateFilterState used to update the filter Item selected state
	 */
	void updateFilterState()
	{
		if (filters.get(0).selected)
		{
			allSelected = true;
		}
		else
		{
			allSelected = false;
		}
		if (filters.get(1).selected)
		{
			favoritesSelected = true;
		}
		else
		{
			favoritesSelected = false;
		}
		if (filters.get(2).selected)
		{
			availableSelected = true;
		}
		else
		{
			availableSelected = false;
		}

		GuideFilterSettings.getInstance().allSelected = allSelected;
		GuideFilterSettings.getInstance().favoritesSelected = favoritesSelected;
		GuideFilterSettings.getInstance().availableSelected = availableSelected;
	}

	/**
	 * Caches a row's child views in its tag so they are looked up only once per inflated view.
	 */
	private final class FilterRowHolder
	{

		CheckBox checkBox;
		TextView title;
		ImageView divider;

	}

}
