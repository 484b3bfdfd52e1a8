package com.ixletor.vstb.exposed.model.media.drm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * This class is used to describe the DRM type and version being used to protect a media item.
 * <p>
 *
 */
public class DRMDescription implements Parcelable {

    /**
     * Server and parsed forms carry these strings as-is, e.g. widevineDrmDescription() gives
     * server description "6:2.0".
     */
    public static final String DEFAULT_PLAYREADY_VERSION = "1.5";
    public static final String DEFAULT_WIDEVINE_VERSION = "2.0";

    private final DRMType type;
    private final String version;

    /**
     * Creates a {@link DRMDescription} with the specified type set as {@link DRMType#UNKNOWN} and empty version.
     * @return a {@link DRMDescription} with the type set as {@link DRMType#UNKNOWN} and empty version.
     */
    public static DRMDescription unknownDrmDescription() {
        return new DRMDescription(DRMType.UNKNOWN, "");
    }

    /**
     * Creates a {@link DRMDescription} with the specified type set as {@link DRMType#NONE} and empty version.
     * @return a {@link DRMDescription} with the type set as {@link DRMType#NONE} and empty version.
     */
    public static DRMDescription clearDrmDescription() {
        return new DRMDescription(DRMType.NONE, "");
    }

    /**
     * Creates a {@link DRMDescription} with the specified type set as {@link DRMType#PLAYREADY} and with specified default playready version.
     * @param defaultPlayreadyVersion the default version.
     * @return a {@link DRMDescription} with the specified type set as {@link DRMType#PLAYREADY} and with specified default playready version.
     * @see DRMDescription#DEFAULT_PLAYREADY_VERSION
     */
    public static DRMDescription playreadyDrmDescription(String defaultPlayreadyVersion) {
        return new DRMDescription(DRMType.PLAYREADY, defaultPlayreadyVersion);
    }

    /**
     * Creates a {@link DRMDescription} with the specified type set as {@link DRMType#PLAYREADY} and with playready default version.
     * @return a {@link DRMDescription} with the specified type set as {@link DRMType#PLAYREADY} and playready default version.
     * @see DRMDescription#DEFAULT_PLAYREADY_VERSION
     */
    public static DRMDescription playreadyDrmDescription() {
        return playreadyDrmDescription(DEFAULT_PLAYREADY_VERSION);
    }

    /**
     * Creates a {@link DRMDescription} with the specified type set as {@link DRMType#WIDEVINE} and with specified default widevine version.
     * @param defaultWidevineVersion the default version.
     * @return a {@link DRMDescription} with the specified type set as {@link DRMType#WIDEVINE} and with specified default widevine version.
     * @see DRMDescription#DEFAULT_WIDEVINE_VERSION
     */
    public static DRMDescription widevineDrmDescription(String defaultWidevineVersion) {
        return new DRMDescription(DRMType.WIDEVINE, defaultWidevineVersion);
    }

    /**
     * Creates a {@link DRMDescription} with the specified type set as {@link DRMType#WIDEVINE} and with widevine default version.
     * @return a {@link DRMDescription} with the specified type set as {@link DRMType#WIDEVINE} and with widevine default version.
     * @see DRMDescription#DEFAULT_WIDEVINE_VERSION
     */
    public static DRMDescription widevineDrmDescription() {
        return widevineDrmDescription(DEFAULT_WIDEVINE_VERSION);
    }

    /**
     * Creates a {@link DRMDescription} with a specified {@link DRMType} and an empty version.
     * @param type the desired {@link DRMType}
     */
    public DRMDescription(DRMType type) {
        this.type = type;
        version = "";
    }

    /**
     * Creates a {@link DRMDescription} with a specified {@link DRMType} and a version.
     * @param type the desired {@link DRMType}
     * @param version the desired version
     */
    public DRMDescription(DRMType type, String version) {
        this.type = type;

        // Null or whitespace-only versions become "", so the two-argument constructor never stores
        // null; a non-blank version is kept untrimmed, so " 1.5" does not equal "1.5".
        if (version == null || version.trim().length() == 0) {
            this.version = "";
        } else {
            this.version = version;
        }
    }

    /**
     * Creates a {@link DRMDescription} based on a string with the following format: "&lt;type&gt;:&lt;version&gt;",
     * where the type holds the integer value of the {@link DRMType} between parentheses, e.g. "PLAYREADY (4):1.5".
     * @param drmInfo The string formatted DRM info
     */
    public DRMDescription(String drmInfo) {
        // Null or blank input leaves UNKNOWN with an empty version.
        DRMType type = DRMType.UNKNOWN;
        String version = "";

        if((drmInfo != null) && (!drmInfo.trim().equals(""))) {
            String typeInfo = drmInfo;
            // A colon at position 0 is not treated as a separator, so the whole string is read as
            // the type part. For "PLAYREADY (4):1.5" the index is 13, giving type part "PLAYREADY
            // (4)" and version "1.5".
            int index = drmInfo.indexOf(':');
            if(index > 0) {
                typeInfo = drmInfo.substring(0, index);
                // The version after the colon is kept untrimmed and may be empty, as in "NONE
                // (0):".
                version = drmInfo.substring(index+1);
            }

            // Expects the type's integer between parentheses, in the form DRMType.toString()
            // writes; the name before them is ignored.
            int start = typeInfo.indexOf('(');
            int end = typeInfo.indexOf(')');

            Integer typeInt = Integer.valueOf(typeInfo.substring(start+1, end));
            // Integers with no matching constant map to UNKNOWN.
            type = DRMType.getDrmType(typeInt);
        }

        this.type = type;
        this.version = version;
    }

    /**
     * Creates a {@link DRMDescription} from a {@link Parcel}.
     * @param source the parcel containing data about the DRM information.
     */
    public DRMDescription(Parcel source) {
        // Reads in the same order writeToParcel writes: the int value, then the version.
        type = DRMType.getDrmType(source.readInt());
        version = source.readString();
    }

    /**
     * Returns the {@link DRMType}.
     * @return The {@link DRMType}.
     */
    public DRMType getType() {
        return (type);
    }

    /**
     * Returns the {@link String} representation of the {@link DRMType}.
     * @return the {@link String} representation of the {@link DRMType}.
     */
    public String getTypeDescription() {
        return (type.toString());
    }

    /**
     * Returns the DRM version.
     * @return The version or an empty string if no version was given.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns whether the description has a version or does not need one.
     * @return TRUE if the type is {@link DRMType#UNKNOWN} or {@link DRMType#NONE} or the version is not empty, FALSE otherwise.
     */
    public boolean hasVersion() {
        // UNKNOWN and NONE count as having a version even when it is empty.
        return (type == DRMType.UNKNOWN || type == DRMType.NONE || version.length() != 0);
    }

    /**
     * Gets the DRMDescription in the server format "&lt;type value&gt;:&lt;version&gt;":
     * <ul>
     *     <li>"-1:" = UNKNOWN</li>
     *     <li>"0:" = NONE</li>
     *     <li>"&lt;xx&gt;:" = DRM protected with no version</li>
     *     <li>"&lt;xx&gt;:&lt;version&gt;" = DRM protected with version</li>
     * </ul>
     * @return The server formatted DRM description.
     */
    public String getServerDescription() {
        String type = String.valueOf(getType().getDrmTypeIntValue());
        String version = getVersion();

        // UNKNOWN and NONE always drop the version, giving "-1:" and "0:"; a PlayReady 1.5
        // description gives "4:1.5".
        if((this.type == DRMType.NONE) || (this.type == DRMType.UNKNOWN)) {
            version = "";
        }
        return type+":"+version;
    }

    /**
     * Tests if this {@link DRMDescription} is {@link #equals(Object)} to another one, or if another is {@link DRMType#UNKNOWN},
     * or if both have the same type and the other one has an empty version.
     * @param drmDescription the other DRMDescription to compare with.
     * @return True if the {@link DRMDescription} are compatible, False otherwise.
     */
    public boolean isCompatible(DRMDescription drmDescription) {
        // Not symmetric. PLAYREADY "1.5" is compatible with a PLAYREADY description with an empty
        // version, since that matches any version, but not the reverse. An UNKNOWN argument
        // matches anything.
        boolean isCompatible = equals(drmDescription);
        if (!isCompatible) {
            if(drmDescription == null) {
                return(false);
            }

            DRMType drm = drmDescription.type;
            if(drm == DRMType.UNKNOWN) {
                return (true);
            }

            isCompatible = (this.type == drm);
            // An empty version on the other description accepts any version of the same type.
            if(isCompatible && !drmDescription.version.isEmpty()) {
                isCompatible = (this.version.equals(drmDescription.version));
            }
        }
        return isCompatible;
    }

    /**
     * Tests if this {@link DRMDescription} represents the same thing as another {@link DRMDescription} or two {@link DRMType#UNKNOWN} or two {@link DRMType#NONE} or two identical {@link DRMType} and version.
     * @param o The other {@link DRMDescription} to compare with.
     * @return True if the {@link DRMDescription} are representing the same DRM, False otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if ((o instanceof DRMDescription)) {
                DRMDescription otherDrm = (DRMDescription) o;

                // Two UNKNOWN or two NONE descriptions are equal whatever their versions; other
                // types need both type and version to match.
                return (this.type == DRMType.UNKNOWN && otherDrm.type == DRMType.UNKNOWN) ||
                        (this.type == DRMType.NONE && otherDrm.type == DRMType.NONE) ||
                        (this.type == otherDrm.type && this.version.equals(otherDrm.version));
            }
            return false;
        }
    }

    /**
     * Returns the hashcode of the {@link String} unique representation of this {@link DRMDescription}. 
     * E.g. the hashcode of the string "Unknown" if the type is {@link DRMType#UNKNOWN},
     * the hashcode of the string "None" if the type is {@link DRMType#NONE} or else the hashcode of the server description.
     * @return The hashcode of the String representation.
     */
    @Override
    public int hashCode() {
        // Hashes UNKNOWN and NONE by type alone, because equals ignores their version. Other types
        // hash the server description, e.g. "6:2.0", so equal type and version give equal hashes.
        if (type == DRMType.UNKNOWN) {
            return "Unknown".hashCode();
        } else if (type == DRMType.NONE) {
            return "None".hashCode();
        } else {
            return getServerDescription().hashCode();
        }
    }

    /**
     * Returns a String representation of this {@link DRMDescription} in the format &lt;type&gt;:&lt;version&gt;. 
     * The type represents the name of a {@link DRMType} followed by its value between parentheses. E.g. PLAYREADY (4)
     * By example this method would return PLAYREADY (4):1.5 or NONE (0): .
     * @return the String representation of this {@link DRMDescription}
     */
    @Override
    public String toString() {
        String type = getTypeDescription();
        String version = getVersion();
        // The version can be null after reading a parcel, in which case only the type is returned.
        if(version != null) {
            type += ":"+version;
        }

        return type;
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable. 
     * @see android.os.Parcelable#describeContents()
     * @return the kinds of special objects contained in this Parcelable
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a {@link Parcel}. The data written in the parcel is later used in the DRMDescription parcel constructor
     * to reconstruct the DRMDescription.
     * @param dest The {@link Parcel} to write to.
     * @param flags {@link Parcelable} flags.
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int value rather than the ordinal, so the parcel constructor maps it back
        // through getDrmType. The write order must match the read order in the parcel constructor.
        dest.writeInt(type.getDrmTypeIntValue());
        dest.writeString(version);
    }

    /**
     * This field is needed for Android to be able to create DRMDescription objects from a parcel.
     * @see android.os.Parcelable.Creator
     */
    public static final Parcelable.Creator<DRMDescription> CREATOR = new Parcelable.Creator<DRMDescription>() {

        /**
         * Creates a {@link DRMDescription} from a Parcel.
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        public DRMDescription createFromParcel(Parcel source) {
            return new DRMDescription(source);
        }

        /**
         * Creates an array of {@link DRMDescription}.
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        public DRMDescription[] newArray(int size) {
            return new DRMDescription[size];
        }
    };
}
