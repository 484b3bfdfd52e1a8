/*
 * Groups search results under a title with a rank, so that sorting puts higher ranks first and
 * breaks ties by title.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import com.Prilano.OnDemand.domain.usecase.search.data.SearchResultResponseModel;

import java.util.List;

public final class SearchResultGroups {

    public static final class SearchResultGroup
            implements Comparable<SearchResultGroup> {

        final String title;
        final List<? extends SearchResultResponseModel> items;
        final Integer rank;

        public SearchResultGroup(String title, List<? extends SearchResultResponseModel> items,
                                 int rank) {
            this.title = title;
            this.items = items;
            this.rank = rank;
        }

        /**
         * Ranks 5 and 2 give a positive Integer.compareTo result, which is negated, so rank 5
         * sorts before rank 2. Equal ranks compare titles in ascending order.
         */
        @Override
        public int compareTo(SearchResultGroup another) {
            int ret = rank.compareTo(another.rank);
            return ret == 0 ? title.compareTo(another.title)
                    : -ret;
        }

    }

}
