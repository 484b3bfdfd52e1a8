package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * Location as a parameter of VstbEvents, with where it came from.
 */
public class LocationParam {

	/** Where the location came from; the names are the values sent. */
	public enum LocationSource {
		clientSpecified, deviceGPS, none, unknown
	}

	private LocationSource source;
	private String country;
	private String territory;
	private String city;
	private Double latitude;
	private Double longitude;

	public void setSource(LocationSource source) {
		this.source = source;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setTerritory(String territory) {
		this.territory = territory;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
