package com.ixletor.core.config.exposed.location;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SafeJSONObject;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a wrapper for the {@link Address} class. It also keeps track of an instance of {@link Coordinates} which were used 
 * to generate the address. It is used for obtaining the user's city, state and country.
 */
public final class ReverseGeoLocation
{

    /**
     * Keys shared by toJSONObject and createAddress. Renaming one breaks reading back JSON written
     * earlier.
     */
    private final static String KEY_COUNTRY = "country";
    private final static String KEY_TERRITORY = "territory";
    private final static String KEY_CITY = "city";
    private final static String KEY_LATITUDE = "latitude";
    private final static String KEY_LONGITUDE = "longitude";

    /**
     * Null when built from a null Address or from a null JSON object. The getters then return an
     * empty string, and toJSONObject returns an empty object.
     */
    private Address mAddress;
    /**
     * Null when built from an Address or a country code, or from JSON lacking latitude or
     * longitude.
     */
    private Coordinates mCoordinates;
    
    /**
     * Constructs a new ReverseGeoLocation instance from an Address object.
     * 
     * @param address object to build components with.
     * @return newly created object.
     */
    public static ReverseGeoLocation newInstanceFromAddress( final Address address )
    {
        return new ReverseGeoLocation( address );
    }

    /**
     * Constructs a new ReverseGeoLocation instance based on the provided coordinates.
     * 
     * @param coordinates
     *            coordinates of the location.
     * @return newly created object. Value will be never null.
     */
    public static ReverseGeoLocation newInstanceFromCoordinates( final Coordinates coordinates )
    {
        return new ReverseGeoLocation( coordinates );
    }
    
    /**
     * Constructs a new ReverseGeoLocation instance from a country code
     * @param countryCode String
     * @return newly created object. Value will be never null.
     */
    public static ReverseGeoLocation newInstanceFromCountryCode( final String countryCode )
    {
        return new ReverseGeoLocation( countryCode );
    }

    /**
     * @param json the JSON object to use to create the new instance
     * @return the new instance
     */
    public static ReverseGeoLocation newInstanceFromJson( final JSONObject json )
    {
        return new ReverseGeoLocation( json );

    }

    /**
     * Creates an instance of <code>ReverseGeoLocation</code> based on the string containing the JSON object.
     * 
     * @param json
     * @return newly created object.
     */
    public static ReverseGeoLocation newInstanceFromStringJson( final String json )
    {
        return newInstanceFromJson( SafeJSONObject.getInstanceFromString( json ) );
    }

    /**
     * @param object either JSONObject or String to be used for recreating ReverseGeoLocation.
     * @return the new instance
     */
    public static ReverseGeoLocation newInstanceFromObject( final Object object )
    {
        ReverseGeoLocation result = null;
        // Null gives null. Any type other than JSONObject or String throws RuntimeException.
        if( null == object )
        {
            result = null;
        }
        else if( object instanceof JSONObject )
        {
            result = newInstanceFromJson( ( JSONObject )object );
        }
        else if( object instanceof String )
        {
            String objectAsString = String.valueOf( object );
            result = newInstanceFromStringJson( objectAsString );
        }
        else
        {
            String message = "Can not recreate User Location from:" + object;
            throw new RuntimeException( message );
        }
        return result;
    }

    /*
     * This optional constructor allows the user to initialize the reverse geo location with an existing address 
     */
    private ReverseGeoLocation( final Address address )
    {
        this.mAddress = address;
    }

    private ReverseGeoLocation( final String countryCode )
    {
        // Sets only the country code; there is no position and mCoordinates stays null.
        this.mAddress = createDefaultAddress();
        this.mAddress.setCountryCode( countryCode );
    }
    
    /**
     * 
     * @param coordinates coordinates of the location, may be null
     */
    private ReverseGeoLocation( final Coordinates coordinates )
    {
        // Unlike setCoordinates, this does not set the back-link on the Coordinates.
        this.mCoordinates = coordinates;
        this.mAddress = createDefaultAddress();
        if( null != mCoordinates )
        {
            final Location rawLocation = mCoordinates.getRawLocation();
            // A Coordinates wrapping a null Location leaves the address without a position,
            // because its getters would dereference null.
            if( null != rawLocation )
            {
                this.mAddress.setLatitude( mCoordinates.getLatitude() );
                this.mAddress.setLongitude( mCoordinates.getLongitude() );
            }
        }
    }

    private ReverseGeoLocation( final JSONObject json )
    {
        // The instance is still returned when this fails, with mAddress null.
        this.mAddress = createAddress( json );
        if( null == mAddress )
        {
            CoreManager.aLog();
            final String reason = "Can not create Address for provided input:" + json;
        }
        else
        {
            // now create the location
            Location location = createLocation( this.mAddress );
            if( null == location )
            {
                CoreManager.aLog();
                final String reason = "Can not create Location for provided input:" + json;
            }
            else
            {
                // Goes through setCoordinates so the new Coordinates points back at this instance.
                this.setCoordinates( new Coordinates( location ) );
            }
        }

    }

    /**
     * Creates a json representation of the affiliated address instance.
     * <p>
     * NOTE: Strictly follows address object definition. 
     * If certain internal data is missing from address, 
     * it will not be represented (no default).
     * 
     * @return newly created JSONObject
     */
    public final JSONObject toJSONObject()
    {
        JSONObject result = new JSONObject();
        if( null != mAddress )
        {
            try
            {
                // putOpt skips null values, so missing address fields are left out rather than
                // written as null.
                result.putOpt( KEY_COUNTRY, mAddress.getCountryCode() );
                result.putOpt( KEY_TERRITORY, mAddress.getAdminArea() );
                result.putOpt( KEY_CITY, mAddress.getLocality() );
                if( mAddress.hasLatitude() )
                {
                    // Written as strings because createAddress reads them back with optString and
                    // the numeric pattern check. For example, 43.65 becomes "43.65".
                    result.putOpt( KEY_LATITUDE, Double.toString( mAddress.getLatitude() ) );
                }
                if( mAddress.hasLongitude() )
                {
                    result.putOpt( KEY_LONGITUDE, Double.toString( mAddress.getLongitude() ) );
                }
            }
            catch ( JSONException e )
            {
                CoreManager.aLog();
                final String format = "Unable to parse ReverseGeoLocation to JSON Object due to\n%s";
                final String message = String.format( format, Log.getStackTraceString( e ) );
                // Returns null, not a partly filled object, when a put fails.
                result = null;
            }
        }

        return result;
    }
    
    /**
     * Returns the coordinates corresponding to this location.
     * 
     * @return coordinates
     */
    public final Coordinates getCoordinates( )
    {
        return mCoordinates; 
    }
       
    /**
     * @param coordinates This object never <code>null</code>.
     */
    public final void setCoordinates( final Coordinates coordinates )
    {
        this.mCoordinates = coordinates;
        // The argument must not be null, since it is dereferenced here to set its back-link.
        this.mCoordinates.setReverseGeoLocation( this );  
    }
   
    /**
     * Returns the country code for the given location. 
     * @return country the country code
     */
    public final String getCountry( ) 
    {
        // An empty string only when there is no Address; an Address without a country code yields
        // null.
        return ( null != mAddress )? mAddress.getCountryCode():"";
    }

    /**
     * Returns the name of the State for the given location. 
     * @return state
     */
    public final String getState( )
    {
        return ( null != mAddress )? mAddress.getAdminArea():"";
    }

    /**
     * Returns the name of the City for the given location.
     * @return city
     */
    public final String getCity( )
    {
        return ( null != mAddress )? mAddress.getLocality():"";
    }
    
    /**
     * @return mAddress created address, maybe 'null'
     */
    public final Address getAddress()
    {
        return mAddress;
    }
    
    /**
     * @return the timestamp of the coordinates of this location.
     */
    public final long getTimestamp()
    {
        // Throws NullPointerException when no coordinates are set, e.g. for an instance built from
        // a country code.
        return this.getCoordinates().getTimestamp();
    }
    
    /**
     * Validates provided address and sees whether it is geo coded (provided lat);<br/>
     * Additionally, verify others attributes like lon, city,..
     * 
     * @param address address to be verified
     * @return true if given address is a valid (geo coded) false otherwise.
     */
    public static boolean isValidAddress( final Address address )
    {
        boolean result = ( null != address );
        // Country code and locality are both required, so an address with only a position fails.
        if( result )
        {
            if( address.hasLatitude() )
            {
                // Latitude 0 with longitude 0 counts as not geocoded; a single zero passes. For
                // example, (0, 0) fails and (0, 12.5) passes.
                if( ( address.getLatitude() == 0 ) && address.hasLongitude() && ( address.getLongitude() == 0 ) )
                {
                    result = false;
                }
            }

            // additional checks
            result &= ( false == TextUtils.isEmpty( address.getCountryCode() ) ) && ( false == TextUtils.isEmpty( address.getLocality() ) );

        }
        return result;
    }
    
    /**
     * @param text to be verified 
     * @return true if given text is valid representing one floating point number, false otherwise.
     */
    protected static boolean isInputFloatingNumber( final String text )
    {
        if( TextUtils.isEmpty( text ) )
        {
            return false;
        }
        /*
         * optional leading + or -, an optional sequence of digits,
         * an optional decimal point and at least one trailing digit
         */
        final String strictPattern = "^[-+]?[0-9]*\\.?[0-9]+$";
        // Accepts "12", "-3.5" and ".5". Rejects "5.", "1e3" and text with surrounding spaces.
        final Pattern pattern = Pattern.compile( strictPattern );
        final Matcher matcher = pattern.matcher( text );
        return matcher.matches();
    }

    /**
     * Creates an address based on input arguments. The JSON object is
     * required to have at least one non-null field.
     * 
     * @param json JSON object to be used as a seed; if it is null no address is created.
     * @return null if required information is missing, otherwise returns created address.
     */
    private Address createAddress( final JSONObject json )
    {
        Address result = null;
        if( null == json )
        {
            CoreManager.aLog();
        }
        else
        {
            // optString yields an empty string, not null, for a missing key, so the fields below
            // are tested with isEmpty.
            String country = json.optString( KEY_COUNTRY );
            String region = json.optString( KEY_TERRITORY );
            String city = json.optString( KEY_CITY );
            String lat = json.optString( KEY_LATITUDE );
            String lon = json.optString( KEY_LONGITUDE );
            if( TextUtils.isEmpty( country ) && TextUtils.isEmpty( region ) && TextUtils.isEmpty( city ) && TextUtils.isEmpty( lat ) && TextUtils.isEmpty( lon ) )
            {
                CoreManager.aLog();
                final String reason = "Failed to create a ReverseGeoLocation with invalid jsonObject: " + json + ". Must have at least one non-null field.";
            }

            else
            { // start creating address
                // Only non-empty fields are set, so absent ones stay unset on the Address.
                result = new Address( Locale.getDefault() );
                if( false == TextUtils.isEmpty( country ) )
                {
                    result.setCountryCode( country );
                }
                if( false == TextUtils.isEmpty( region ) )
                {
                    result.setAdminArea( region );
                }
                if( false == TextUtils.isEmpty( city ) )
                {
                    result.setLocality(city);
                }
                // A latitude that fails the numeric pattern is dropped silently. hasLatitude()
                // then stays false, so no Location is created.
                if( ( false == TextUtils.isEmpty( lat ) ) && ReverseGeoLocation.isInputFloatingNumber( lat ) )
                {
                    result.setLatitude( Double.valueOf( lat ) );
                }
                if( ( false == TextUtils.isEmpty( lon ) ) && ReverseGeoLocation.isInputFloatingNumber( lon ) )
                {
                    result.setLongitude( Double.valueOf( lon ) );
                }
            }
        }
        return result;
    }
    
    private Location createLocation( final Address address )
    {
        Location result = null;
        // Latitude and longitude must both be present. If either is missing, the result is null
        // and the instance gets no coordinates.
        if( null == address )
        {
            CoreManager.aLog();
        }
        else if( false == address.hasLatitude() )
        {
            CoreManager.aLog();
        }
        else if( false == address.hasLongitude() )
        {
            CoreManager.aLog();
        }
        else
        {
            // The Location's time is never set and stays 0, so Coordinates.getLocationAge() equals
            // System.currentTimeMillis().
            final String emptyProviderName = "";
            result = new Location( emptyProviderName );
            result.setLatitude( address.getLatitude() );
            result.setLongitude( address.getLongitude() );
        }
        return result;
    }

    /**
     * Creates default address, based on configured device default locale.
     * NOTE: It does not verify whether provided locale (default) is valid.
     * 
     * @return created address
     */
    private Address createDefaultAddress( )
    {
        // The locale is not validated.
        return new Address( Locale.getDefault() );
    }

   
}
