package com.Prilano.OnDemand.mobile.controller.programs;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.BrowseHost;
import com.Prilano.OnDemand.mobile.controller.guide.GuideFragmentTest;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Details of later programmes, tapped in the guide: an event, an episode and a movie with their cast and crew. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class LiveProgramDetailsActivityMobileTest {

    /** Opens the last programme in view of the guide row of the given channel position. */
    private static String details(NewNavigationActivity main, ListView rows, int channel, Class<?> fragment, String castMember) {
        rows.setSelection(channel);
        AppHost.await(() -> rows.getFirstVisiblePosition() == channel);
        for (int frame = 0; frame < 3; frame++) {
            AppHost.await(() -> true);
        }
        ViewGroup tiles = (ViewGroup) rows.getChildAt(0).findViewById(R.id.guideChannelRow_programs);
        GuideFragmentTest.lastInView(tiles).performClick();
        LiveProgramDetailsActivityMobile details = AppHost.next(main, LiveProgramDetailsActivityMobile.class);
        assertTrue(fragment.isInstance(details.getSupportFragmentManager().findFragmentByTag("LiveProgramDetailFragment")));
        return BrowseHost.shown(details, castMember);
    }

    @Test
    public void showsEventEpisodeAndMovieDetailsWithCastAndCrew() {
        NewNavigationActivity main = BrowseHost.mainScreen();
        ListView rows = (ListView) GuideFragmentTest.openGuide(main).getView().findViewById(R.id.guideFragment_channelList);
        main.findViewById(R.id.guideFragment_rightChevron).performClick();

        String event = details(main, rows, 1, LiveEventDetailsFragment.class, "Clara Nguyen");
        assertTrue(event, event.contains("Maple News") && event.contains("Felix Moreau"));
        String episode = details(main, rows, 2, LiveEpisodeDetailsFragment.class, "Ada Morrow");
        assertTrue(episode, episode.contains("Northstar Drama") && episode.contains("Dev Patel-Ross"));
        // The episode's attributes: its call sign, rating and the length of its airing.
        assertTrue(episode, episode.contains("NSDR | PG | 1 hr"));
        String movie = details(main, rows, 5, LiveProgramDetailsFragmentMobile.class, "Hugo Lindqvist");
        assertTrue(movie, movie.contains("Discovery North") && movie.contains("Cast and crew"));
        // The movie's attributes: its channel, rating and length.
        assertTrue(movie, movie.contains("Discovery North | PG | 1 hr"));
    }
}
