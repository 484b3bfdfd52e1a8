/*
 * Shared base for location sources, wrapping the platform LocationManager for one named provider.
 * Support, enabled state and permission checks query the manager or the subclass's permission name
 * directly; getLastKnownLocation reads the cached fix, and updateLastKnownLocationAsynchronously
 * requests a single fix whose result is discarded. getLocation blocks the calling thread on a
 * monitor until a LocationUpdateListener, called back on the main looper, stores a fix or an error
 * and notifies, or until the timeout ends. Failures on every path are reported as
 * LocationFetchingException with a reason.
 */
package com.Prilano.OnDemand.common.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Looper;

import com.Prilano.OnDemand.domain.usecase.dependency.location.LocationResult;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationProvider2;
import com.Prilano.OnDemand.domain.usecase.dependency.location.entity.LocationFetchingException;

/**
 * Abstract class to abstract location entity access via {@link LocationProvider2}.
 */
public abstract class LocationEntityAbs implements LocationProvider2 {

    private final Context context;
    private final LocationManager locationManager;
    private final String locationProviderName;

    // Used to pause the thread until a location is received by the OS:
    private final Object synchronizationObject = new Object();
    /**
     * Replaced on each getLocation call; onLocationChanged compares its own listener against this
     * field before notifying, and getLocation reads the outcome from it after waking.
     */
    private LocationUpdateListener locationListenerImpl;

    LocationEntityAbs(Context context, LocationManager locationManager, String locationProviderName) {
        this.context = context;
        this.locationManager = locationManager;
        this.locationProviderName = locationProviderName;
    }

    @Override
    public boolean isSupported() {
        // getProvider returns null when the device has no provider under this name.
        return locationManager.getProvider(locationProviderName) != null;
    }

    @Override
    public boolean isEnabled() {
        return locationManager.isProviderEnabled(locationProviderName);
    }

    @Override
    public boolean isPermissionGranted() {
        // Checks the permission named by the subclass, so GPS and network sources may differ in
        // result.
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, getRequiredPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public LocationResult getLastKnownLocation() throws LocationFetchingException {
        Location lastKnownLocation = null;
        try {
            // The manager returns null when it holds no cached fix; the check below turns that
            // into NO_LOCATION_AVAILABLE instead of a NullPointerException on getTime.
            lastKnownLocation = locationManager.getLastKnownLocation(locationProviderName);
        } catch (SecurityException e) {
            // A missing runtime permission surfaces from the manager as SecurityException and is
            // mapped to its own reason.
            throw new LocationFetchingException(LocationFetchingException.Reason.PERMISSION_NOT_GRANTED);
        }
        throwLocationFetchingExceptionForGetLastKnownLocationIfNeeded(lastKnownLocation);
        return new LocationResult(lastKnownLocation.getTime(),
                lastKnownLocation.getAccuracy(),
                lastKnownLocation.getLatitude(),
                lastKnownLocation.getLongitude());
    }

    private void throwLocationFetchingExceptionForGetLastKnownLocationIfNeeded(Location lastKnownLocation) throws LocationFetchingException {
        if (lastKnownLocation == null) {
            throw new LocationFetchingException(LocationFetchingException.Reason.NO_LOCATION_AVAILABLE);
        }
    }

    @Override
    public void updateLastKnownLocationAsynchronously() throws LocationFetchingException {
        try {
            // Callbacks are delivered on the main looper to a listener that discards them, so this
            // call returns at once and yields no location.
            locationManager.requestSingleUpdate(locationProviderName, new IgnoringLocationListener(), Looper.getMainLooper());
        } catch (SecurityException e) {
            throw new LocationFetchingException(LocationFetchingException.Reason.PERMISSION_NOT_GRANTED);
        }
    }

    /**
     * Blocks the caller for at most maximumWaitingTime milliseconds; zero means Object.wait waits
     * with no limit. Must not run on the main thread: callbacks arrive on the main looper, so a
     * waiting main thread could never receive them and the call would end only by timeout, or
     * never for zero.
     */
    @Override
    public LocationResult getLocation(long maximumWaitingTime) throws LocationFetchingException {
        try {
            synchronized (synchronizationObject) {
                locationListenerImpl = new LocationUpdateListener();
                // Local handle so removeUpdates targets the listener registered by this call even
                // if the field is reassigned meanwhile.
                final LocationUpdateListener requestedListener = locationListenerImpl;

                // Location providers may be disabled at any point in time, so the disabled/enabled state is
                // reported through the listener at onStatusChanged/onProviderDisabled.

                try {
                    locationManager.requestSingleUpdate(locationProviderName, locationListenerImpl, Looper.getMainLooper());
                } catch (SecurityException e) {
                    throw new LocationFetchingException(LocationFetchingException.Reason.PERMISSION_NOT_GRANTED);
                }
                // The thread is stopped until either the listener is called for a new location or the
                // maximumWaitingTime is passed:
                try {
                    // wait releases the monitor so the listener's synchronized callbacks can store
                    // their result and notify; it also returns on timeout, so the listener fields,
                    // not the return, decide what happened.
                    synchronizationObject.wait(maximumWaitingTime);
                } finally {
                    // In a finally block so the listener is unregistered after success, timeout or
                    // interruption alike, leaving no pending request behind.
                    locationManager.removeUpdates(requestedListener);
                }
                throwLocationFetchingExceptionForGetLocationIfNeeded();
                return new LocationResult(locationListenerImpl.location.timestamp,
                        locationListenerImpl.location.accuracy,
                        locationListenerImpl.location.latitude,
                        locationListenerImpl.location.longitude);
            }
        } catch (InterruptedException interruptionException) {
            // Interruption while waiting is reported with reason UNKNOWN.
            throw new LocationFetchingException(LocationFetchingException.Reason.UNKNOWN);
        }
    }

    /**
     * An error from any callback takes precedence over a stored fix; with neither set, the wait
     * ended without a callback and the timeout reason is used.
     */
    private void throwLocationFetchingExceptionForGetLocationIfNeeded() throws LocationFetchingException {
        if (locationListenerImpl.error != null) {
            throw new LocationFetchingException(locationListenerImpl.error.reason);
        } else if (locationListenerImpl.location == null) {
            throw new LocationFetchingException(LocationFetchingException.Reason.MAXIMUM_WAITING_TIME_PASSED);
        }
    }

    /**
     * Returns the required permission name required to read the location.
     *
     * @return Permission name.
     */
    abstract String getRequiredPermissionName();

    /**
     * Defines a listener to the location change.
     */
    class LocationUpdateListener implements LocationListener {

        /**
         * Written only inside synchronized callbacks and read by getLocation under the same
         * monitor once wait returns.
         */
        private LocationResult location;
        private LocationFetchingException error;

        @Override
        public void onLocationChanged(Location location) {
            synchronized (synchronizationObject) {
                // A null location is recorded as an error rather than left empty, so getLocation
                // reports NO_LOCATION_AVAILABLE instead of a timeout.
                if (location != null) {
                    this.location = new LocationResult(location.getTime(),
                            location.getAccuracy(),
                            location.getLatitude(),
                            location.getLongitude());
                } else {
                    this.error = new LocationFetchingException(LocationFetchingException.Reason.NO_LOCATION_AVAILABLE);
                }
                // Only the listener of the current request wakes the waiter; a listener from an
                // earlier call just stores its result.
                if (this == locationListenerImpl) {
                    synchronizationObject.notify();
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int status, Bundle bundle) {
            synchronized (synchronizationObject) {
                // Out of service and temporarily unavailable both end the wait with
                // ENTITY_DISABLED; any other status is ignored.
                if (LocationProvider.OUT_OF_SERVICE == status || status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    this.error = new LocationFetchingException(LocationFetchingException.Reason.ENTITY_DISABLED);
                    synchronizationObject.notify();
                }
            }
        }

        @Override
        public void onProviderEnabled(String s) {
            // Do nothing
        }

        @Override
        public void onProviderDisabled(String s) {
            synchronized (synchronizationObject) {
                // A provider switched off mid-request ends the wait at once instead of running out
                // the timeout.
                this.error = new LocationFetchingException(LocationFetchingException.Reason.ENTITY_DISABLED);
                synchronizationObject.notify();
            }
        }
    }

    /**
     * Location update listener that ignores the result. For usage only with
     * {@link LocationEntityAbs#updateLastKnownLocationAsynchronously()} method.
     */
    final class IgnoringLocationListener extends LocationUpdateListener {
        /**
         * Every callback is overridden as empty, so none touch the shared fields or wake a waiting
         * getLocation.
         */
        @Override
        public final void onLocationChanged(Location location) {}

        @Override
        public final void onStatusChanged(String s, int i, Bundle bundle) {}

        @Override
        public final void onProviderEnabled(String s) {}

        @Override
        public final void onProviderDisabled(String s) {}
    }
}
