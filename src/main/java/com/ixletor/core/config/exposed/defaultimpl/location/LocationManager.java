/*
 * Periodically obtains the device location from the platform location service, reverse-geocodes it
 * and decides whether the current country is allowed under the configured country restrictions. A
 * Timer runs a task that asks the GPS, passive and network providers for single updates delivered
 * on a dedicated HandlerThread. Thirty seconds later it posts a check that reports a lost location
 * and switches between a fifteen-minute and a five-minute refresh. Each accepted reading updates
 * the last-known and cached coordinates, and a better one triggers geocoding, a roaming check and
 * a location-updated callback. Listener notifications go through a listener model whose handler is
 * bound to the main looper, and screen on/off events stop and resume the timer.
 */
package com.ixletor.core.config.exposed.defaultimpl.location;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.PostableHandler;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.defaultimpl.screen.ScreenStateReceiver;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.location.LocationManagerAuthorization;
import com.ixletor.core.config.exposed.location.LocationManagerListener;
import com.ixletor.core.config.exposed.location.LocationManagerListenerModel;
import com.ixletor.core.config.exposed.location.LocationManagerStatus;
import com.ixletor.core.config.exposed.location.LocationMode;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.core.config.exposed.location.ServerRoamingCheck;
import com.ixletor.core.config.exposed.location.ServerRoamingCheckListener;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * Location manager relying on ACCESS_COARSE_LOCATION and optionally on ACCESS_FINE_LOCATION permission to get
 * the location of the device, reverse-geocode it and check the current country against the configured
 * country restrictions.
 */
public class LocationManager implements ILocationManager {
    /**
     * Upper bound on addresses requested per Geocoder lookup; getGeoInfoFromNetwork scans at most
     * this many results.
     */
    private static final int MAXIMUM_GEOCODER_RESULTS         = 3;
    /**
     * Delay between each timer-driven update request and the checkForLostLocation run it posts to
     * the worker thread: 30 seconds, or 30 000 ms.
     */
    private static final int WAITING_PERIOD_BEFORE_CHECKING_LOST_LOCATION = (int) TimeUnit.SECONDS.toMillis(30);

    /**
     * Normal period between update requests, 15 minutes (900 000 ms); setNormalLocationUpdates
     * restores this value and overwrites any interval given to setRefreshInterval.
     */
    private static final long DEFAULT_REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);
    private static final long DEFAULT_CACHE_LIFETIME = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);
    /**
     * 30 minutes (1 800 000 ms), used as the initial cache lifetime that getCachedLocation applies
     * until setCacheLifetime changes it.
     */
    private static final long CACHED_LOCATION_OLDEST_INTERVAL = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES);
    /**
     * Five-minute (300 000 ms) period used while Fine mode sees no GPS satellites;
     * isFrequentlyUpdating recognises this mode only by the interval being equal to this value, so
     * a caller-set interval of exactly five minutes also counts as frequent.
     */
    private static final long FREQUENT_REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);

    /**
     * Receives provider callbacks on the worker thread's looper, because requestLocationUpdate
     * registers it with that looper. It holds the manager only through a weak reference, so the
     * listener adds no strong reference to it; each callback logs and returns once the manager has
     * been collected.
     */
    private static final class LocationListenerImpl implements LocationListener {

        private final WeakReference<LocationManager> mReference;

        private LocationListenerImpl(LocationManager locationManager){
            mReference = new WeakReference<>(locationManager);
        }

        @Override
        public final void onLocationChanged(Location location) {
            LocationManager locationManager = mReference.get();
            if (locationManager == null) {
                CoreManager.aLog();
                return;
            }
            locationManager.executeOnLocationChanged(location);

            // A reading that arrives during frequent mode restores the 15-minute interval; the
            // stop, set, start order is needed because startMonitor reads mRefreshInterval only
            // when it schedules, and skips scheduling while the old timer is marked running.
            if (locationManager.isFrequentlyUpdating()) {
                locationManager.stopMonitor();
                locationManager.setNormalLocationUpdates();
                locationManager.startMonitor();
            }
            // Unregisters the one shared listener from every provider, so the first provider to
            // answer ends the whole request and the parallel single updates from the other
            // providers are dropped.
            locationManager.removeLocationCallback();
        }

        @Override
        public final void onStatusChanged(String provider, int status, Bundle extras) {
            LocationManager locationManager = mReference.get();
            if (locationManager == null) {
                CoreManager.aLog();
                return;
            }
            // handleStatusChanged also removes the location callback, so any status report ends
            // the pending request.
            locationManager.handleStatusChanged(provider, status);
        }

        @Override
        public final void onProviderEnabled(String provider) {
            LocationManager locationManager = mReference.get();
            if (locationManager == null) {
                CoreManager.aLog();
                return;
            }

            // In Fine mode only the GPS or passive provider restores authorization, and in Coarse
            // mode only the network provider; in None mode the authorization is left as is.
            if (locationManager.getMode() == LocationMode.Fine) {
                if (provider.equals(android.location.LocationManager.GPS_PROVIDER) || provider.equals(android.location.LocationManager.PASSIVE_PROVIDER)) {
                    locationManager.setAuthorizationStatus(LocationManagerAuthorization.Authorized);
                }

            } else if (locationManager.getMode() == LocationMode.Coarse) {
                if (provider.equals(android.location.LocationManager.NETWORK_PROVIDER)) {
                    locationManager.setAuthorizationStatus(LocationManagerAuthorization.Authorized);
                }
            }
            // Listeners receive the current status and authorization on every enable event, even
            // when the provider did not match the mode.
            locationManager.mCallbackListeners.onStatusChanged(locationManager.mLocationStatus, locationManager.mLocationAuthorizationStatus);
            CoreManager.aLog();
        }

        @Override
        public final void onProviderDisabled(String provider) {
            LocationManager locationManager = mReference.get();

            if (locationManager == null) {
                CoreManager.aLog();
                return;
            }
            // Without the platform service nothing can be queried, so authorization drops straight
            // to Restricted and listeners are told.
            if (locationManager.mLocationManager == null) {
                locationManager.setAuthorizationStatus(LocationManagerAuthorization.Restricted);
                locationManager.mCallbackListeners.onStatusChanged(locationManager.mLocationStatus, locationManager.mLocationAuthorizationStatus);
                return;
            }

            // getProviders(true) lists only enabled providers; Restricted is set below only when
            // that list is empty.
            List<String> locationProviders = locationManager.mLocationManager.getProviders(true);
            boolean isAllProvidersDisabled = locationProviders.isEmpty();
            LocationManagerAuthorization authorization = locationManager.mLocationAuthorizationStatus;
            for (String activeProvider : locationProviders) {
                if (locationManager.getMode() == LocationMode.Fine) {
                    if (activeProvider.equals(android.location.LocationManager.GPS_PROVIDER) || activeProvider.equals(android.location.LocationManager.PASSIVE_PROVIDER)) {
                        isAllProvidersDisabled = false;
                        break;
                    }
                } else if (locationManager.getMode() == LocationMode.Coarse) {
                    if (activeProvider.equals(android.location.LocationManager.NETWORK_PROVIDER)) {
                        isAllProvidersDisabled = false;
                        break;
                    }
                }
            }
            // Checking the previous authorization keeps listeners from being notified again while
            // it is already Restricted.
            if (isAllProvidersDisabled && authorization != LocationManagerAuthorization.Restricted){
                locationManager.setAuthorizationStatus(LocationManagerAuthorization.Restricted);
                locationManager.mCallbackListeners.onStatusChanged(locationManager.mLocationStatus, locationManager.mLocationAuthorizationStatus);
                CoreManager.aLog();
            }
        }
    }

    /**
     * Timer task that, on each run, requests single updates and then schedules a lost-location
     * check 30 seconds later on the worker thread. Like the listener, it reaches the manager only
     * through a weak reference.
     */
    private static class CheckLocationTask extends TimerTask {

        private WeakReference<LocationManager> mReference;

        public CheckLocationTask(LocationManager locationManager){
            mReference = new WeakReference<>(locationManager);
        }

        @Override
        public void run() {
            LocationManager locationManager = mReference.get();
            if (locationManager == null) {
                CoreManager.aLog();
                return;
            }
            // Catching here keeps an exception, such as a SecurityException from
            // requestSingleUpdate, from escaping the Timer thread, which would end the Timer and
            // every later run.
            try {
                locationManager.requestLocationUpdate();
                // The check runs on the worker looper, the same one that delivers provider
                // callbacks, so it is serialised with onLocationChanged instead of running on the
                // Timer thread.
                new Handler(locationManager.mWorkerThread.getLooper())
                        .postDelayed(new WeakRunnable<CheckLocationTask>(this) {
                            @Override
                            protected void safeRun(CheckLocationTask reference) {
                                // The manager is fetched again when the check runs, so a manager
                                // collected during the 30-second wait is only logged.
                                LocationManager locationManager = reference.mReference.get();
                                if (locationManager == null) {
                                    CoreManager.aLog();
                                    return;
                                }
                                locationManager.checkForLostLocation();
                            }
                        }, WAITING_PERIOD_BEFORE_CHECKING_LOST_LOCATION);
            } catch (Exception e) {
                CoreManager.aLog();
            }
        }
    }

    private final Context                             mContext;

    /**
     * Platform location service; init throws through Validate.notNull when it is null, so most
     * methods call it without a null check.
     */
    private android.location.LocationManager          mLocationManager;

    /**
     * Created with Locale.US, so reverse-geocoded address text is requested in US English.
     */
    private Geocoder                                  mGeocoder;

    /**
     * Replaced with a new Timer on every startMonitor and stopMonitor, because a cancelled Timer
     * cannot schedule further tasks.
     */
    private Timer                                     mLocationRefreshTimer;

    /**
     * Its looper receives the provider callbacks and the delayed lost-location checks; shutdown
     * quits it.
     */
    private HandlerThread                             mWorkerThread;

    /**
     * Milliseconds between timer runs; the lost-location logic switches it between 15 and 5
     * minutes, and startMonitor reads it only when it schedules.
     */
    private long                                      mRefreshInterval = DEFAULT_REFRESH_INTERVAL;

    /**
     * Maximum age a cached reading may reach before getCachedLocation discards it; the age is
     * compared to this value directly.
     */
    private long                                      mCacheLifetime = CACHED_LOCATION_OLDEST_INTERVAL;
    // default mLocationMode is None
    private LocationMode                              mLocationMode = LocationMode.None;

    /**
     * Set only by successful geocoding in getGeoInfoFromNetwork, together with its coordinates.
     */
    private ReverseGeoLocation                        mLastKnownGeoLocation;
    /**
     * Replaced on every accepted reading, better or not, and never expires.
     */
    private Coordinates                               mLastKnownLocation;
    /**
     * Starts Available, becomes Active while background monitoring runs, and NotInitialized after
     * shutdown, which makes startBackgroundLocationMonitor throw.
     */
    private LocationManagerStatus                     mLocationStatus = LocationManagerStatus.Available;

    /**
     * May come from geocoding or from the telephony country code, and getCachedReverseGeoLocation
     * returns it only while mCachedLocation is still within its lifetime.
     */
    private ReverseGeoLocation                        mCachedGeoLocation;
    /**
     * Replaced on every accepted reading and cleared by getCachedLocation once older than
     * mCacheLifetime.
     */
    private Coordinates                               mCachedLocation;
    /**
     * Starts GeoAllowed and changes only through setAndNotifyGeoAuthorizationStatus, which
     * notifies listeners only on a real change.
     */
    private GeoAuthorizationStatus                    mGeoAuthorization = GeoAuthorizationStatus.GeoAllowed;
    private CountryRestrictions                       mCountryRestrictions;

    /**
     * Fans each event out to the registered listeners through the main-looper handler set in init.
     */
    private final LocationManagerListenerModel        mCallbackListeners = new LocationManagerListenerModel();

    /**
     * Starts Unknown; setAuthorizationStatus writes it without notifying, so every caller sends
     * its own onStatusChanged.
     */
    private LocationManagerAuthorization              mLocationAuthorizationStatus = LocationManagerAuthorization.Unknown;

    private boolean                                   mMockLocationAllowed = false;
    /**
     * When non-null it takes priority in all four location getters, so readings from providers are
     * hidden from callers while it is set.
     */
    private Coordinates                               mUserProvidedCoordinates;

    /**
     * Makes startMonitor do nothing while a schedule is active; stopMonitor clears it.
     */
    private boolean                                   mIsRefreshTimerRunning = false;

    private ScreenStateReceiver                       mScreenStateReceiver;
    private ServerRoamingCheck                        mServerRoamingCheck = null;

    // Mock roaming status: auto, allowed or denied
    public static final int                           MOCK_ROAMING_AUTO = 0;
    public static final int                           MOCK_ROAMING_ALLOWED = 1;
    public static final int                           MOCK_ROAMING_DENIED = 2;

    /**
     * Any value other than MOCK_ROAMING_AUTO is checked in isCurrentCountryPermitted before the
     * country; values other than the three constants fall through to the country check.
     */
    private int                                       mMockRoamingStatus = MOCK_ROAMING_AUTO;

    /**
     * True from the moment requestLocationUpdate registers the listener until
     * removeLocationCallback clears it.
     */
    private boolean                                   mIsLocationUpdatePending = false;
    /**
     * One listener instance serves all providers, so one removeUpdates call cancels every pending
     * single request at once.
     */
    private final LocationListener                    mLocationListener = new LocationListenerImpl(LocationManager.this);

    /**
     * Kept so stopMonitor can cancel the task currently scheduled.
     */
    private CheckLocationTask                         mLocationUpdate;
    // Indicates if a mock location has been used.  Needs to be member to persist the state between callbacks
    private boolean                                   mIsFromMockProviderApi23 = false;

    /**
     * Construction starts the worker thread and the screen receiver at once, but no location
     * request is made until a method that starts the monitor is called.
     */
    public LocationManager(Context context) {
        mContext = context;
        init();
    }

    /**
     * Init the Location Manager
     */
    private void init() {
        mGeocoder = new Geocoder(mContext, Locale.US);
        mLocationManager = SystemServiceUtils.getLocationManager(mContext);
        // Validate.notNull throws a NullPointerException with this message when the service is
        // unavailable, so construction fails.
        Validate.notNull(mLocationManager, "mLocationManager");

        // The mode is fixed here from the granted permissions; afterwards it is re-read only on
        // API 23 and above, in startBackgroundLocationMonitor.
        updateLocationMode();

        // This first Timer is a daemon; startMonitor and stopMonitor replace it with Timers
        // created by name only, which are not daemons.
        mLocationRefreshTimer = new Timer(LocationManager.class.getSimpleName(), true);

        mWorkerThread = new HandlerThread("locationUpdates");
        // Started here so its looper exists before any update request or delayed check uses it.
        mWorkerThread.start();

        // Forwards screen events to the manager so monitoring pauses while the screen is off.
        mScreenStateReceiver = new ScreenStateReceiver(mContext) {
            @Override
            public void screenTurnedOn() {
                LocationManager.this.screenTurnedOn();
            }

            @Override
            public void screenTurnedOff() {
                LocationManager.this.screenTurnedOff();
            }
        };
        // set the callback handler to the UI Thread
        mCallbackListeners.setCallbackHandler(new PostableHandler(new Handler(Looper.getMainLooper())));
    }
    /**
     * Updates the location mode of this location manager
     */
    private void updateLocationMode() {
        try {
            // Fine takes precedence: the fine permission alone yields Fine even without coarse. If
            // a check throws, the previous mode is kept, which is None on the first call.
            mLocationMode = LocationUtilHelper.isFineLocationPermissionGranted(mContext) ? LocationMode.Fine :
                            LocationUtilHelper.isCoarseLocationPermissionGranted(mContext) ? LocationMode.Coarse :
                            LocationMode.None;
        } catch(Exception e) {
            CoreManager.aLog();
        }
    }

    @Override
    public boolean hasLocationProvidersEnabled() {
        boolean isLocationEnabled = false;
        // Only the network and GPS providers count; passive is not considered. A SecurityException
        // from either leaves that flag false.
        if (mLocationManager != null) {
            boolean isNetworkProviderEnabled = false;
            boolean isGPSProviderEnabled = false;
            try {
                // getting network status
                isNetworkProviderEnabled = mLocationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                CoreManager.aLog();
            }

            try {
                // getting GPS status
                isGPSProviderEnabled = mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                CoreManager.aLog();
            }

            isLocationEnabled = isNetworkProviderEnabled || isGPSProviderEnabled;
        }
        return isLocationEnabled;
    }

    @Override
    public Coordinates getLastKnownLocation() {
        // User-provided coordinates win over any provider reading.
        if (mUserProvidedCoordinates != null) {
            return mUserProvidedCoordinates;
        } else if (mLastKnownLocation != null) {
            return mLastKnownLocation;
        }
        return null;
    }

    @Override
    public Coordinates getCachedLocation() {
        if (mUserProvidedCoordinates != null) {
            return mUserProvidedCoordinates;
        } else if (mCachedLocation != null) {
            // An expired entry is cleared here as a side effect, so later calls return null
            // without checking the age again.
            if (mCachedLocation.getLocationAge() > mCacheLifetime){
                mCachedLocation = null;
            }
            return mCachedLocation;
        } else {
            return null;
        }
    }

    @Override
    public ReverseGeoLocation getLastKnownReverseGeoLocation() {
        if (mUserProvidedCoordinates != null) {
            // A new ReverseGeoLocation is built from the user coordinates on each call.
            return ReverseGeoLocation.newInstanceFromCoordinates(mUserProvidedCoordinates);
        } else if (mLastKnownGeoLocation != null) {
            return mLastKnownGeoLocation;
        }
        return null;
    }

    @Override
    public ReverseGeoLocation getCachedReverseGeoLocation() {
        if (mUserProvidedCoordinates != null) {
            return ReverseGeoLocation.newInstanceFromCoordinates(mUserProvidedCoordinates);
        } else if (getCachedLocation() != null) {
            return mCachedGeoLocation;
        } else {
            mCachedGeoLocation = null;
            return mCachedGeoLocation;
        }
    }

    @Override
    public LocationManagerAuthorization getAuthorization() {
        return mLocationAuthorizationStatus;
    }

    @Override
    public GeoAuthorizationStatus getGeoAuthorization() {
        return mGeoAuthorization;
    }

    @Override
    public LocationManagerStatus getStatus() {
        return mLocationStatus;
    }

    public boolean isActive() {
        return getStatus() == LocationManagerStatus.Active;
    }

    @Override
    public long getRefreshInterval() {
        return mRefreshInterval;
    }

    @Override
    public void setServerRoamingCheck(ServerRoamingCheck serverRoamingCheck) {
        mServerRoamingCheck = serverRoamingCheck;
    }

    @Override
    public void setCountryRestrictions(CountryRestrictions restrictions) {
        mCountryRestrictions = restrictions;
    }

    @Override
    public void setRefreshInterval(long intervalInMills) {
        mRefreshInterval = intervalInMills;
        stopMonitor();
        startMonitor();
    }

    @Override
    public long getCacheLifetime() {
        return mCacheLifetime;
    }

    @Override
    public void setCacheLifetime(long cacheInMills) {
        mCacheLifetime = cacheInMills;
    }

    @Override
    public boolean isMockLocationAllowed() {
        return mMockLocationAllowed;
    }

    @Override
    public void setMockLocationAllowed(boolean allowed) {
        mMockLocationAllowed = allowed;
    }

    @Override
    public void setUserProvidedLocationCoordinates(Coordinates coordinates) {
        mUserProvidedCoordinates = coordinates;
    }

    /**
     * Sets the app-wide mock roaming status, which overrides the country check when not auto.
     *
     * @param roamingStatus one of MOCK_ROAMING_AUTO , MOCK_ROAMING_ALLOWED or  MOCK_ROAMING_DENIED
     */
    public void setAppWideMockRoamingStatus(int roamingStatus) {
        mMockRoamingStatus = roamingStatus;
    }

    @Override
    public void startBackgroundLocationMonitor() {
        // After shutdown the worker thread has quit, so restarting is refused.
        if (mLocationStatus == LocationManagerStatus.NotInitialized) {
            throw new IllegalStateException("Already shutdown, cannot start background monitor");
        }

        // Re-read the granted location permissions
        if (AndroidApiLevelUtils.isApi23M()) {
            // From API 23 permissions can be granted or revoked at runtime, so the mode is read
            // again before monitoring starts.
            updateLocationMode();
        }
        // Stopping first clears the running flag; otherwise startMonitor would keep the old
        // schedule and interval.
        stopMonitor();
        startMonitor();
        // setStatus notifies listeners of Active before the started callback is sent.
        setStatus(LocationManagerStatus.Active);
        mCallbackListeners.onBackgroundLocationManagerStarted();
    }
    /**
     * Stops the timer and fires onBackgroundLocationManagerStopped
     */
    @Override
    public void stopBackgroundLocationMonitor() {
        stopMonitor();
        setStatus(LocationManagerStatus.Available);
        mCallbackListeners.onBackgroundLocationManagerStopped();
    }

    /**
     * Synchronized with stopMonitor and the other locked methods so timer replacement cannot
     * interleave. The task runs at once and then every mRefreshInterval ms, each delay measured
     * from the previous run; a fresh task and Timer are needed because cancelled ones cannot be
     * scheduled again.
     */
    private synchronized void startMonitor() {
        if (!mIsRefreshTimerRunning) {
            mLocationUpdate = new CheckLocationTask(this);
            if (mLocationRefreshTimer != null) {
                mLocationRefreshTimer.cancel();
            }
            mLocationRefreshTimer = new Timer(getClass().getSimpleName());
            mLocationRefreshTimer.schedule(mLocationUpdate, 0, mRefreshInterval);
            mIsRefreshTimerRunning = true;
        }
    }

    private synchronized void stopMonitor() {
        // Cancelling the task prevents further runs, but a run in progress still finishes.
        if (mLocationUpdate != null) {
            mLocationUpdate.cancel();
        }
        if (mLocationRefreshTimer != null) {
            mLocationRefreshTimer.cancel();
            mLocationRefreshTimer.purge();
            // A fresh Timer is stored so the field never holds a cancelled one; shutdown cancels
            // this new instance.
            mLocationRefreshTimer = new Timer(getClass().getSimpleName());
        }
        mIsRefreshTimerRunning = false;
    }

    private void requestLocationUpdate() {
        LocationMode mode = getMode();
        // Fails early with LOCATION_SERVICE_UNAVAILABLE when neither network nor GPS is enabled or
        // no location permission is granted; nothing is requested and the pending flag is left
        // unchanged.
        if (!hasLocationProvidersEnabled() || (mode == LocationMode.None)) {
            CoreManager.aLog();

            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_SERVICE_UNAVAILABLE)
                                                     .setErrorDescription("Location Services is not enabled / no providers are available")
                                                     .build());
            return;
        }
        // request for both GPS and network location updates, one will return first
        if ((mode == LocationMode.Fine)
            || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("vbox86")) { // Check for emulator
            mLocationManager.requestSingleUpdate(android.location.LocationManager.GPS_PROVIDER, mLocationListener,
                                                 mWorkerThread.getLooper());
            mLocationManager.requestSingleUpdate(android.location.LocationManager.PASSIVE_PROVIDER, mLocationListener,
                                                 mWorkerThread.getLooper());
        }

        mLocationManager.requestSingleUpdate(android.location.LocationManager.NETWORK_PROVIDER, mLocationListener,
                                             mWorkerThread.getLooper());
        // Set after the requests are registered; checkForLostLocation reads it to decide whether
        // to unregister.
        mIsLocationUpdatePending = true;
    }

    @Override
    public void forceLocationRefresh() {
        // Stopping first lets startMonitor schedule again, and the new task runs with zero delay,
        // so a reading is requested right away.
        stopMonitor();
        startMonitor();
    }

    /**
     * OUT_OF_SERVICE reports LOCATION_UNAVAILABLE and sets Restricted when neither network nor GPS
     * is enabled; TEMPORARILY_UNAVAILABLE reports the error only; any other status reports
     * nothing, but every status ends the pending request.
     */
    private void handleStatusChanged(String provider, int status){
        if (status == LocationProvider.OUT_OF_SERVICE) {
            if (!hasLocationProvidersEnabled()) {
                setAuthorizationStatus(LocationManagerAuthorization.Restricted);
                mCallbackListeners.onStatusChanged(mLocationStatus, mLocationAuthorizationStatus);
            }
            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_UNAVAILABLE)
                                                     .setErrorDescription("The Location Provider " + provider + " reports it is out of service")
                                                     .setException(new IllegalStateException("status of " + provider
                                                                                             + " is " + status + " OUT_OF_SERVICE"))
                                                     .build());
        } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
           mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_UNAVAILABLE)
                                                    .setErrorDescription("The Location Provider " + provider + " reports it is temporarily unavailable")
                                                    .setException(new IllegalStateException("status of " + provider
                                                                                            + " is " + status + " TEMPORARILY_UNAVAILABLE"))
                                                    .build());
        }
        removeLocationCallback();
    }

    public LocationMode getMode() {
        return mLocationMode;
    }

    @Override
    public void registerListener(LocationManagerListener listener) {
        mCallbackListeners.addListener(listener);
    }

    @Override
    public void unregisterListener(LocationManagerListener listener) {
        mCallbackListeners.removeListener(listener);
    }

    public void unregisterListeners() {
        // Used by shutdown after the NotInitialized status has been sent, so listeners are removed
        // only after that notification was issued.
        for (LocationManagerListener listener : mCallbackListeners.getListeners()) {
            mCallbackListeners.removeListener(listener);
        }
    }

    private void setStatus(LocationManagerStatus status, LocationManagerAuthorization authorization) {
        // setStatus notifies before the authorization is written, so that notification carries the
        // previous authorization.
        setStatus(status);
        setAuthorizationStatus(authorization);
    }

    private void setStatus(LocationManagerStatus status){
        // Listeners are notified on every call, even when the status did not change.
        mLocationStatus = status;
        mCallbackListeners.onStatusChanged(status, mLocationAuthorizationStatus);
    }

    private void setAuthorizationStatus(LocationManagerAuthorization auth) {
        mLocationAuthorizationStatus = auth;
    }

    private void setAndNotifyGeoAuthorizationStatus(GeoAuthorizationStatus newStatus) {
        // Repeated values are ignored, so listeners hear only real transitions between allowed and
        // restricted.
        if (newStatus != mGeoAuthorization) {
            mGeoAuthorization = newStatus;
            mCallbackListeners.onGeoAuthChanged(newStatus);
        }
    }

    @Override
    public boolean isDeviceWideMockLocationEnabled() {
        // From API 23 the answer is the mock flag of the latest reading, false until one arrives;
        // below that, the secure setting must equal "1".
        return AndroidApiLevelUtils.isApi23M() ? mIsFromMockProviderApi23 :
               Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("1");
    }

    @TargetApi(18)
    private void setFromMockProviderApi23(Location location) {
        // ensure API version is at least 18 or return silently
        if (location != null && Build.VERSION.SDK_INT >= 18) {
            mIsFromMockProviderApi23 = location.isFromMockProvider();
        }
    }

    private void executeOnLocationChanged(Location location){
        // The mock flag is updated first because isLocationUpdateLegal reads it through
        // isDeviceWideMockLocationEnabled.
        setFromMockProviderApi23(location);
        // A rejected reading updates neither the last-known nor the cached coordinates; only the
        // geo cache is cleared and LOCATION_VIOLATION is reported.
        if (!isLocationUpdateLegal()) {
            CoreManager.aLog();
            mCachedGeoLocation = null;

            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_VIOLATION)
                                                     .setErrorDescription("MockLocation detected and is not allowed")
                                                     .setException(new IllegalStateException("No mocks allowed on " + this))
                                                     .build());
            return;
        }

        boolean isBetterLocation = false;
        // getLastKnownLocation returns user-provided coordinates first, so the comparison is made
        // against them when they are set.
        Coordinates currentBestLocation = getLastKnownLocation();
        if (currentBestLocation != null) {
            isBetterLocation = LocationUtilHelper.isBetterLocation(location, currentBestLocation.getRawLocation());
        } else {
            isBetterLocation = true;
        }
        CoreManager.aLog();

        // Both the last-known and cached coordinates take every accepted reading; only geocoding
        // depends on it being better.
        mLastKnownLocation = new Coordinates(location);
        updateCachedLocation(location);

        if (isBetterLocation) {
            // For a reading that is not better there is no geocoding, no roaming check and no
            // onLocationUpdated callback.
            getGeoInfoFromNetwork();
        }
    }

    private boolean isLocationUpdateLegal(){
        // A reading is legal unless mock locations are detected and mocks are not allowed; with
        // mocks allowed every reading passes.
        return !isDeviceWideMockLocationEnabled() || isMockLocationAllowed();
    }

    private void updateCachedLocation(Location location) {
        mCachedLocation = new Coordinates(location);
    }

    private boolean isCurrentCountryPermitted() {
        // For example, status 1 returns true and status 2 returns false without consulting any
        // location, while 0 goes on to the country check.
        if (mMockRoamingStatus != MOCK_ROAMING_AUTO) {
            if (mMockRoamingStatus == MOCK_ROAMING_ALLOWED) {
                return true;
            } else if (mMockRoamingStatus == MOCK_ROAMING_DENIED) {
                return false;
            }
        }

        ReverseGeoLocation loc = getCachedReverseGeoLocation();
        // Without a cached geolocation, for example after the cached coordinates expired, the
        // country is treated as not permitted.
        if (loc == null) {
            CoreManager.aLog();
            return false;
        }

        String currentCountry = loc.getCountry();
        // The country must be non-empty, accepted by isAllowed and not matched by isRestricted,
        // both judged against mCountryRestrictions.
        return currentCountry != null && currentCountry.length() > 0 && LocationUtilHelper.isAllowed(currentCountry,
                                                                                                     mCountryRestrictions)
               && !LocationUtilHelper.isRestricted(currentCountry, mCountryRestrictions);
    }

    /**
     * Fetches the user's network provided country and sets it in mCachedGeoLocation.
     * This does not reset the user's coordinates.
     *
     * @return true if a country code was found
     */
    private boolean getCountryCodeFromTelephony() {
        // On success the cached geolocation is replaced by a country-only instance while the
        // cached coordinates stay as they were.
        String countryCode = LocationUtilHelper.getCountryCodeFromTelephonyManager(mContext);
        if (countryCode != null) {
            mCachedGeoLocation = ReverseGeoLocation.newInstanceFromCountryCode(countryCode);
            return true;
        }
        return false;
    }

    /**
     * Called from onLocationChanged on the worker thread; getFromLocation is a blocking lookup, so
     * it holds that looper until it returns. Any exception, including one from a null cached
     * location, leaves addresses null.
     */
    private synchronized void getGeoInfoFromNetwork() {
        List<Address> addresses = null;
        try {
            addresses = mGeocoder.getFromLocation(getCachedLocation().getLatitude(), getCachedLocation().getLongitude(),
                                                  MAXIMUM_GEOCODER_RESULTS);
        } catch (IOException e) {
            CoreManager.aLog();
        } catch (Exception e) {
            CoreManager.aLog();
        }

        if (addresses != null) {
            // Loop backwards over the results, taking the first address with a country code
            for (int position = addresses.size() - 1; position >= 0; position--) {
                Address address = addresses.get(position);
                if (address != null && !TextUtils.isEmpty(address.getCountryCode())) {
                    mLastKnownGeoLocation = ReverseGeoLocation.newInstanceFromAddress(address);
                    // The coordinates come from getLastKnownLocation, so user-provided ones are
                    // attached when set.
                    mLastKnownGeoLocation.setCoordinates(getLastKnownLocation());
                    mCachedGeoLocation = mLastKnownGeoLocation;
                    // Re-creating the cached coordinates from the same raw reading keeps the
                    // cached pair matched with the new geolocation.
                    updateCachedLocation(mLastKnownLocation.getRawLocation());
                    break;
                }
            }
        }

        // Both steps run even when geocoding found nothing; checkRoamingPermissions may first fill
        // the geo cache from telephony before listeners receive the pair.
        checkRoamingPermissions();
        mCallbackListeners.onLocationUpdated(mCachedLocation, mCachedGeoLocation);
    }

    @Override
    public void checkRoamingPermissions() {
        // getCachedReverseGeoLocation may expire the cache as it runs, so country information
        // counts only while the cached coordinates are within their lifetime.
        final boolean isGeocoderReturningNoInformation = (getCachedReverseGeoLocation() == null)
                                                         || (TextUtils.isEmpty(getCachedReverseGeoLocation().getCountry()));

        // If we have country information, do roaming checks immediately.
        // Otherwise, try the default provider. If that fails, use server roaming check if available.
        if (!isGeocoderReturningNoInformation) {
            // We have country information
            updateCountryAuthorization();
        } else if (getCountryCodeFromTelephony()) {
            // The default network provider supplied us with the country code
            updateCountryAuthorization();
        } else if (mServerRoamingCheck != null) {
            // We have neither country information or a country code.
            // Ask the server for roaming check as a last resort if available.
            mServerRoamingCheck.checkRoaming(new ServerRoamingCheckListener() {
                @Override
                public void onRoamingCheckSucceeded() {
                    // Assume allowed on success
                    setAndNotifyGeoAuthorizationStatus(GeoAuthorizationStatus.GeoAllowed);
                    CoreManager.aLog();
                }

                @Override
                public void onRoamingCheckFailed(ErrorInfo errorInfo) {
                    // Assume denied on failure
                    setAndNotifyGeoAuthorizationStatus(GeoAuthorizationStatus.GeoRestricted);

                    mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_ROAMING_CHECK)
                                                             .setInternalError(errorInfo)
                                                             .build());
                    CoreManager.aLog();
                }
            });
        }
    }

    private void updateCountryAuthorization() {
        // The status is derived from isCurrentCountryPermitted, and listeners hear of it only when
        // it changes.
        setAndNotifyGeoAuthorizationStatus(isCurrentCountryPermitted() ? GeoAuthorizationStatus.GeoAllowed : GeoAuthorizationStatus.GeoRestricted);
    }

    private void screenTurnedOn() {
        // Resumes only when background monitoring was started and the timer is idle; the status
        // stays Active while the screen is off so this check can succeed.
        if ((getStatus() == LocationManagerStatus.Active) && !mIsRefreshTimerRunning) {
            startMonitor();
        }
    }

    private void screenTurnedOff() {
        // The status is not changed here, although listeners are told that background monitoring
        // stopped.
        stopMonitor();
        mCallbackListeners.onBackgroundLocationManagerStopped();
    }

    /**
     * Runs 30 seconds after each request. With no location at all it only drops the pending
     * request. With one older than the interval, for example 16 minutes against 15, it reports
     * LOCATION_UPDATE_FAILED; with a fresh one during frequent mode it restores the normal
     * interval.
     */
    private synchronized void checkForLostLocation() {
        if (getLastKnownLocation() == null) {
            if (mIsLocationUpdatePending) {
                removeLocationCallback();
            }
            return;
        }

        if (getLastKnownLocation().getLocationAge() > mRefreshInterval) {
            // An empty satellite list from getGpsStatus is taken as no GPS signal; only then, in
            // Fine mode, does polling move to every 5 minutes.
            if ((mLocationMode == LocationMode.Fine) && !mLocationManager.getGpsStatus(null).getSatellites().iterator().hasNext()) {
                if (!isFrequentlyUpdating()) {
                    // Could not receive a GPS signal. Will check with more frequent updates
                    stopMonitor();
                    setFrequentLocationUpdates();
                    startMonitor();
                }
            }
            // Dropping the pending request means a reading arriving after the error is not
            // delivered to the listener.
            if (mIsLocationUpdatePending) {
                removeLocationCallback();
            }
            mCallbackListeners.onLocationUpdateError(new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_UPDATE_FAILED)
                                                     .setErrorDescription("Unable to get location with in the refresh time")
                                                     .build());
        } else if (isFrequentlyUpdating()) {
            stopMonitor();
            setNormalLocationUpdates();
            startMonitor();
        }
    }

    private void removeLocationCallback() {
        // The flag is cleared before unregistering, and removeUpdates detaches the listener from
        // every provider it was registered with.
        mIsLocationUpdatePending = false;
        mLocationManager.removeUpdates(mLocationListener);
    }

    private void setFrequentLocationUpdates(){
        mRefreshInterval = FREQUENT_REFRESH_INTERVAL;
    }

    private boolean isFrequentlyUpdating(){
        return mRefreshInterval == FREQUENT_REFRESH_INTERVAL;
    }

    private void setNormalLocationUpdates(){
        mRefreshInterval = DEFAULT_REFRESH_INTERVAL;
    }

    @Override
    public synchronized void shutdown() {
        mScreenStateReceiver.cleanup();
        stopBackgroundLocationMonitor();
        mLocationRefreshTimer.cancel();
        removeLocationCallback();
        mWorkerThread.quit();
        setStatus(LocationManagerStatus.NotInitialized);
        unregisterListeners();
    }

    /**
     * This method is used to make sure that user has granted both ACCESS_COARSE_LOCATION
     * AND ACCESS_FINE_LOCATION permission to the application.
     *
     * @param context of application
     * @return true if both permissions are given or else false
     */
    public static boolean isLocationPermissionGranted(Context context) {
        // A null context gives false; unlike updateLocationMode, which accepts either permission,
        // both must be granted here.
        return context != null && (LocationUtilHelper.isCoarseLocationPermissionGranted(context) &&
                                   LocationUtilHelper.isFineLocationPermissionGranted(context));
    }
}
