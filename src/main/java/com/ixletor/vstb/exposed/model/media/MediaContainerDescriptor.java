package com.ixletor.vstb.exposed.model.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MediaContainerDescriptor defines the MediaFormat a media resource
 * exists in, as well as the DRM schema (if any) used to protect the media.  
 */
public class MediaContainerDescriptor implements Parcelable {
	/**
	 * Keeps only descriptors whose format equals mediaFormat, in input order. The result is
	 * unmodifiable, and a null mediaFormat matches nothing.
	 */
	public static List<MediaContainerDescriptor> getMediaContainerDescriptors(List<MediaContainerDescriptor> mediaContainerDescriptors, MediaFormat mediaFormat) {
		final List<MediaContainerDescriptor> validMediaContainerDescriptors = new ArrayList<MediaContainerDescriptor>();

		for (MediaContainerDescriptor mediaContainerDescriptor : mediaContainerDescriptors) {
			if (mediaContainerDescriptor.getMediaFormat().equals(mediaFormat)) {
				validMediaContainerDescriptors.add(mediaContainerDescriptor);
			}
		}

		return Collections.unmodifiableList(validMediaContainerDescriptors);
	}

	/**
	 * Filters on the DRM type of each descriptor. The result is unmodifiable, and a null drmType
	 * matches nothing.
	 */
	public static List<MediaContainerDescriptor> getMediaContainerDescriptors(List<MediaContainerDescriptor> mediaContainerDescriptors, DRMType drmType) {
		final List<MediaContainerDescriptor> validMediaContainerDescriptors = new ArrayList<MediaContainerDescriptor>();

		for (MediaContainerDescriptor mediaContainerDescriptor : mediaContainerDescriptors) {
			if (mediaContainerDescriptor.getDrmDescription().getType().equals(drmType)) {
				validMediaContainerDescriptors.add(mediaContainerDescriptor);
			}
		}

		return Collections.unmodifiableList(validMediaContainerDescriptors);
	}

	/**
	 * Unlike the filtering helpers, this returns a modifiable list. A null first or second in a
	 * pair becomes UNKNOWN through the constructor.
	 */
	public static List<MediaContainerDescriptor> getMediaContainerDescriptors(List<Pair<MediaFormat, DRMDescription>> pairs) {
		final List<MediaContainerDescriptor> mediaContainerDescriptors = new ArrayList<MediaContainerDescriptor>();

		for (Pair<MediaFormat, DRMDescription> pair : pairs) {
			mediaContainerDescriptors.add(new MediaContainerDescriptor(pair.first, pair.second));
		}

		return mediaContainerDescriptors;
	}

	/**
	 * Returns the first descriptor, in list order, that matches both format and DRM type, or null
	 * when none does.
	 */
	public static MediaContainerDescriptor getMediaContainerDescriptor(List<MediaContainerDescriptor> mediaContainerDescriptors, MediaFormat mediaFormat, DRMType drmType) {
		for (MediaContainerDescriptor mediaContainerDescriptor : mediaContainerDescriptors) {
			if (mediaContainerDescriptor.getMediaFormat().equals(mediaFormat) &&
				mediaContainerDescriptor.getDrmDescription().getType().equals(drmType)) {
					return mediaContainerDescriptor;
			}
		}

		return null;
	}

	/**
	 * The set drops duplicate formats and UNKNOWN is skipped. HashSet order carries over, so the
	 * list order is unspecified.
	 */
	public static List<MediaFormat> getSupportedMediaFormats(List<MediaContainerDescriptor> mediaContainerDescriptors) {
		final Set<MediaFormat> supportedMediaFormatsSet = new HashSet<MediaFormat>();

		for (MediaContainerDescriptor mediaContainerDescriptor : mediaContainerDescriptors) {
			if (!mediaContainerDescriptor.getMediaFormat().equals(MediaFormat.UNKNOWN)) {
				supportedMediaFormatsSet.add(mediaContainerDescriptor.getMediaFormat());
			}
		}
	
		return Collections.unmodifiableList(new ArrayList<MediaFormat>(supportedMediaFormatsSet));
	}

	public static MediaContainerDescriptor unknownMediaContainerDescriptor() {
		return new MediaContainerDescriptor(MediaFormat.UNKNOWN, DRMDescription.unknownDrmDescription());
	}

	final public static Parcelable.Creator<MediaContainerDescriptor> CREATOR = new Parcelable.Creator<MediaContainerDescriptor>() {
		@Override
		public final MediaContainerDescriptor createFromParcel(Parcel source) {
			return new MediaContainerDescriptor(source);
		}

		@Override
		public final MediaContainerDescriptor[] newArray(int size) {
			return new MediaContainerDescriptor[size];
		}   
	};

	private final MediaFormat mediaFormat;
	private final DRMDescription drmDescription;
	
	/**
	 * Null arguments are replaced by UNKNOWN defaults, so objects built here never hold null
	 * fields.
	 */
	public MediaContainerDescriptor(MediaFormat mediaFormat, DRMDescription drmDescription) {
		this.mediaFormat = mediaFormat == null ? MediaFormat.UNKNOWN : mediaFormat;
		this.drmDescription = drmDescription == null ? DRMDescription.unknownDrmDescription() : drmDescription;
	}

	public MediaContainerDescriptor(DRMDescription drmDescription) {
		this(MediaFormat.UNKNOWN, drmDescription);
	}
	
	/** 
	 * This constructor will parse a JSON object and convert it into a 
	 * MediaContainerDescriptor object.
	 */	
	public MediaContainerDescriptor(JSONObject jsonObject) {
		// A missing key falls back to UNKNOWN. A format string that is not an exact constant name
		// makes valueOf throw IllegalArgumentException. Both keys must match what toJSONObject
		// writes.
		this (	jsonObject == null ? MediaFormat.UNKNOWN : MediaFormat.valueOf(jsonObject.optString(MEDIA_CONTAINER_FORMAT_KEY, MediaFormat.UNKNOWN.name())), 
				jsonObject == null ? DRMDescription.unknownDrmDescription() : new DRMDescription(jsonObject.optString(MEDIA_CONTAINER_DRM_DESCRIPTION_KEY, DRMDescription.unknownDrmDescription().toString())));
	}

	/**
	 * Default parcelable constructor.
	 */
	public MediaContainerDescriptor(Parcel parcel) {
		// Read order must mirror writeToParcel: the format name first, then the DRM parcelable.
		this.mediaFormat = MediaFormat.valueOf(parcel.readString());
		this.drmDescription = (DRMDescription) parcel.readParcelable(DRMDescription.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write the object to a Parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must stay in step with the Parcel constructor.
		dest.writeString(mediaFormat.name());
		dest.writeParcelable(drmDescription, 0);
	}

	public MediaFormat getMediaFormat() {
		return mediaFormat;
	}

	public DRMDescription getDrmDescription() {
		return drmDescription;
	}

	public JSONObject toJSONObject() {
		final JSONObject jsonObject = new JSONObject();
		
		// If put fails, the partly filled object is still returned.
		try {
			jsonObject.put(MEDIA_CONTAINER_FORMAT_KEY, mediaFormat.name());
			jsonObject.put(MEDIA_CONTAINER_DRM_DESCRIPTION_KEY, drmDescription.toString());
		} catch (JSONException jsonException) {
			CoreManager.aLog();
			new StringBuilder("JSON Exception converting MediaContainerDescriptor to JSON: ").append(jsonException);
		}
		
		return jsonObject;
	}
	
	/**
	 * Compares this with that MediaContainerDescriptor object and indicates if they are compatible. 
	 * 
	 * Two MediaContainerDescriptors are considered "compatible" when they contain the same MediaFormat type or when that item is of UNKNOWN type
	 * and all of the DRM conditions are met. In other words, a MediaFormat of UNKNOWN is compatible with any other MediaFormat, so long as the DRM conditions are met.
	 * 
	 * Refer to {@link DRMDescription#isCompatible(DRMDescription)} for information on how two DRMDescriptions are considered "compatible" in relation to each other. 
	 * 
	 * @param that MediaContainerDescriptor to compare with this
	 * @return <b>true</b> if this is compatible with that, <b>false</b> otherwise
	 */
	public boolean isCompatible(MediaContainerDescriptor that) {
		// Identical descriptors are compatible at once. The null check follows because equals
		// already returns false for null.
		if (this.equals(that)) return true;
		if (that == null) return false;

		// Only the argument's format acts as a wildcard. With this HLS and that UNKNOWN the
		// formats pass; with this UNKNOWN and that HLS they do not.
		if ((that.mediaFormat == MediaFormat.UNKNOWN || this.mediaFormat == that.mediaFormat) &&
			this.drmDescription.isCompatible(that.drmDescription)) {
			return true;
		}
		
		return false;
	}

	/**
	 * Convenience method for determining whether this MediaContainerDescriptor is compatible with a List of MediaContainerDescriptors. This method iterates through each of the
	 * MediaContainerDescriptors in the List and invokes isCompatible, returning <b>true</b> if any of them are compatible. 
	 * 
	 * @return <b>true</b> if another MediaContainerDescriptor on the List is compatible with this MediaContainerDescriptor
	 */
	public boolean isMediaFormatCompatible(List<MediaContainerDescriptor> mediaContainerDescriptors) {
		// A null list gives false.
		if (mediaContainerDescriptors != null) {
			for (MediaContainerDescriptor mediaContainerDescriptor: mediaContainerDescriptors) {
				// Each element is asked about this, so this descriptor's UNKNOWN format is the
				// wildcard here.
				if (mediaContainerDescriptor.isCompatible(this)) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Returns an unmodifiable list of the MediaContainerDescriptors from the provided List that are compatible with this
	 * MediaContainerDescriptor. The provided List itself is not changed.
	 *   
	 * @param mediaContainerDescriptors
	 * @return list of compatible MediaContainerDescriptors
	 */
	public List<MediaContainerDescriptor> resolveMediaContainer(List<MediaContainerDescriptor> mediaContainerDescriptors) {
		final List<MediaContainerDescriptor> validMediaContainerDescriptors = new ArrayList<MediaContainerDescriptor>();

		// Same direction as isMediaFormatCompatible, but a null list throws NullPointerException.
		for (MediaContainerDescriptor mediaContainerDescriptor: mediaContainerDescriptors) {
			if (mediaContainerDescriptor.isCompatible(this)) {
				validMediaContainerDescriptors.add(mediaContainerDescriptor);
			}
		}

		return Collections.unmodifiableList(validMediaContainerDescriptors);
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal descriptors hash alike.
		int hash = 0;

		hash += mediaFormat != null ? mediaFormat.hashCode() : 0;
		hash = hash * 31 + (drmDescription != null ? drmDescription.hashCode() : 0);

		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (!(obj instanceof MediaContainerDescriptor))
			return false;
		
		MediaContainerDescriptor that = (MediaContainerDescriptor) obj;

		// Comparing the format with == is enough because MediaFormat is an enum.
		if (this.mediaFormat == that.mediaFormat && this.drmDescription.equals(that.drmDescription)) {
			return true;
		}

		return false;
	}
	
	@Override
	public String toString() {
		final StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("MediaContainerDescriptor").append("{");
		stringBuilder.append("mFormat=").append(mediaFormat).append(", ");
		stringBuilder.append("mDrmDescription=").append(drmDescription);
		stringBuilder.append("}");

		return stringBuilder.toString();
	}

	public static final String MEDIA_CONTAINER_FORMAT_KEY = "mediaFormat";
	public static final String MEDIA_CONTAINER_DRM_DESCRIPTION_KEY = "drmDescription";
}
