package com.Prilano.OnDemand.domain.usecase.playback;

import static org.junit.Assert.assertEquals;

import com.Prilano.OnDemand.domain.Fakes;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.DefaultUseCaseLocator;

import org.junit.Test;

import java.util.Collections;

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
}
