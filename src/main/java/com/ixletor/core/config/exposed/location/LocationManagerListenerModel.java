/*
 * Both a LocationManagerListener and a ListenerModel, so the producer can treat it as one listener
 * while each callback is fanned out to every listener from getListeners(). Each method wraps its
 * fan-out in a Runnable handed to post(), so when and on which thread listeners run depends on
 * post(). Callback arguments are captured as final parameters for the Runnable.
 */
package com.ixletor.core.config.exposed.location;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * This class forwards each location manager notification to all registered listeners
 * by posting it through the {@link ListenerModel}.
 * <p>
 * 
 */
public class LocationManagerListenerModel extends ListenerModel<LocationManagerListener> implements LocationManagerListener
{
    public void onBackgroundLocationManagerStarted() 
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // getListeners() is read inside run(), so the listeners notified are those
                // registered when the Runnable runs, not when the notification arrived.
                for (LocationManagerListener locationManagerListener : getListeners()) 
                {
                    locationManagerListener.onBackgroundLocationManagerStarted();
                }
            }
        });
    }
    public void onBackgroundLocationManagerStopped() 
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (LocationManagerListener locationManagerListener : getListeners()) 
                {
                    locationManagerListener.onBackgroundLocationManagerStopped();
                }
            }
        });    
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them; every listener receives
     * the same status and authorization pair.
     */
    public void onStatusChanged(final LocationManagerStatus status, final LocationManagerAuthorization authorization) 
    {
        
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (LocationManagerListener locationManagerListener : getListeners()) 
                {
                    locationManagerListener.onStatusChanged(status, authorization);
                }
            }
        });
    }
    
    public void onGeoAuthChanged(final GeoAuthorizationStatus geoAuthorizationStatus)
    {
        
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (LocationManagerListener locationManagerListener : getListeners()) 
                {
                    locationManagerListener.onGeoAuthChanged(geoAuthorizationStatus);
                }
            }
        });
    }
    
    public void onLocationUpdated(final Coordinates location, final ReverseGeoLocation geoLocation) 
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (LocationManagerListener locationManagerListener : getListeners()) 
                {
                    // The same Coordinates and ReverseGeoLocation instances go to every listener
                    // in turn, so changes one listener makes to them are seen by the listeners
                    // after it.
                    locationManagerListener.onLocationUpdated(location, geoLocation );
                }
            }
        });           
    }
    
    public void onLocationUpdateError(final ErrorInfo error)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // The error object is passed through unchanged to each listener.
                for( LocationManagerListener lsnr : getListeners() )
                {
                    lsnr.onLocationUpdateError( error );
                }
            }
        });
    }
}
