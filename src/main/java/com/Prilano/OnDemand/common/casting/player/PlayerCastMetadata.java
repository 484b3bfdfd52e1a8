/*
 * Carries the details shown for a cast item: ID, titles, description, image and receiver device
 * name. Two constructors build the subtitle through CastMetadataHelper.getSubTitle from episode
 * and start-time data, while the five-argument constructor stores it directly. Equality and
 * hashing look only at discoveryID, ignoring case, so updating the other metadata never changes an
 * item's identity.
 */
package com.Prilano.OnDemand.common.casting.player;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.casting.CastMetadataHelper;

public class PlayerCastMetadata {
    private String discoveryID;
    private String showTitle;
    private String subTitle;
    private String  longDescription;
    private String imageURL;

    // Receiver device name
    private String castDeviceName;

    /**
     * Unlike the five-argument constructor, this one takes subTitle before showTitle. The stored
     * subtitle is derived from startTime, episode data and tvShowName rather than copied from the
     * argument.
     */
    public PlayerCastMetadata(String discoveryID, String subTitle, String showTitle, long startTime,
                              String episodeString, int seasonNumber, int episodeNumber, String tvShowName,
                              String longDescription, String imageURL, String castDeviceName) {
        this.discoveryID = discoveryID;
        this.showTitle = showTitle;
        this.subTitle = CastMetadataHelper.getSubTitle(subTitle,startTime,episodeString,seasonNumber,
                episodeNumber,tvShowName);
        this.longDescription = longDescription;
        this.imageURL = imageURL;

        this.castDeviceName = castDeviceName;
    }

    /**
     * Stores subTitle unchanged and leaves castDeviceName null.
     */
    public PlayerCastMetadata(String discoveryID, String showTitle, String subTitle, String longDescription,
                              String imageURL) {
        this.discoveryID = discoveryID;
        this.showTitle = showTitle;
        this.subTitle = subTitle;
        this.longDescription = longDescription;
        this.imageURL = imageURL;
    }

    /**
     * Delegates with startTime 0, then rebuilds the subtitle from the parsed value only when the
     * string is non-empty. A non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    public PlayerCastMetadata(String discoveryID, String subTitle, String showTitle,String startTime,
                              String episodeString,int seasonNumber, int episodeNumber, String tvShowName,
                              String longDescription, String imageURL,String castDeviceName) {
        this(discoveryID,subTitle,showTitle,0L,episodeString,seasonNumber,episodeNumber,tvShowName,
                longDescription,imageURL,castDeviceName);
        if (!TextUtils.isEmpty(startTime)) {
            this.subTitle = CastMetadataHelper.getSubTitle(subTitle, Long.parseLong(startTime), episodeString,
                    seasonNumber, episodeNumber, tvShowName);
        }
    }

    // Updates showTitle, subTitle, longDescription and image of the cast resource
    public void updateMetadataInformationOfCastedResource(PlayerCastMetadata castMetaData) {
        // discoveryID and castDeviceName are left untouched, so equals and hashCode results stay
        // the same after the update.
        this.showTitle = castMetaData.getShowTitle();
        this.subTitle = castMetaData.getSubTitle();
        this.longDescription = castMetaData.getLongDescription();
        this.imageURL = castMetaData.getImageURL();
    }

    public String getDiscoveryID() { return discoveryID; }

    public String getShowTitle() { return  showTitle; }

    public String getSubTitle() { return subTitle; }

    public String getLongDescription()  { return  longDescription; }

    public String getImageURL() { return imageURL; }

    public String getCastDeviceName() {
        return castDeviceName;}

    @Override
    public boolean equals(Object obj)
    {
        boolean retVal = false;
        // Accepts obj when this object is an instance of obj's class. IDs are then compared
        // ignoring case, and a null discoveryID on this object throws NullPointerException.
        if (obj != null && obj.getClass().isInstance(this)) {
            PlayerCastMetadata castItem = (PlayerCastMetadata) obj;
            retVal = this.discoveryID.equalsIgnoreCase(castItem.getDiscoveryID());
        }
        return retVal;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // Folds each code point through upper then lower case, so "ab" and "AB" both hash to
        // 31*97+98 = 3105, which keeps the hash consistent with the case-insensitive equals.
        for (int i = 0; i < this.discoveryID.length(); ) {
            int codePoint = this.discoveryID.codePointAt(i);
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(codePoint));
            i += Character.charCount(codePoint);
        }
        return hash;
    }
}
