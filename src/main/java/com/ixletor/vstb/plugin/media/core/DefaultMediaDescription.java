package com.ixletor.vstb.plugin.media.core;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaType;

import org.json.JSONObject;

/**
 * The default implementation for a {@link com.ixletor.vstb.exposed.model.media.MediaDescription}.
 * <P>
 *     The {@code DefaultMediaDescription} class is a simple JSON based implementation for a {@code MediaDescription}.
 * </P>
 */
public class DefaultMediaDescription implements MediaDescription {

	private static final String CONTENT_TYPE_KEY 		   = "contentType";
	private static final String EXTENDED_ATTRIBUTES_KEY    = "extendedAttributes";
	private static final String NAME_KEY                   = "name";

	/**
	 * The only state. Every getter and setter reads or writes this object, and toJSONObject hands
	 * it out directly. Edits made through either path are therefore seen by both.
	 */
	private final JSONObject jsonObject;
	
	/**
	 * Default constructor
	 */
	public DefaultMediaDescription() {
		this(new JSONObject());
	}
	
	/**
	 * Main constructor
	 * @param jsonObject JSON object containing values for the media description
	 */
	public DefaultMediaDescription(JSONObject jsonObject) {
		// A null argument becomes an empty object, so jsonObject is never null and the getters
		// need no null checks.
		this.jsonObject = (jsonObject != null) ? jsonObject : new JSONObject();
	}
	
	/**
	 * Copy constructor
	 * @param mediaDescription media description to be copied
	 */
	public DefaultMediaDescription(MediaDescription mediaDescription) {
		// Starts from an empty object and copies only the name, extended attributes and media
		// type. Other keys in the source are not carried over.
		this();
		if (mediaDescription != null) {
			setName(mediaDescription.getName());
			JSONObject extendedAttributes = mediaDescription.getExtendedAttributes();
			try {
				setExtendedAttributes((extendedAttributes != null) ? new JSONObject(extendedAttributes.toString()) : null);
			} catch (Exception e) {
				CoreManager.aLog().w("Warning: Failed to copy MediaDescription#extendedAttributes " + extendedAttributes + " due to " + e);
			}
			setMediaType(mediaDescription.getMediaType());
		}
	}
	
	@Override
	public String getName() {
		return jsonObject.optString(NAME_KEY, "");
	}

	@Override
	public MediaType getMediaType() {
		// A missing key gives UNKNOWN. A stored string that is not an exact MediaType constant
		// name makes valueOf throw IllegalArgumentException.
		String contentTypeAsString = jsonObject.optString(CONTENT_TYPE_KEY, MediaType.UNKNOWN.name());
		return MediaType.valueOf(contentTypeAsString);
	}

	/**
	 * Sets the name of the media
	 * @param name name of the media
	 */
	public void setName(String name) {
		// A null name removes the key rather than storing null. A failed put is only logged, so
		// callers never see an exception.
		try {
			if (name == null) {
				this.jsonObject.remove(NAME_KEY);
			} else {
				this.jsonObject.put(NAME_KEY, name);
			}
		} catch (Exception e) {
			CoreManager.aLog().w("Warning: Failed to set MediaDescription#name to " + name + " due to " + e);
		}
	}

	/**
	 * Sets the media type
	 * @param mediaType type of the media
	 */
	public void setMediaType(MediaType mediaType) {
		try {
			if (mediaType == null) {
				this.jsonObject.remove(CONTENT_TYPE_KEY);
			} else {
				this.jsonObject.put(CONTENT_TYPE_KEY, mediaType.name());
			}
		} catch (Exception e) {
			CoreManager.aLog().w("Warning: Failed to set MediaDescription#mediaType to " + mediaType + " due to " + e);
		}
	}
	
	@Override
	public JSONObject getExtendedAttributes() {
		return jsonObject.optJSONObject(EXTENDED_ATTRIBUTES_KEY);
	}
	
	/**
	 * Sets custom extended attributes associated with the media
	 * @param extendedAttributes extended attributes of the media
	 */
	public void setExtendedAttributes(JSONObject extendedAttributes) {
		try {
			if (extendedAttributes == null) {
				this.jsonObject.remove(EXTENDED_ATTRIBUTES_KEY);
			} else {
				this.jsonObject.put(EXTENDED_ATTRIBUTES_KEY, extendedAttributes);
			}
		} catch (Exception e) {
			CoreManager.aLog().w("Warning: Failed to set MediaDescription#extendedAttributes to " + extendedAttributes + " due to " + e);
		}
	}
	
	/**
	 * Sets an extended attribute in the collection of the media's extended attributes
	 * @param key key of the extended attribute
	 * @param value value of the extended attribute
	 */
	public void setExtendedAttribute(String key, Object value) {
		// The attributes object is created on first use. A null value is ignored and does not
		// remove an existing key.
		JSONObject eattribs = getExtendedAttributes();
		if (eattribs == null) {
			setExtendedAttributes(new JSONObject());
			eattribs = getExtendedAttributes();
		}
		if (value != null) {
			try {
				eattribs.put(key, value);
			} catch (Exception e) {
				CoreManager.aLog().w("Warning: Failed to set MediaDescription#extendedAttributes to " + eattribs + " due to " + e);
			}
		}
	}
	
	/**
	 * Returns the extended attribute object for the given key
	 * @param key key of the extended attribute
	 * @return extended attribute object for the given key
	 */
	public Object getExtendedAttribute(String key) {
		JSONObject eattribs = getExtendedAttributes();
		return (eattribs != null) ? eattribs.opt(key) : null;
	}

	/**
	 * Returns the JSON object containing the values that make up the media description
	 * @return JSON object containing the values that make up the media description
	 */
	public JSONObject toJSONObject() {
		// Returns the live backing object, not a copy.
		return jsonObject;
	}
	
}
