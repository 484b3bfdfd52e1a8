/*
 * A listener for location-manager events whose callbacks all have empty bodies. A subclass needs
 * to override only the events it handles. It covers background start and stop, status and
 * authorization changes, geo-authorization changes, location updates with their reverse-geocoded
 * form, and location update errors.
 */
package com.ixletor.core.config.exposed.location.impl;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.location.Coordinates;
import com.ixletor.core.config.exposed.location.GeoAuthorizationStatus;
import com.ixletor.core.config.exposed.location.LocationManagerAuthorization;
import com.ixletor.core.config.exposed.location.LocationManagerListener;
import com.ixletor.core.config.exposed.location.LocationManagerStatus;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;

public class LocationManagerListenerModel
		implements
			LocationManagerListener {

	@Override
	public void onBackgroundLocationManagerStarted() {
	}

	@Override
	public void onBackgroundLocationManagerStopped() {
	}

	@Override
	public void onStatusChanged(LocationManagerStatus status,
			LocationManagerAuthorization authorization) {
	}

	@Override
	public void onGeoAuthChanged(GeoAuthorizationStatus authstatus) {
	}

	@Override
	public void onLocationUpdated(Coordinates location,
			ReverseGeoLocation reverseLocation) {
	}

	@Override
	public void onLocationUpdateError(ErrorInfo error) {
	}
}
