/*
 * Feeds a season spinner. onItemsLoaded turns each loaded season into a SeasonItem, whose label is
 * the text shown, then appends additionalItem, if set, as the last entry. When seriesDetails is
 * set, the series poster base URL is written into each season's episodes request as its sort
 * value. Both the closed view and the drop-down views get the Medium typeface.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.TVSeriesSeasonResponseModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesDetailsResponseModel;

import java.util.List;

public class SeasonSpinnerAdapter
        extends ArrayAdapter<SeasonSpinnerAdapter.SeasonItem>
        implements ItemsLoadListener<TVSeriesSeasonResponseModel> {

    /**
     * Must be set before onItemsLoaded for its poster URL to reach the requests; otherwise sort
     * stays the empty string.
     */
    public VODTVSeriesDetailsResponseModel seriesDetails;
    public SeasonItem additionalItem;
    public Context context;

    public SeasonSpinnerAdapter(Context context) {
        super(context, R.layout.spinner_item);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below assumes that the root of spinner_item is a TextView.
        View view = super.getView(position, convertView, parent);
        FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
        Typeface typeFace = fontFace.getTypeFace(getContext());
        TextView item = ((TextView) view);
        item.setTypeface(typeFace);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        FontFace fontFace = FontFace.getFontFaceFromStyleName("Medium");
        Typeface typeFace = fontFace.getTypeFace(getContext());
        TextView item = ((TextView) view);
        item.setTypeface(typeFace);
        return view;
    }

    @Override
    public final void onItemsLoaded(List<TVSeriesSeasonResponseModel> items) {
        // Clearing first means each call replaces the entries; a null list leaves only
        // additionalItem, if there is one.
        clear();
        String sort = "";
        if (seriesDetails != null) {
            sort = seriesDetails.getPosterURLProvider().provideBaseURL();
        }
        if (items != null) {
            for (TVSeriesSeasonResponseModel season : items) {
                SeasonItem seasonItem = new SeasonItem(season, sort, context);
                add(seasonItem);
            }
        }

        if (additionalItem != null) {
            add(additionalItem);
        }

        notifyDataSetChanged();
    }

    public static final class SeasonItem {
        private final String label;
        public final GetAllVODTVSeriesEpisodesRequestModel episodesRequest;
        public final int seasonNumber;
        /**
         * Field initializers run before the constructor body, so the pattern is ready when the
         * label is built.
         */
        private String titlePattern = CommonApplication.getApplication().getResources().getString(R.string.season_title_pattern);
        public boolean additional;

        public SeasonItem(TVSeriesSeasonResponseModel season, String sort, Context context) {
            // The label depends on isAvailable: true picks one fixed string resource, while false
            // formats season_title_pattern with the season number.
            if (season.isAvailable()) {
                label = context.getResources().getString(R.string.rogers_vodtv_series_additional_episodes);
            } else {
                label = String.format(titlePattern, season.getSeasonNumber());
            }
            this.episodesRequest = season.getEpisodesRequest();
            // A season without an episodes request keeps a null request and skips the sort.
            if (this.episodesRequest != null) {
                this.episodesRequest.sort = sort;
            }
            this.seasonNumber = season.getSeasonNumber();
            additional = season.isAvailable();
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
