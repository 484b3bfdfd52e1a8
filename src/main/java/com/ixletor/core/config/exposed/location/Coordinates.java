package com.ixletor.core.config.exposed.location;

import android.location.Location;

/**
 * Provides access to the latitude and longitude and other location details
 * of a {@link Location}.
 * 
 * 
 */
public class Coordinates
{

    private ReverseGeoLocation mReverseGeoLocation;
    /**
     * Every getter except getReverseGeoLocation dereferences this, so a null location makes them
     * throw NullPointerException.
     */
    private Location mLocation;

    /**
     * @param location
     */
    public Coordinates(Location location)
    {
        // Kept by reference with no null check; later changes to the Location show through every
        // getter.
        this.mLocation = location;
    }

    /**
     * Returns the time when this location was captured.
     * 
     * @return Returns the timestamp in milliseconds
     */
    public long getTimestamp()
    {
        return mLocation.getTime();
    }

    /**
     * Returns the age of the location in milliseconds.
     * 
     * @return
     */
    public long getLocationAge()
    {
        // Negative when the fix time is ahead of the device clock. For example, a fix at 1000 ms
        // read at 900 ms gives -100.
        return System.currentTimeMillis() - this.getTimestamp();
    }

    /**
     * Returns Latitude of the current coordinate
     * 
     * @return latitude
     */
    public double getLatitude()
    {
        return mLocation.getLatitude();
    }

    /**
     * Returns Longitude of the current coordinate
     * 
     * @return Longitude
     */
    public double getLongitude()
    {
        return mLocation.getLongitude();
    }

    /**
     * Returns the accuracy of the location measurement in meters
     * 
     * @return Accuracy in meters
     */
    public float getAccuracy()
    {
        return mLocation.getAccuracy();
    }

    @Override
    public String toString()
    {
        return mLocation.toString();
    }

    /**
     * @return Returns the mLocation.
     */
    public Location getRawLocation()
    {
        return mLocation;
    }

    /**
     * @return Returns the mReverseGeoLocation.
     */
    protected ReverseGeoLocation getReverseGeoLocation()
    {
        return mReverseGeoLocation;
    }

    /**
     * @param reverseGeoLocation The mReverseGeoLocation to set.
     */
    protected void setReverseGeoLocation(ReverseGeoLocation reverseGeoLocation)
    {
        // ReverseGeoLocation.setCoordinates sets this back-link, so the two objects reference each
        // other.
        mReverseGeoLocation = reverseGeoLocation;
    }

    public String getProvider()
    { 
    	// Empty for Locations that ReverseGeoLocation builds from JSON.
    	return this.mLocation.getProvider();
    }
}
