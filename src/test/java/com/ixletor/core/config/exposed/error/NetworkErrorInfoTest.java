/*
 * Builds an HTTP network error, sets it as the internal error of a config-component error, and
 * checks the outer error's chained public code. The check is made both before and after the outer
 * error is written to a Parcel and read back through CREATOR.
 */
package com.ixletor.core.config.exposed.error;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A network error inside an error chain: its public code and its trip through a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorInfoTest {

    @Test
    public void chainedNetworkErrorShowsInThePublicCodeAndSurvivesAParcel() {
        NetworkErrorInfo network = new NetworkErrorInfo.Builder(NetworkErrorCode.HTTP_ERROR)
                .setHttpStatusCode(404)
                .setHttpResponseMessage("Not Found")
                .setErrorDescription("lookup failed")
                .build();
        ErrorInfo error = new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_UNAVAILABLE)
                .setErrorDescription("no location")
                .setInternalError(network)
                .build();

        // The expected public code joins a part for the outer error with a part for the inner
        // network error, ending in the 404 given to the inner error.
        assertEquals("E1303-N8003.404", error.getPublicErrorCode());

        Parcel parcel = Parcel.obtain();
        error.writeToParcel(parcel, 0);
        // The position is rewound to 0 before reading, because writing leaves it at the end of the
        // written data.
        parcel.setDataPosition(0);
        // Reading back through the outer class's CREATOR must rebuild the inner network error as
        // well.
        ErrorInfo restored = ConfigComponentErrorInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The restored outer error still exposes the inner error, with its status and response
        // message intact.
        NetworkErrorInfo restoredNetwork = restored.getNetworkError();
        assertEquals(404, restoredNetwork.getHttpStatusCode());
        assertEquals("Not Found", restoredNetwork.getHttpResponseMessage());
        // The public code is the same after the round trip, so the chain survived the parcel.
        assertEquals("E1303-N8003.404", restored.getPublicErrorCode());
    }
}
