package com.Prilano.OnDemand.domain.usecase.playback;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.domain.Fakes;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationFetchingException;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationProvider2;
import com.Prilano.OnDemand.domain.usecase.location.LocationToZipCodeConverter;
import com.Prilano.OnDemand.domain.usecase.location.cache.LocationCache;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.DefaultUseCaseLocator;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The zip-code rule of playback initialization: the zip code, here set through the hidden
 * settings' override, must start with "Canada"; anything else is refused, and so is playback when
 * the location may not be read. Every other check (HDMI, mirroring, home network, mobile data)
 * passes with the fakes' defaults.
 */
public class PlaybackInitializerLocationTest {

    private static PlaybackInitializationResponseModel initializeAt(String overrideZipCode) {
        HiddenSettings hiddenSettings = Fakes.fake(HiddenSettings.class,
                Collections.singletonMap("getOverrideZipCode", overrideZipCode));
        AppDependencies app = Fakes.fake(AppDependencies.class,
                Collections.singletonMap("getHiddenSettings", hiddenSettings));
        return new DefaultUseCaseLocator(app).locate(PlaybackInitializationUseCase.class)
                .initializePlayback(new UserAuthorizationForPlaybackRequestModel());
    }

    @Test
    public void aCanadianZipCodeMayPlay() {
        assertEquals(UserAuthorizedForPlaybackResponseModel.class, initializeAt("Canada-M5V").getClass());
    }

    @Test
    public void aZipCodeOutsideCanadaIsRefused() {
        assertEquals(UserOutOfCanadaResponseModel.class, initializeAt("US-90210").getClass());
    }

    @Test
    public void anUnknownLocationIsRefused() {
        assertEquals(UserOutOfUSResponseModel.class, initializeAt("").getClass());
        // Without an override the device location is needed, and the fakes grant no permission.
        assertEquals(PlaybackInitializationLocationAccessDeniedErrorResponseModel.class, initializeAt(null).getClass());
    }

    @Test
    public void aGpsFixWhoseZipCodeFailsToFetchIsLookedUpThroughTheNetwork() {
        // Both providers are allowed, on and have a fix; nothing is cached. Looking up the GPS
        // fix fails while fetching, and the network fix then resolves to a Canadian zip code.
        Map<String, Object> provider = new HashMap<>();
        provider.put("isPermissionGranted", true);
        provider.put("isSupported", true);
        provider.put("isEnabled", true);
        provider.put("getLastKnownLocation", new LocationResult(0L, 10d, 43.6d, -79.4d));
        final int[] lookups = new int[1];
        LocationToZipCodeConverter converter = (LocationToZipCodeConverter) Proxy.newProxyInstance(
                LocationToZipCodeConverter.class.getClassLoader(), new Class<?>[]{LocationToZipCodeConverter.class},
                (proxy, method, args) -> {
                    if (lookups[0]++ == 0) {
                        throw new LocationFetchingException(LocationFetchingException.Reason.UNKNOWN);
                    }
                    return "Canada-M5V";
                });
        Map<String, Object> answers = new HashMap<>();
        answers.put("getHiddenSettings", Fakes.fake(HiddenSettings.class));
        answers.put("getGPSLocationEntity", Fakes.fake(LocationProvider2.class, provider));
        answers.put("getNetworkLocationEntity", Fakes.fake(LocationProvider2.class, provider));
        answers.put("getLocationToZipCodeConverter", converter);
        answers.put("getMyLocationCache", Fakes.fake(LocationCache.class, Collections.singletonMap("isDirty", true)));
        AppDependencies app = Fakes.fake(AppDependencies.class, answers);
        assertEquals(UserAuthorizedForPlaybackResponseModel.class,
                new DefaultUseCaseLocator(app).locate(PlaybackInitializationUseCase.class)
                        .initializePlayback(new UserAuthorizationForPlaybackRequestModel()).getClass());
    }
}
