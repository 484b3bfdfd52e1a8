package com.Prilano.OnDemand.mobile.view.search;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.view.binder.RecentSearchesViewBinder;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesResultsResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchPayloadHolder;

/**
 * The recent searches panel of the search screen: one row per saved term under the clear button.
 * Tapping a term submits it in the screen's search field, once the fragment has set it.
 */
public final class RecentSearchesView implements RecentSearchesViewBinder {
    /**
     * The whole panel, hidden while a query is shown.
     */
    public final View itemView;
    public SearchView search;
    private final ViewGroup list;

    public RecentSearchesView(View itemView) {
        this.itemView = itemView;
        this.list = (ViewGroup) itemView.findViewById(R.id.recentSearches_list);
    }

    @Override
    public void showRecentSearchesResults(GetRecentSearchesResultsResponseModel result) {
        list.removeAllViews();
        for (SearchPayloadHolder holder : result.getResults()) {
            final String term = holder.searchPayload.term;
            TextView row = new TextView(itemView.getContext());
            row.setPadding(0, 16, 0, 16);
            row.setText(term);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (search != null) {
                        search.setQuery(term, true);
                    }
                }
            });
            list.addView(row);
        }
    }

    @Override
    public void showEmptyRecentSearchesResults() {
        list.removeAllViews();
    }
}
