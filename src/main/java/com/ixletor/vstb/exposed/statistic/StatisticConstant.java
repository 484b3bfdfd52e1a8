package com.ixletor.vstb.exposed.statistic;

/**
 * Keys naming the fields of a statistic event. A constant can be renamed freely, but changing its
 * string value changes the key itself, so anything that stores or looks up fields by the old
 * string will no longer match.
 */
public class StatisticConstant {

	/** Key for the identifier of the statistic event. */
	public static final String IDENTIFIER_KEY 							= "statisticId";
	/** String value for timestamp of this event happened in the application. */
	public static final String TIMESTAMP_KEY 							= "timestamp";
	/** Key for the duration of this event. */
	public static final String DURATION_KEY 							= "duration";
	/** 
	 * Key for additional attributes sent with this event.
	 * Refer to {@link StatisticEvent} for more details.
	 */
	public static final String ADDITIONAL_ATTRIBUTES_KEY 				= "additionalAttributes";

	/** 
	 * Key for the description to be sent with this event.
	 * Refer to {@link StatisticEvent} for more details.
	 */
	public static final String DESCRIPTION_KEY 							= "description";

	/** 
	 * Key for the error related to this event.
	 * Refer to {@link StatisticEvent} for more details.
	 */
	public static final String EXTRA_ERROR_KEY 							= "error";
	/** 
	 * Key for the media item related to this event.
	 * Refer to {@link StatisticEvent} for more details.
	 */
	public static final String EXTRA_MEDIA_ITEM_KEY 					= "media_item";
	/** 
	 * Key for the plugin id related to this event.
	 * Refer to {@link StatisticEvent} for more details.
	 */
    public static final String EXTRA_PLUGIN_ID_KEY 						= "plugin";
    /** 
     * Key for the license URL related to this event.
     * Refer to {@link StatisticEvent} for more details.
     */
    public static final String EXTRA_LICENSE_URL_KEY					= "license_url";

}
