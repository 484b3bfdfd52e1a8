package com.ixletor.vstb.eventlogger.hidden.events.model;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;

/**
 * This class represents Content segment to be used as a parameter in VstbEvents.
 */
public class ContentParam {
	/**
	 * Stored by setDrmVersion whenever it is given a null or empty version.
	 */
	public static final String DRM_VERSION_NONE = "0";

	/** Content category type. */
	public static enum ContentType {
		Unknown(0),
		PreRecordedAudio(1),
		BroadcastAudio(2),
		PreRecordedVideo(3),
		BroadcastVideo(4);

		/**
		 * The constructor always overwrites this, so -1 never leaks out of a constant.
		 */
		private int mValue = -1;

		private ContentType(int value) {
			mValue = value;
		}

		public final int getIntegerValue() {
			return mValue;
		}

		/**
		 * Get content type from stream type.
		 *
		 * @param type the stream type.
		 *
		 * @return ContentType the matching content type
		 */
		public static ContentType getContentType(MediaType type) {
			// A null type throws NullPointerException here. Download variants count as
			// pre-recorded content, and live variants count as broadcast.
			switch (type) {
			case UNKNOWN:
				return Unknown;
			case AUDIO:
			case AUDIO_DOWNLOAD:
				return PreRecordedAudio;
			case AUDIO_LIVE:
				return BroadcastAudio;
			case VIDEO:
			case VIDEO_DOWNLOAD:
				return PreRecordedVideo;
			case VIDEO_LIVE:
				return BroadcastVideo;
			}

			// Any media type without a case above is reported as Unknown.
			return Unknown;
		}
	}

	/** The delivery protocol types that the analytics schema currently supports. */
	public static enum ContentDeliveryProtocol {
		/**
		 * The constant names are stored via name(), so renaming a constant changes the value that
		 * is emitted.
		 */
		hls,
		msSmoothStreaming,
		dash,
		mp4,
		piff,
		unknown;
	}

	/**
	 * The delivery method types that the analytics schema currently supports.
	 */
	public static enum ContentDeliveryMethod {
		/**
		 * Stored via name(), so the constant spelling is the emitted value.
		 */
		download,
		streaming,
		progressive;
	}

	/**
	 * The DRM types that the analytics schema currently supports.
	 */
	public static enum DrmNameParam {
		/**
		 * Stored via name(), so the constant spelling is the emitted value.
		 */
		unknown,
		verimatrix,
		playReady,
		aes,
		qpDrm,
		none,
		fairplay,
		widevine
	}

	/** Required - content ID */
	private String contentID;

	/** Required - url */
	private String url;

	/** Optional - source */
	private String source;

	/**
	 * Required - content type Default is null.
	 */
	private Integer contentType;

	/** Required for VOD content - duration */
	private Long duration;

	/**
	 * Required - the content delivery protocol type. Default is null.
	 */
	private String deliveryProtocol;

	/**
	 * Required - the content delivery method type. Default is null.
	 */
	private String deliveryMethod;

	/** Optional - name of the DRM */
	private String drmName;

	/** Optional - version of the DRM. Should be "0" when there's no DRM. */
	private String drmVersion;

	/**
	 * Default constructor for content parameters, call setter functions to fill
	 * parameters.
	 */
	public ContentParam() {
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Unboxes the Integer. Calling this before either setContentType overload has run throws
	 * NullPointerException.
	 */
	public int getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		// Stores the integer code rather than the enum. For example, BroadcastVideo is stored as
		// 4.
		this.contentType = contentType.getIntegerValue();
	}

	/**
	 * Set content type from stream type.
	 *
	 * @param type the stream type.
	 */
	public void setContentType(MediaType type) {
		this.contentType = ContentType.getContentType(type).getIntegerValue();
	}

	/**
	 * Unboxes the Long. Calling this before setDuration has run throws NullPointerException.
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getDeliveryProtocol() {
		return deliveryProtocol;
	}

	public void setDeliveryProtocol(ContentDeliveryProtocol deliveryProtocol) {
		// Stores the constant name. For example, msSmoothStreaming is stored as
		// "msSmoothStreaming".
		this.deliveryProtocol = deliveryProtocol.name();
	}

	/**
	 * Set delivery protocol from media format.
	 *
	 * @param mediaFormat the media format.
	 */
	public void setDeliveryProtocol(MediaFormat mediaFormat) {
		// A null format throws NullPointerException. Any format without a case below maps to
		// unknown.
		switch (mediaFormat) {
		case MPEGDASH:
			setDeliveryProtocol(ContentDeliveryProtocol.dash);
			break;
		case HLS:
			setDeliveryProtocol(ContentDeliveryProtocol.hls);
			break;
		case SMOOTHSTREAM:
			setDeliveryProtocol(ContentDeliveryProtocol.msSmoothStreaming);
			break;
		case MP4:
			setDeliveryProtocol(ContentDeliveryProtocol.mp4);
			break;
		case PIFF:
			setDeliveryProtocol(ContentDeliveryProtocol.piff);
			break;
		default:
			setDeliveryProtocol(ContentDeliveryProtocol.unknown);
			break;
		}
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	public void setDeliveryMethod(ContentDeliveryMethod contentDeliveryMethod) {
		// Stores the constant name, for example "progressive".
		this.deliveryMethod = contentDeliveryMethod.name();
	}

	public String getDrmName() {
		return drmName;
	}

	public void setDrmName(DrmNameParam drmName) {
		// Stores the constant name, for example "playReady".
		this.drmName = drmName.name();
	}

	public String getDrmVersion() {
		return drmVersion;
	}

	public void setDrmVersion(String drmVersion) {
		// Both null and "" become DRM_VERSION_NONE, so this setter never stores null or empty.
		if (drmVersion != null && !drmVersion.isEmpty()) {
			this.drmVersion = drmVersion;
		} else {
			this.drmVersion = DRM_VERSION_NONE;
		}
	}

	/**
	 * Set the DRM description.
	 *
	 * @param drmDescription the DRM description
	 */
	public void setDrmDescription(DRMDescription drmDescription) {
		// A null description leaves any previously set name and version untouched.
		if (drmDescription != null) {
			setDrmName(getDrmDataParamType(drmDescription.getType()));
			// An empty or null version from the description is turned into "0" by setDrmVersion.
			setDrmVersion(drmDescription.getVersion());
		}
	}

	/**
	 * Get DRM type from DRM data.
	 *
	 * @param drmType the DRM type
	 *
	 * @return DrmNameParam the matching DRM type
	 */
	private DrmNameParam getDrmDataParamType(DRMType drmType) {
		DrmNameParam drmNameParam = DrmNameParam.unknown;
		// A null type throws NullPointerException. DRM types without a case map to unknown.
		switch (drmType) {
		case NONE:
			drmNameParam = DrmNameParam.none;
			break;
		case WIDEVINE:
			drmNameParam = DrmNameParam.widevine;
			break;
		case VERIMATRIX:
			drmNameParam = DrmNameParam.verimatrix;
			break;
		case FAIRPLAY:
			drmNameParam = DrmNameParam.fairplay;
			break;
		case PLAYREADY:
			drmNameParam = DrmNameParam.playReady;
			break;
		case AES:
			drmNameParam = DrmNameParam.aes;
			break;
		default:
			drmNameParam = DrmNameParam.unknown;
			break;
		}

		return drmNameParam;
	}
}
