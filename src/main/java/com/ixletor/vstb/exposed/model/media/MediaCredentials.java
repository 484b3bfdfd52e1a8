package com.ixletor.vstb.exposed.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.util.SafeJSONObject;

import org.json.JSONObject;

/**
 * The Media Credentials object wraps additional media content security requirements, such as a license server URL or media container descriptor, 
 * to be applied to the Media Item being played.
 */
public class MediaCredentials implements Parcelable {
    private static final String HTTP_AUTH_HEADER_KEY = "httpAuthHeader";
    private static final String LICENSE_URL_KEY = "licenseUrl";
    private static final String MEDIA_CONTAINER_DESCRIPTOR_KEY = "mediaContainerDescriptor";

    /**
     * Parcelable creator.
     */
    public static final Creator<MediaCredentials> CREATOR = new Creator<MediaCredentials>() {
        @Override
        public MediaCredentials createFromParcel(Parcel source) {
            return new MediaCredentials(source);
        }

        @Override
        public MediaCredentials[] newArray(int size) {
            return new MediaCredentials[size];
        }
    };

    /**
     * All state lives in this JSON object. toJSONObject hands out this same instance, so a
     * caller's edits change these credentials.
     */
    protected final JSONObject mJSONObject;

    /**
     * Creates an empty MediaCredentials.
     */
    public MediaCredentials() {
        mJSONObject = new JSONObject();
    }

    public MediaCredentials(JSONObject jsonObject) {
        // Perform a deep clone of the JSONObject and wrap it in a safe JSONObject.
        mJSONObject = SafeJSONObject.newJSONObjectSafe((jsonObject instanceof JSONObject) ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
    }

    /**
     * Clones an existing MediaCredentials.
     * 
     * @param mediaCredentials
     */
    public MediaCredentials(MediaCredentials mediaCredentials) {
        // Perform a deep clone of the JSONObject and wrap it in a safe JSONObject.
        mJSONObject = SafeJSONObject.newJSONObjectSafe((mediaCredentials.mJSONObject instanceof JSONObject) ? JSONObjectInstrumentation.toString(mediaCredentials.mJSONObject)
                : mediaCredentials.mJSONObject.toString());
    }

    /**
     * Reads the single JSON string written by writeToParcel.
     */
    public MediaCredentials(Parcel source) {
        mJSONObject = SafeJSONObject.newJSONObjectSafe(source.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole state travels as one JSON string, which the Parcel constructor reads back.
        dest.writeString((mJSONObject instanceof JSONObject) ? JSONObjectInstrumentation.toString(mJSONObject) : mJSONObject.toString());
    }

    /**
     * Sets the URL which to use to request a license for the DRMed assets. Passing null removes it.
     * 
     * @param licenseUrl
     */
    public void setLicenseUrl(String licenseUrl) {
        if (licenseUrl == null) {
            mJSONObject.remove(LICENSE_URL_KEY);
        } else {
            SafeJSONObject.putSafe(mJSONObject, LICENSE_URL_KEY, licenseUrl);
        }
    }

    /**
     * Gets the URL used to request a license for the DRMed assets.
     * 
     * @return the license URL, or null if none is set
     */
    public String getLicenseUrl() {
        // Returns null when the key is absent.
        return mJSONObject.optString(LICENSE_URL_KEY, null);
    }

    /**
     * Sets a basic HTTP authentication header which to use to acquire security certificates needed to decrypt encrypted media streams.
     * Passing null removes it.
     * <p>
     * The header can be checked by using {@link #getBasicHttpAuthenticationHeader()}.
     * 
     * @param basicHttpAuthenticationHeaderString
     *            string
     */
    public void setBasicHttpAuthenticationHeader(String basicHttpAuthenticationHeaderString) {
        if (basicHttpAuthenticationHeaderString == null) {
            mJSONObject.remove(HTTP_AUTH_HEADER_KEY);
        } else {
            SafeJSONObject.putSafe(mJSONObject, HTTP_AUTH_HEADER_KEY, basicHttpAuthenticationHeaderString);
        }
    }

    /**
     * Gets Basic HTTP authentication header to be sent when requesting credentials to decrypt an encrypted media stream.
     * 
     * @return String containing a basic HTTP authentication header
     */
    public String getBasicHttpAuthenticationHeader() {
        return mJSONObject.optString(HTTP_AUTH_HEADER_KEY, null);
    }

    /**
     * Sets the MediaContainerDescriptor which is to be used to validate MediaContainerDescriptors before play. Passing null removes it.
     * 
     * @param mediaContainerDescriptor
     */
    public void setMediaContainerDescriptor(MediaContainerDescriptor mediaContainerDescriptor) {
        if (mediaContainerDescriptor == null) {
            mJSONObject.remove(MEDIA_CONTAINER_DESCRIPTOR_KEY);
        } else {
            // Stored as a nested object so getMediaContainerDescriptor can find it with
            // optJSONObject. A non-object value under this key reads back as null.
            SafeJSONObject.putSafe(mJSONObject, MEDIA_CONTAINER_DESCRIPTOR_KEY, mediaContainerDescriptor.toJSONObject());
        }
    }

    /**
     * Gets the MediaContainerDescriptor stored in these MediaCredentials.
     * 
     * @return MediaContainerDescriptor, or null if none is set
     */
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        MediaContainerDescriptor mediaContainerDescriptorObject = null;

        JSONObject mediaContainerDescriptorJSONObject = mJSONObject.optJSONObject(MEDIA_CONTAINER_DESCRIPTOR_KEY);
        if (mediaContainerDescriptorJSONObject != null) {
            // A new descriptor is built on every call. An unrecognised format name in the stored
            // JSON makes this throw.
            mediaContainerDescriptorObject = new MediaContainerDescriptor(mediaContainerDescriptorJSONObject);
        }

        return mediaContainerDescriptorObject;
    }

    /**
     * Determines whether the MediaCredentials have been configured based on the properties that have been set.
     * 
     * @return boolean that indicates whether the MediaCredentials have been configured
     */
    public boolean isConfigured() {
        // Any stored key counts as configured. The setters remove their keys on null, so clearing
        // all three makes this false again.
        return mJSONObject.length() > 0;
    }

    public JSONObject toJSONObject() {
        return mJSONObject;
    }
}
