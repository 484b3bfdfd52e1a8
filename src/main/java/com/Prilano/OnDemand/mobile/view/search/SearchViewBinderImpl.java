/*
 * Drives the search screen's results list, message text and progress indicator, switching which
 * one shows as a search moves through its states. The constructor wires the list to a
 * SearchCategoriesAdapter and builds a subtitle visitor and a title visitor. The adapter receives
 * both visitors with the category groups whenever results or error placeholders are shown. Results
 * become four sorted groups (movies, shows, channels and programs), and error paths pass the same
 * four groups empty. Live-program rows are handled by per-program mappers that read this binder's
 * context.
 */
package com.Prilano.OnDemand.mobile.view.search;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.common.view.binder.SearchViewBinder;
import com.Prilano.OnDemand.domain.usecase.search.SearchRequestModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultVisitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchResultsResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveChannelResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchLiveProgramResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODMovieResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.data.SearchVODTVSeriesResponseModel;
import com.Prilano.OnDemand.mobile.view.adaptation.SearchCategoriesAdapter;
import com.Prilano.OnDemand.mobile.view.adaptation.SearchResultGroups;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class SearchViewBinderImpl implements SearchViewBinder {
    /**
     * Package-visible so the subtitle and title mappers in this package can fetch strings and
     * format dates with it.
     */
    final Context context;

    private final RecyclerView recyclerView;
    private final TextView noResultsView;
    private final View progressBar;
    private final android.content.res.Resources resources;

    /**
     * Both visitors are built once in the constructor and passed to the adapter alongside every
     * non-null category list, so each row can ask for its own subtitle and title.
     */
    private final SearchResultVisitor<String> subtitleMapper;
    private final SearchResultVisitor<String> titleMapper;

    public SearchCategoriesAdapter adapter = null;

    public SearchViewBinderImpl(View viewRoot, ImageLoader imageLoader, EventBus eventBus, SearchRequestModel searchRequestModel,
                                FormatTime formatTime) {
        context = viewRoot.getContext();

        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.search_recyclerView);
        // Hides the soft keyboard as soon as the results list is touched.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the list still scrolls and rows
                // still receive clicks after the keyboard is hidden.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchCategoriesAdapter(context, imageLoader, eventBus, searchRequestModel);
        recyclerView.setAdapter(adapter);

        noResultsView = (TextView) viewRoot.findViewById(R.id.search_noResults);
        progressBar = viewRoot.findViewById(R.id.search_progressBar);

        resources = viewRoot.getResources();

        // Subtitles by result type: VOD movies show their release year, or an empty string when it
        // is 0. VOD series fill the showsNumSeasons format with getDuration() in the default
        // locale. Live programs delegate to AiredDateSubtitleMapper, and channels get null.
        subtitleMapper = new SearchResultVisitor<String>() {
            @Override
            public String onVodMovie(SearchVODMovieResponseModel data) {
                int year = data.getReleaseYear();
                return (year == 0) ?
                        "" :
                        String.valueOf(year);
            }

            @Override
            public String onVodTvSeries(SearchVODTVSeriesResponseModel data) {
                return String.format(
                        Locale.getDefault(),
                        resources.getString(R.string.searchResultsCategory_showsNumSeasons),
                        data.getDuration());
            }

            @Override
            public String onLiveProgram(SearchLiveProgramResponseModel data) {
                // A new AiredDateSubtitleMapper is built per call, with this binder and the
                // constructor's FormatTime, which the anonymous class captures.
                return data.acceptProgramVisitor(
                        new AiredDateSubtitleMapper(SearchViewBinderImpl.this, formatTime));
            }

            @Override
            public String onLiveChannel(SearchLiveChannelResponseModel data) {
                return null;
            }
        };

        // ProgramTitleMapper only stores the reference here; the context it later reads was
        // assigned above.
        titleMapper = new ProgramTitleMapper(this);
    }

    /**
     * Only the progress indicator stays visible, and the adapter is cleared with null categories
     * and mappers while the search runs.
     */
    @Override
    public void onSearchStarted() {
        recyclerView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
          adapter.setCategories(null, null, null);
    }

    @Override
    public void showSearchResults(SearchResultsResponseModel searchResults) {

        noResultsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        List<SearchResultGroups.SearchResultGroup> categories;
        // A null response is shown as an empty list with the list view still made visible, not as
        // the no-results message.
        if (searchResults == null) {
            categories = new ArrayList<>(0);
        } else {
            // Each group takes its localized title, its item list and that list's size; channels
            // contribute only their streamable channels, and programs their sorted list.
            // getStreamableChannels and getSortedPrograms are each called twice, once for the list
            // and once for the count.
            categories = new ArrayList<>(4);
            categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_moviesTitle),
                    searchResults.getMovies().movies, searchResults.getMovies().movies.size()));
            categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_showsTitle),
                    searchResults.getTvSeries().series, searchResults.getTvSeries().series.size()));
            categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_channelsTitle),
                    searchResults.getChannels().getStreamableChannels(), searchResults.getChannels().getStreamableChannels().size()));
            categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_programsTitle),
                    searchResults.getPrograms().getSortedPrograms(), searchResults.getPrograms().getSortedPrograms().size()));
            // Order follows SearchResultGroup's own comparison, not the order the groups were
            // added in.
            Collections.sort(categories);
        }

        adapter.setCategories(categories,subtitleMapper,titleMapper);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void invalidSearchResult() {
        showErrorMessage(R.string.searchScreen_errorMessageWithLink);

    }

    @Override
    public void showEmptyResults() {
        showErrorMessage(R.string.search_no_results);
    }

    @Override
    public void onServerError() {
        showErrorMessage(R.string.searchScreen_errorMessageWithLink);
    }

    @Override
    public void onNetworkNotAvailable() {
        showErrorMessage(R.string.networkNotAvailable_errorMessageWithLink);
    }

    // Shows the (HTML, possibly linked) message and resets the adapter to empty categories.
    private void showErrorMessage(int messageResId) {
        String message = context.getString(messageResId);

        noResultsView.setVisibility(View.VISIBLE);
        // The message is parsed as HTML and the link movement method is set, so links inside the
        // string resource become tappable.
        noResultsView.setText(Html.fromHtml(message));
        noResultsView.setMovementMethod(LinkMovementMethod.getInstance());
        // The Medium style is looked up twice; the typeface is changed only when that lookup
        // returns non-null, otherwise the view keeps its current font.
        if (FontFace.getFontFaceFromStyleName("Medium") != null) {
            noResultsView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(context));
        }

        progressBar.setVisibility(View.GONE);
        // Placeholder groups use the same four titles with null lists and zero counts, sorted just
        // like real results, while the list itself is hidden and only the message shows.
        List<SearchResultGroups.SearchResultGroup> categories = new ArrayList<>(4);
        categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_moviesTitle),
                null, 0));
        categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_showsTitle),
                null, 0));
        categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_channelsTitle),
                null, 0));
        categories.add(new SearchResultGroups.SearchResultGroup(resources.getString(R.string.searchResultsCategory_programsTitle),
                null, 0));
        Collections.sort(categories);
        adapter.setCategories(categories,subtitleMapper,titleMapper);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void clearSearchResultsView() {
        // Hides all three views and clears the adapter, unlike showErrorMessage, which leaves the
        // message visible and installs empty groups.
        recyclerView.setVisibility(View.GONE);
        noResultsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        adapter.setCategories(null, null, null);
    }
}
