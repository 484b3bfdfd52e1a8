package com.Prilano.OnDemand.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.EpisodeBookmarkChangedEvent;
import com.Prilano.OnDemand.common.event.MovieBookmarkChangedEvent;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackByPlaybackDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPVODPlaybackData;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.home.HomeFragmentTest;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.movie.VODMovieDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.search.SearchActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobile;
import com.Prilano.OnDemand.mobile.controller.tvseries.VODTVSeriesDetailsActivityMobileTest;
import com.Prilano.infras.events.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Resume points: where playback stopped, stored through the bookmark presenter with the request
 * builder the playback screen is opened with (the player itself can't run here), is offered again
 * on the details screens and in the home tab's Continue Watching row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class SetBookmarkPresenterTest {

    /**
     * One minute in milliseconds: 30 * MINUTE is 1,800,000, which the progress bar shows as 30 *
     * 60 = 1800.
     */
    private static final long MINUTE = 60000;

    @Test
    public void aMovieLeftAtThirtyMinutesShowsItsProgressAndResumesFromContinueWatching() {
        // The movie is in the premium package, which this account holds.
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "premium@example.com", "premium123");
        // Searches for "harbour" from the navigation screen that opens after the login.
        SearchActivityMobile search = VODTVSeriesDetailsActivityMobileTest.searchFor(AppHost.next(login, NewNavigationActivity.class), "harbour");
        BrowseHost.tap(search, "Harbour Run", "Movies (1)");
        VODMovieDetailsActivityMobile movie = AppHost.next(search, VODMovieDetailsActivityMobile.class);
        // The details must show their cast text before the image is tapped.
        BrowseHost.shown(movie, "Ben Okafor");
        // Tapping the image starts the playback screen, whose intent played reads next.
        movie.findViewById(R.id.movie_details_image).performClick();
        // Stops at 30 of the movie's 98 minutes.
        played(movie, MovieBookmarkChangedEvent.class, 30 * MINUTE, 98 * MINUTE);

        // The search screen is still there, so tapping the result again opens a fresh details
        // screen that loads the stored point.
        BrowseHost.tap(search, "Harbour Run", "Movies (1)");
        VODMovieDetailsActivityMobile again = AppHost.next(search, VODMovieDetailsActivityMobile.class);
        ProgressBar progress = again.findViewById(R.id.movie_details_progressbar);
        // The bar turns visible only after the screen has loaded, so the test waits for it rather
        // than reading it at once.
        AppHost.await(() -> progress.getVisibility() == View.VISIBLE);
        assertEquals(30 * 60, progress.getProgress());
        // The maximum is the duration passed as the end position, in seconds: 98 * 60 = 5880.
        assertEquals(98 * 60, progress.getMax());

        // The app's next start: the home offers the movie in Continue Watching, and its tile resumes it.
        NewNavigationActivity main = AppHost.next(AppHost.launch(), NewNavigationActivity.class);
        RecyclerView rows = main.findViewById(R.id.homeFragment_sectionItemsLayoutList);
        RecyclerView continueWatching = AppHost.await(() -> HomeFragmentTest.row(rows, "Continue Watching", 1));
        continueWatching.getChildAt(0).performClick();
        // The tile starts the playback screen with its request model in this extra.
        PlaybackByPlaybackDataRequestModel resumed = (PlaybackByPlaybackDataRequestModel) shadowOf(main).getNextStartedActivity()
                .getSerializableExtra("PlaybackActivityMobile:PlaybackRequestModel");
        // The resume position is the stored 30 minutes in milliseconds, unchanged.
        assertEquals(30 * MINUTE, ((QPVODPlaybackData) resumed.playbackData).bookmark);
    }

    @Test
    public void anEpisodeLeftAtTenMinutesShowsItsProgressInTheSeriesEpisodes() {
        SearchActivityMobile search = VODTVSeriesDetailsActivityMobileTest.searchFor(BrowseHost.mainScreen(), "harbour");
        BrowseHost.tap(search, "Harbour Lights", "Shows (1)");
        VODTVSeriesDetailsActivityMobile series = AppHost.next(search, VODTVSeriesDetailsActivityMobile.class);
        // The watch-now button of that episode's row starts its playback screen.
        episode(series, "The Inspector").findViewById(R.id.vodTVSeriesDetailsEpisode_watchNowButton).performClick();
        played(series, EpisodeBookmarkChangedEvent.class, 10 * MINUTE, 44 * MINUTE);

        BrowseHost.tap(search, "Harbour Lights", "Shows (1)");
        VODTVSeriesDetailsActivityMobile again = AppHost.next(search, VODTVSeriesDetailsActivityMobile.class);
        ProgressBar first = episode(again, "Low Tide").findViewById(R.id.vodTVSeriesDetailsEpisode_progressbar);
        ProgressBar second = episode(again, "The Inspector").findViewById(R.id.vodTVSeriesDetailsEpisode_progressbar);
        AppHost.await(() -> second.getVisibility() == View.VISIBLE);
        assertEquals(10 * 60, second.getProgress());
        assertEquals(44 * 60, second.getMax());
        // The episode that was never played keeps its bar hidden.
        assertEquals(View.GONE, first.getVisibility());
    }

    /**
     * Stands in for the player: stores the position it stopped at as the playback screen that the
     * screen opened would, and waits until the app reports the bookmark stored.
     */
    private static <E> void played(Activity from, Class<E> stored, long position, long duration) {
        // Takes the intent the screen started last, which is the playback screen's.
        Intent playback = shadowOf(from).getNextStartedActivity();
        SetBookmarkRequestModel.SetBookmarkRequestModelBuilder bookmark = (SetBookmarkRequestModel.SetBookmarkRequestModelBuilder)
                playback.getSerializableExtra("PlaybackActivityMobile:setBookmarkRequestModelBuilder");
        EventBus events = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
        AtomicBoolean done = new AtomicBoolean();
        // Listening starts before the bookmark is set, so an event sent during setBookmark is not
        // missed.
        events.addListener(stored, event -> done.set(true));
        new SetBookmarkPresenter(CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider(), null)
                .setBookmark(bookmark.setStartPosition(position).setEndPosition(duration).build());
        AppHost.await(done::get);
    }

    /** The row of the series' episode list that shows the given episode name. */
    private static View episode(Activity series, String name) {
        // Polls because the episode list fills in after the screen opens.
        return AppHost.await(() -> rowOf(series.getWindow().getDecorView(), name));
    }

    /**
     * Depth-first search of the view tree, children in order, returning the first match or null.
     */
    private static View rowOf(View view, String episode) {
        // A match must be a direct item of a RecyclerView, hold the episode progress bar and show
        // the name among its texts, so the whole row is returned rather than a text view inside
        // it.
        if (view.getParent() instanceof RecyclerView && view.findViewById(R.id.vodTVSeriesDetailsEpisode_progressbar) != null
                && AppHost.texts(view).contains(episode)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), episode);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null makes the caller's await try again.
        return null;
    }
}
