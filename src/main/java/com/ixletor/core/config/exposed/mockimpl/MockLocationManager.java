/*
 * Stands in for the location manager in tests with plain fields that the getters return and that
 * the test-only setters at the end fill in. Nothing here reads a real location, starts monitoring
 * or calls listeners back: the lifecycle, listener, refresh and restriction methods have empty
 * bodies, so a registered listener never receives events. Unset fields read as null, zero or
 * false, except hasLocationProvidersEnabled, which starts true.
 */
package com.ixletor.core.config.exposed.mockimpl;

import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.CountryRestrictions;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.location.LocationManagerAuthorization;
import com.ixletor.core.config.exposed.location.LocationManagerListener;
import com.ixletor.core.config.exposed.location.LocationManagerStatus;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.core.config.exposed.location.ServerRoamingCheck;

public class MockLocationManager implements ILocationManager {

    /**
     * This and mCacheLifetime are the only state a caller holding an ILocationManager can change;
     * the rest is set through the mock-only setters.
     */
    private boolean isMockLocationAllowed;
    private boolean isDeviceWideMockLocationEnabled;
    /**
     * Starts true, so code that checks for enabled providers goes ahead unless a test calls
     * setHasLocationProvidersEnabled(false).
     */
    private boolean hasLocationProvidersEnabled = true;

    private Coordinates mLastKnownLocation;
    private ReverseGeoLocation mLastKnownReverseGeoLocation;
    private Coordinates mCachedLocation;
    private ReverseGeoLocation mCachedReverseGeoLocation;
    /**
     * Stored as given, with no range check. It does not expire the cached values, which stay until
     * a setter replaces them.
     */
    private long mCacheLifetime;
    /**
     * Nothing assigns this, because setRefreshInterval discards its argument, so
     * getRefreshInterval reports 0.
     */
    private long mRefreshInterval;

    private LocationManagerAuthorization mAuthorization;
    private GeoAuthorizationStatus mGeoAuthorization;
    private LocationManagerStatus mStatus;

    @Override
    public Coordinates getLastKnownLocation() {
        return mLastKnownLocation;
    }

    @Override
    public ReverseGeoLocation getLastKnownReverseGeoLocation() {
        return mLastKnownReverseGeoLocation;
    }

    @Override
    public Coordinates getCachedLocation() {
        return mCachedLocation;
    }

    @Override
    public ReverseGeoLocation getCachedReverseGeoLocation() {
        return mCachedReverseGeoLocation;
    }

    @Override
    public long getCacheLifetime() {
        return mCacheLifetime;
    }

    @Override
    public void setCacheLifetime(long miliseconds) {
        mCacheLifetime = miliseconds;
    }

    @Override
    public boolean isMockLocationAllowed() {
        return isMockLocationAllowed;
    }

    @Override
    public void setMockLocationAllowed(boolean allowed) {
        isMockLocationAllowed = allowed;
    }

    /**
     * Discarded; getLastKnownLocation and getCachedLocation are not changed.
     */
    @Override
    public void setUserProvidedLocationCoordinates(Coordinates coordinates) {

    }

    @Override
    public void startBackgroundLocationMonitor() {

    }

    @Override
    public void stopBackgroundLocationMonitor() {

    }

    /**
     * No effect: the location fields change only through the setters at the end.
     */
    @Override
    public void forceLocationRefresh() {

    }

    /**
     * The listener is not stored, so unregisterListener has nothing to remove.
     */
    @Override
    public void registerListener(LocationManagerListener locationManagerListener) {

    }

    @Override
    public void unregisterListener(LocationManagerListener locationManagerListener) {

    }

    @Override
    public void setRefreshInterval(long interval) {

    }

    @Override
    public LocationManagerAuthorization getAuthorization() {
        return mAuthorization;
    }

    @Override
    public GeoAuthorizationStatus getGeoAuthorization() {
        return mGeoAuthorization;
    }

    @Override
    public LocationManagerStatus getStatus() {
        return mStatus;
    }

    @Override
    public long getRefreshInterval() {
        return mRefreshInterval;
    }

    /**
     * Leaves every field as it was, so the getters keep answering after shutdown.
     */
    @Override
    public void shutdown() {

    }

    @Override
    public void setServerRoamingCheck(ServerRoamingCheck serverRoamingCheck) {

    }

    @Override
    public void setCountryRestrictions(CountryRestrictions countryRestrictions) {

    }

    @Override
    public boolean isDeviceWideMockLocationEnabled() {
        return isDeviceWideMockLocationEnabled;
    }

    @Override
    public void checkRoamingPermissions() {

    }

    @Override
    public boolean hasLocationProvidersEnabled() {
        return hasLocationProvidersEnabled;
    }

    /**
     * These setters exist only on the mock; code holding an ILocationManager must cast to reach
     * them, and MockCore's getLocationManager return type removes the need to cast.
     */
    public void setLastKnownReverseGeoLocation(ReverseGeoLocation lastKnownReverseGeoLocation) {
        mLastKnownReverseGeoLocation = lastKnownReverseGeoLocation;
    }

    public void setCachedLocation(Coordinates cachedLocation) {
        mCachedLocation = cachedLocation;
    }

    public void setCachedReverseGeoLocation(ReverseGeoLocation cachedReverseGeoLocation) {
        mCachedReverseGeoLocation = cachedReverseGeoLocation;
    }

    public void setAuthorization(LocationManagerAuthorization authorization) {
        mAuthorization = authorization;
    }

    public void setGeoAuthorization(GeoAuthorizationStatus geoAuthorization) {
        mGeoAuthorization = geoAuthorization;
    }

    public void setStatus(LocationManagerStatus status) {
        mStatus = status;
    }

    public void setDeviceWideMockLocationEnabled(boolean isEnabled) {
        isDeviceWideMockLocationEnabled = isEnabled;
    }

    public void setHasLocationProvidersEnabled(boolean isEnabled) {
        hasLocationProvidersEnabled = isEnabled;
    }

    public void setLastKnownLocation(Coordinates lastKnownLocation) {
        mLastKnownLocation = lastKnownLocation;
    }

}
