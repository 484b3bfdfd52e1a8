package com.Prilano.OnDemand.mobile.controller.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.playback.PlaybackLibraryManager;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.data.LiveChannelDetailsResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.EpisodeMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.EventMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.MovieMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackMetaData;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.AppHost;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.settings.StreamMobileDataDialogFragment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Live playback of a channel from the main screen, as the channel's details start it: the
 * channel's playback request from the app's use case, the swipeable playback screen it opens.
 * The device is placed through the platform's own location and geocoder (Toronto, "Canada").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.StandInApplication.class)
public class SwipeablePlaybackActivityMobileTest {

    /**
     * Null until logIn runs; the helpers use it for system services, strings and the playback
     * intent.
     */
    private NewNavigationActivity main;

    private void logIn() {
        LoginActivityMobile login = AppHost.next(AppHost.launch(), LoginActivityMobile.class);
        AppHost.logIn(login, "viewer@example.com", "viewer123");
        main = AppHost.next(login, NewNavigationActivity.class);
    }

    private void placeDeviceIn(String country) throws Exception {
        Object resolver = locator().locate(ZipCodeSource.class);
        // Follows the zip code source's private fields down to the Geocoder it holds, so the
        // shadow below answers that instance's reverse lookups with the single address carrying
        // the given country.
        Geocoder geocoder = (Geocoder) field(field(field(resolver, "dependencies"), "converter"), "geocoder");
        Address address = new Address(Locale.CANADA);
        address.setCountryName(country);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.6426);
        location.setLongitude(-79.3871);
        // The fix is stamped with the current time and then pushed through the shadowed
        // LocationManager of the main screen.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private void connectTo(int networkType) {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast tells the app's connectivity receivers that the shadowed active network
        // has changed.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.await(() -> true);
    }

    /** Opens the channel's live playback the way its details screen does. */
    private SwipeablePlaybackActivityMobile play(String channelId) throws Exception {
        // execute hands the response straight back, so the details are in hand before the intent
        // is built.
        GetLiveChannelDetailsResponseModel response = locator().locate(GetLiveChannelDetailsUseCase.class)
                .execute(new GetLiveChannelDetailsRequestModel(new QPLiveChannelId(channelId)));
        // The response keeps its details in a private field, read here through field.
        LiveChannelDetailsResponseModel details = (LiveChannelDetailsResponseModel) field(response, "details");
        // setup takes the activity from creation through resume, so its fragments exist by the
        // time the tests poll for the player.
        return Robolectric.buildActivity(SwipeablePlaybackActivityMobile.class, SwipeablePlaybackActivityMobile
                .createIntent(main, details.getPlaybackRequest(), details.getSequentialRequest())).setup().get();
    }

    /** The metadata the playback screen asks for its channel: the programme on air. */
    private PlaybackMetaData onAir(String channelId) {
        GetPlaybackMetaDataByChannelRequestModel.Builder request = new GetPlaybackMetaDataByChannelRequestModel.Builder();
        // Only the channel list is set on the builder, and it holds a single channel.
        request.channelIds = Collections.singletonList(new QPLiveChannelId(channelId));
        // The cast to the valid response type fails the test with a ClassCastException if the use
        // case answers with any other type.
        return ((GetPlaybackMetaDataValidResponseModel) locator().locate(GetPlaybackMetaDataUseCase.class)
                .getPlaybackMetaData(request.build())).data.playbackMetaData;
    }

    private static UseCaseLocator locator() {
        return CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on one class, so the loop climbs from the
        // runtime class up to Object; the first match wins, so a subclass field hides a same-named
        // one further up, and setAccessible opens private fields.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
        // Reached only when no class in the chain declares the name; the exception carries that
        // name.
        throw new NoSuchFieldException(name);
    }

    private static PlaybackFragmentMobile player(SwipeablePlaybackActivityMobile screen) {
        // The activity's own fragments host the pager, and the playback page sits one level down
        // among their child fragments; the first PlaybackFragmentMobile found is returned.
        for (Fragment pager : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                if (page instanceof PlaybackFragmentMobile) {
                    return (PlaybackFragmentMobile) page;
                }
            }
        }
        // Null until the pager has added the page, which the tests' waits treat as not ready yet.
        return null;
    }

    private static String prompt(SwipeablePlaybackActivityMobile screen, String tag) {
        PlaybackFragmentMobile player = player(screen);
        // The dialog is looked up by tag in the manager the player belongs to; a missing player, a
        // missing dialog or a Dialog not yet created each gives null, so the caller keeps waiting.
        DialogFragment dialog = player == null ? null : (DialogFragment) player.getFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null ? null : AppHost.texts(dialog.getDialog().getWindow().getDecorView());
    }

    @Test
    public void aLiveChannelIsAuthorizedInCanadaAndItsPlayerStartsThePlayerSdk() throws Exception {
        logIn();
        placeDeviceIn("Canada");
        connectTo(ConnectivityManager.TYPE_WIFI);
        PlaybackLibraryManager sdk = CommonDependenciesProviderSupplier.PROVIDER.getPlaybackLibraryManager();
        // The player SDK is still uninitialized before any playback, so the later change of state
        // comes from this screen.
        assertEquals(PlaybackLibraryManager.State.NOT_INITIALIZED, sdk.getState());

        SwipeablePlaybackActivityMobile screen = play("ch101");

        AppHost.await(() -> sdk.getState() != PlaybackLibraryManager.State.NOT_INITIALIZED);
        assertNotNull(player(screen));
    }

    @Test
    public void onMobileDataWithStreamingOverItOffThePlayerAsksFirst() throws Exception {
        logIn();
        placeDeviceIn("Canada");
        connectTo(ConnectivityManager.TYPE_MOBILE);

        SwipeablePlaybackActivityMobile screen = play("ch101");

        // This test changes no streaming setting; the prompt is found by the dialog's tag and its
        // text is read from the dialog's window.
        String shown = AppHost.await(() -> prompt(screen, StreamMobileDataDialogFragment.TAG));
        assertTrue(shown, shown.contains(main.getString(R.string.cellular_usage_warning)));
    }

    @Test
    public void withoutAKnownPositionTheLocationCheckRefusesThePlayback() throws Exception {
        // placeDeviceIn is skipped, so no location is simulated and the geocoder is never given an
        // address.
        logIn();
        connectTo(ConnectivityManager.TYPE_WIFI);

        SwipeablePlaybackActivityMobile screen = play("ch101");

        String error = main.getString(R.string.locationerror);
        AppHost.await(() -> AppHost.texts(screen.getWindow().getDecorView()).contains(error));
    }

    @Test
    public void thePlaybackMetaDataIsTitledWithTheProgrammeOnAirNotItsChannel() throws Exception {
        // No network is set and no screen is opened: the metadata use case is called directly.
        logIn();
        placeDeviceIn("Canada");

        // Each list holds every title its channel's schedule may air, since which one is on
        // depends on the time the test runs.
        String movie = ((MovieMetaData) onAir("ch106").getContentMetaData()).title;
        assertTrue(movie, Arrays.asList("Wild Coasts", "Engines of Tomorrow", "Deep Ice").contains(movie));
        String event = ((EventMetaData) onAir("ch104").getContentMetaData()).title;
        assertTrue(event, Arrays.asList("Flatmates", "Office Hours", "Stand Up North", "Late Laughs").contains(event));
        String episode = ((EpisodeMetaData) onAir("ch103").getContentMetaData()).title;
        // An episode's title is its series name followed by a parenthesised part, as the pattern
        // requires.
        assertTrue(episode, episode.matches("(Harbour Lights|The Long Road|Quiet Valley) \\(.*\\)"));
    }
}
