/*
 * Lists the languages from the activeLanguages string array, ticks the one at selectedIndex and
 * saves the user's choice when a row is tapped. A tap finds the tapped text in the list, moves the
 * tick, writes a language code to the "UserSharedPrefs" preferences and to the reporting settings,
 * and then calls SettingsFragment.recreateActivity(). The list and the selected position live in
 * the adapter and are shared by every view holder through the inner-class reference.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FontFace;

import java.util.Arrays;
import java.util.List;

public final class LanguageSelectionAdapter extends RecyclerView.Adapter<LanguageSelectionAdapter.LanguageViewHolder> {

    List<String> languages;
    /**
     * Position in languages whose row shows the tick; set by the constructor, changed by taps and
     * read by onBindViewHolder.
     */
    int selectedIndex;
    /**
     * Assigned on each tap rather than in the constructor.
     */
    SharedPreferences preferences;
    Context context;

    @Override
    public final LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_selection_list, viewGroup, false);
        LanguageViewHolder languageViewHolder = new LanguageViewHolder(itemView);
        return languageViewHolder;
    }

    @Override
    public final void onBindViewHolder(LanguageViewHolder viewHolder, int position) {
        // Only the first row shows the section title
        if (position == 0) {
            final String title = this.context.getResources().getString(R.string.language_setting_title);
            viewHolder.titleView.setText(title);
            FontFace fontFace = FontFace.getFontFaceFromStyleName("Regular");
            Typeface typeFace = fontFace.getTypeFace();
            viewHolder.titleView.setTypeface(typeFace);
        }
        viewHolder.languageView.setText(languages.get(position));
        FontFace fontFace = FontFace.getFontFaceFromStyleName("Regular");
        Typeface typeFace = fontFace.getTypeFace();
        viewHolder.languageView.setTypeface(typeFace);


        // Both branches set the tick, because a recycled holder keeps the visibility from the
        // position it showed before.
        if (position == selectedIndex) {
            viewHolder.tickView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tickView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * selectedIndex is a position in activeLanguages; 0 ticks the first entry.
     */
    public LanguageSelectionAdapter(Context context, int selectedIndex) {
        // The list holds whatever the resource array holds, in that order, and its positions are
        // the ones selectedIndex and the code mapping below refer to.
        languages = Arrays.asList(context.getResources().getStringArray(R.array.activeLanguages));
        this.selectedIndex = selectedIndex;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        if (languages != null) {
            return languages.size();
        } else {
            return 0;
        }
    }

    /**
     * A non-static inner class, so its click listener can read languages and write selectedIndex
     * on the enclosing adapter.
     */
    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView languageView;
        TextView titleView;
        ImageView tickView;


        public LanguageViewHolder(View convertView) {
            super(convertView);
            titleView = (TextView) convertView.findViewById(R.id.title);
            languageView = (TextView) convertView.findViewById(R.id.language);
            tickView = (ImageView) convertView.findViewById(R.id.tick);


            languageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The index is found by matching the row's text, not the holder's position.
                    // With duplicate texts, every match runs the steps below, and the last match's
                    // index stays selected.
                    for (int index = 0; index < languages.size(); index++) {
                        if (languages.get(index).equals(languageView.getText().toString())) {
                            selectedIndex = index;
                            LanguageSelectionAdapter.this.notifyDataSetChanged();

                            // Map the list position to the stored language code
                            String selectedValue = "";
                            // For example, tapping the second entry gives index 1 and stores "fr";
                            // an index of 2 or more matches no case and keeps the initial value.
                            switch (selectedIndex) {
                                case 0:
                                    selectedValue = "en";
                                    break;
                                case 1:
                                    selectedValue = "fr";
                                    break;
                            }

                            // The same file and key are written on every tap; apply() saves the
                            // value asynchronously.
                            preferences = context.getSharedPreferences("UserSharedPrefs", Context.MODE_PRIVATE);
                            preferences.edit().putString("LANGUAGE_PREFERENCE", selectedValue).apply();
                            // The main screen re-applies the language it reads from the reporting
                            // settings when it resumes.
                            CommonDependenciesProviderSupplier.PROVIDER.getReportingSettings().setLanguage(selectedValue);
                            // Called last, after both the preferences and the reporting settings
                            // hold the new code.
                            SettingsFragment.recreateActivity();
                        }
                    }
                }
            });
        }
    }
}
