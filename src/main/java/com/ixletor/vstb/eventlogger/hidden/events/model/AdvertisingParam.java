package com.ixletor.vstb.eventlogger.hidden.events.model;

/**
 * This class represents Advertising segment to be used as a parameter in VstbEvents.
 */
public class AdvertisingParam {

	private String adID;
	private String adProvider;
	/**
	 * Boxed, so an unset duration stays null rather than reading as zero.
	 */
	private Long adDuration;
	private String adUrl;

	/** Default constructor, no advertising param */
	public AdvertisingParam() {
		// The id and provider start null. The duration and URL are only ever filled through their
		// setters.
		this(null, null);
	}

	/**
	 * Constructor of {@link AdvertisingParam} with advertising param.
	 *
	 * @param adID       ad Id
	 * @param adProvider ad provider
	 */
	public AdvertisingParam(String adID, String adProvider) {
		this.adID = adID;
		this.adProvider = adProvider;
	}

	public String getAdIdentifer() {
		return adID;
	}

	public void setAdIdentifer(String adID) {
		this.adID = adID;
	}

	public String getAdProvider() {
		return adProvider;
	}

	public void setAdProvider(String adProvider) {
		this.adProvider = adProvider;
	}

	public Long getAdDuration() {
		return adDuration;
	}

	public void setAdDuration(Long adDuration) {
		this.adDuration = adDuration;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

}
