/*
 * Checks how a PlaybackFragment subclass handles location permission requests. A proxy dependency
 * provider supplies a real event bus, and a proxy presenter records the name of each method the
 * fragment calls on it. The test listens for RequestLocationPermissionEvent, sends requests
 * through the screen and answers them with RequestLocationPermissionResultEvent. It idles the main
 * looper before each check so that queued work runs. PlaybackFragment.isAskPermissionOpen is
 * static and shared by every instance, so setUp resets it before the screen is built.
 */
package com.Prilano.OnDemand.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.Prilano.OnDemand.common.di.CommonDependenciesProvider;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.RequestLocationPermissionEvent;
import com.Prilano.OnDemand.common.event.RequestLocationPermissionResultEvent;
import com.Prilano.OnDemand.common.presenter.CommonFavoritesPresenter;
import com.Prilano.OnDemand.common.presenter.playback.InitializedPlaybackPresenterCreator;
import com.Prilano.OnDemand.common.presenter.playback.PlaybackPresenter;
import com.Prilano.OnDemand.common.view.binder.GetFavoritesViewBinder;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfigurationPersister;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.ContentMetaData;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetStreamingMethodDataRequestModel;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsRequestModel;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsRequestModel;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.EventBusImpl;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.work.DefaultWorkerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A player that needs the location asks the hosting screen for the permissions through the event
 * bus, once at a time, and the answer either authorizes the playback again or reports the refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackFragmentLocationPermissionTest {

    /**
     * This is the same bus the proxy provider hands to the fragment, so the test and the screen
     * see each other's events.
     */
    private final EventBus eventBus = new EventBusImpl(new DefaultWorkerManager());
    /**
     * Method names are recorded in call order. The assertions only look at the last one.
     */
    private final List<String> presenterCalls = new ArrayList<>();
    /**
     * Holds every permission request that reached the bus.
     */
    private final List<RequestLocationPermissionEvent> requests = new ArrayList<>();
    private final Listener<RequestLocationPermissionEvent> requestListener = new Listener<RequestLocationPermissionEvent>() {
        @Override
        public void onEvent(RequestLocationPermissionEvent event) {
            requests.add(event);
        }
    };
    private PlayerScreen screen;

    @Before
    public void setUp() {
        // Only getEventBus answers with a value and every other provider method returns null. A
        // provider method with a primitive return type would therefore throw NullPointerException
        // when its result is unboxed.
        CommonDependenciesProviderSupplier.setCommonDependenciesProvider((CommonDependenciesProvider) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CommonDependenciesProvider.class},
                (proxy, method, args) -> "getEventBus".equals(method.getName()) ? eventBus : null));
        // The flag is static, so a value left by an earlier test in the same JVM would suppress
        // the first request here.
        PlaybackFragment.isAskPermissionOpen = false;
        // The listener is registered before the screen starts, so no request goes unrecorded.
        eventBus.addListener(RequestLocationPermissionEvent.class, requestListener);
        screen = new PlayerScreen();
        // No host activity runs the lifecycle, so the recording presenter is installed and onStart
        // is called by hand.
        screen.createPlaybackPresenter(false, null);
        screen.onStart();
        idle();
    }

    @Test
    public void grantedPermissionAuthorizesThePlaybackAgainAndARefusalIsReported() {
        // The PLAYER request goes out first. The BLACKOUT request is made while it is still open,
        // so only one event is expected after idling.
        screen.requestLocationPermissions(PermissionRequester.PLAYER);
        // A second player asking while the first request is open does not ask again.
        screen.requestLocationPermissions(PermissionRequester.BLACKOUT);
        idle();
        assertEquals(1, requests.size());
        assertEquals(PermissionRequester.PLAYER, requests.get(0).permissionRequester);

        // A granted answer for PLAYER should clear the open flag and end with the presenter being
        // asked to reinitialize playback.
        eventBus.notifyListeners(RequestLocationPermissionResultEvent.class, new RequestLocationPermissionResultEvent(true, PermissionRequester.PLAYER));
        idle();
        assertFalse(PlaybackFragment.isAskPermissionOpen);
        assertEquals("reinitializePlayback", presenterCalls.get(presenterCalls.size() - 1));

        // With the flag cleared, a new request goes out again, which makes the count two. The
        // refusal then ends with the presenter's permission-denial error call.
        screen.requestLocationPermissions(PermissionRequester.BLACKOUT);
        eventBus.notifyListeners(RequestLocationPermissionResultEvent.class, new RequestLocationPermissionResultEvent(false, PermissionRequester.BLACKOUT));
        idle();
        assertEquals(2, requests.size());
        assertEquals("onPlaybackErrorFromPermissionDenial", presenterCalls.get(presenterCalls.size() - 1));
    }

    private static void idle() {
        // Runs every task queued on the main looper so far, which covers deliveries posted there
        // by the bus or the fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen of a device kind, with a presenter that records what the screen asks of it. */
    public final class PlayerScreen extends PlaybackFragment {

        @Override
        protected void createPlaybackPresenter(boolean singleTimePermission, StartupConfigurationPersister startupConfigurationPersister) {
            // Each call is recorded. A boolean method answers false so that unboxing does not
            // fail, and every other method answers null.
            playbackPresenter = (PlaybackPresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{PlaybackPresenter.class}, (proxy, method, args) -> {
                        presenterCalls.add(method.getName());
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    });
        }

        @Override
        protected InitializedPlaybackPresenterCreator createInitializedPlaybackPresenterCreator() {
            // Returning null is enough, because the permission flow tested here does not use this
            // creator.
            return null;
        }

        /**
         * The navigation and dialog hooks from here on do nothing, because the test only checks
         * permission events and presenter calls.
         */
        @Override
        public void startMovieDetailsActivity(GetVODMovieDetailsRequestModel requestModel, boolean clearTop) {
        }

        @Override
        public void startTvSeriesDetailsActivity(GetVODTVSeriesDetailsRequestModel requestModel, boolean clearTop) {
        }

        @Override
        public void startLiveProgramDetailActivity(GetLiveProgramDetailsRequestModel requestModel, ContentMetaData contentMetaData) {
        }

        @Override
        public void startRestartActivity(PlaybackRequestModel requestModel, GetStreamingMethodDataRequestModel streamingDataRequest, boolean startedFromWatchlist) {
        }

        @Override
        public CommonFavoritesPresenter getFavoritesPresenter(GetFavoritesViewBinder getFavoritesViewBinder) {
            return null;
        }

        @Override
        public void showKeepWatchingMessage() {
        }

        @Override
        public void showStreamOnMobileAlertDialog(boolean saveValue) {
        }

        @Override
        public void showGPSAlertDialog(boolean saveValue, String message) {
        }

        @Override
        public void showHDMIStreamAlertDialog(boolean saveValue, String message) {
        }

        @Override
        public void showScreenMirroredAlertDialog(boolean saveValue, String message) {
        }

        @Override
        public void showCellularStreamingAllowed(boolean saveValue, String title, String message) {
        }

        @Override
        public void showOutHomeNetworkPlaybackAlertDialog(boolean saveValue, String message) {
        }
    }
}
