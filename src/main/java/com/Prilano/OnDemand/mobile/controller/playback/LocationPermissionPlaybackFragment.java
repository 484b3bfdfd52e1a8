/*
 * Acts as an activity that answers location-permission requests sent over the shared event bus.
 * While started, it listens for RequestLocationPermissionEvent, remembers the requester the event
 * carries, and runs the location-permission validator against the GPS and network location
 * entities. A NOT_PERMITTED result is answered at once with a negative result event. When the
 * system delivers a permission result for request code 199, it reports each denial to the
 * validator and sends a stop-stream event if anything was denied. It then always sends the result
 * event with the stored requester before clearing it.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.controller.PermissionRequester;
import com.Prilano.OnDemand.common.controller.PermissionRequestingActivity;
import com.Prilano.OnDemand.common.controller.PlaybackFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.RequestLocationPermissionEvent;
import com.Prilano.OnDemand.common.event.RequestLocationPermissionResultEvent;
import com.Prilano.OnDemand.common.event.StopStreamOnMobileNetworkEvent;
import com.Prilano.OnDemand.common.location.LocationEntityAbs;
import com.Prilano.OnDemand.common.location.StreamByLocationPermissionsValidator;
import com.Prilano.OnDemand.mobile.BaseActivity;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class LocationPermissionPlaybackFragment extends BaseActivity implements PermissionRequestingActivity {
    private final EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    /**
     * Set by the listener and cleared after the matching permission result, tying one result event
     * to the event that asked for it.
     */
    private PermissionRequester permissionRequester;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so requests are answered only while the activity is
        // started.
        eventBus.addListener(RequestLocationPermissionEvent.class, locationPermissionListener);
    }

    @Override
    public int getPermissionsRequestCode() {
        // Must match the code checked in onRequestPermissionsResult; results carrying any other
        // code are ignored there.
        return 199;
    }

    @Override
    public FragmentActivity getActivityInstance() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @Nonnull final String permissions[], @Nonnull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system delivers empty arrays when a request is cancelled; nothing is reported then
        // and the stored requester is kept.
        if (permissions.length == 0) {
            return;
        }

        if (requestCode == 199) {
            PlaybackFragment.isAskPermissionOpen = false;
            boolean permissionsGranted = true;
            // grantResults is read at the same index as permissions. Example: with two permissions
            // and the second denied, that one is reported to the validator and permissionsGranted
            // stays false. The stop-stream event is then sent, followed by a result event carrying
            // false.
            for (int permissionIndex = 0; permissionIndex < permissions.length; permissionIndex++) {
                if (grantResults[permissionIndex] == PackageManager.PERMISSION_DENIED) {
                    StreamByLocationPermissionsValidator.permissionDenied(permissions[permissionIndex]);
                    permissionsGranted = false;
                }
            }

            if (!permissionsGranted) {
                eventBus.notifyListeners(StopStreamOnMobileNetworkEvent.class, new StopStreamOnMobileNetworkEvent());
            }

            // We notify the event even though the user denied permission
            eventBus.notifyListeners(RequestLocationPermissionResultEvent.class,
                    new RequestLocationPermissionResultEvent(permissionsGranted, permissionRequester));
            permissionRequester = null;
        }
    }

    @Override
    public void onStop() {
        eventBus.removeListener(RequestLocationPermissionEvent.class, locationPermissionListener);
        super.onStop();
    }

    Listener<RequestLocationPermissionEvent> locationPermissionListener = new Listener<RequestLocationPermissionEvent>() {
        @Override
        public void onEvent(final RequestLocationPermissionEvent requestLocationPermissionEvent) {
            List<LocationEntityAbs> locations = new ArrayList<LocationEntityAbs>();
            locations.add(CommonDependenciesProviderSupplier.PROVIDER.getGPSLocationEntity());
            locations.add(CommonDependenciesProviderSupplier.PROVIDER.getNetworkLocationEntity());

            // Stored before validation so that a later result in onRequestPermissionsResult can be
            // sent back to this requester.
            permissionRequester = requestLocationPermissionEvent.permissionRequester;
            // Only NOT_PERMITTED is answered here; any other validator result sends nothing from
            // this listener.
            if(StreamByLocationPermissionsValidator.validateLocationFetchingPermitted(LocationPermissionPlaybackFragment.this, locations) ==
                    StreamByLocationPermissionsValidator.Result.NOT_PERMITTED) {
                eventBus.notifyListeners(RequestLocationPermissionResultEvent.class,
                        new RequestLocationPermissionResultEvent(false, requestLocationPermissionEvent.permissionRequester));
            }

        }
    };
}
