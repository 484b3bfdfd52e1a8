/*
 * Holds the data for one ad: id, position, placement, descriptive text, click-through URL and
 * timing, plus state filled in later. Identity and text fields are fixed at construction. Start,
 * end and duration can be changed afterwards, and the watched flag, owning session and a native
 * object are set through setters. Nothing here validates or links the values, so end time and
 * duration are never derived from each other.
 */
package com.ixletor.ad.provider;

import com.ixletor.ad.AdInfo;
import com.ixletor.ad.AdSessionInfo;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

/**
 * Default implementation of callback interface AdInfo.
 */
@Exposed
public class DefaultAdInfo implements AdInfo {

    private final String mTitle;
    private final String mAdvertiser;
    private final String mDescription;
    private long mStartTime;
    private long mEndTime;
    private long mDuration;
    private final String mClickThroughUrl;
    private final String mId;
    private final int mPosition;
    private final AdPlacement mAdPlacement;
    /**
     * Starts false. DefaultAdSessionInfo.getAdInfo skips watched ads, so setting this hides the ad
     * from that lookup by id.
     */
    private boolean mWatched; // whether this ad has been watched
    /**
     * Set by DefaultAdSessionInfo when the ad is added through setAd or setAds, not by the
     * constructor, so it is null until then.
     */
    private AdSessionInfo mAdSessionInfo; // pointer to corresponding AdSessionInfo object
    /**
     * Opaque to this class: it is stored and returned without inspection and left out of toString.
     */
    private Object mNativeInstance;
    // Possible to keep the native ad instance, e.g. for impression/event tracking in native ads.

    /**
     * Constructs a DefaultAdInfo instance.
     */
    public DefaultAdInfo(final String id,
                         final int adPosition,
                         final String title,
                         final String advertiser,
                         final String description,
                         final long startTime,
                         final long endTime,
                         final long duration,
                         final String clickThroughUrl,
                         final AdPlacement adPlacement) {
        mId = id;
        mPosition = adPosition;
        mTitle = title;
        mAdvertiser = advertiser;
        mDescription = description;
        mStartTime = startTime;
        mEndTime = endTime;
        mDuration = duration;
        mClickThroughUrl = clickThroughUrl;
        mAdPlacement = adPlacement;
    }

    @Override
    public String getAdTitle() {
        return mTitle;
    }

    @Override
    public String getAdvertiser() {
        return mAdvertiser;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public String getClickThroughUrl() {
        return mClickThroughUrl;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public AdPlacement getAdPlacement() {
        return mAdPlacement;
    }

    @Override
    public AdSessionInfo getAdSessionInfo() {
        return mAdSessionInfo;
    }

    /**
     * To set AdSessionInfo.
     *
     * @param sessionInfo the hosting AdSessionInfo
     */
    public void setAdSessionInfo(AdSessionInfo sessionInfo) {
        mAdSessionInfo = sessionInfo;
    }

    /**
     * Changing the start or end time does not update mDuration; each timing value is set
     * separately.
     */
    public void setStartTime(long millisecond) {
        mStartTime = millisecond;
    }

    public void setEndTime(long millisecond) {
        mEndTime = millisecond;
    }

    public void setDuration(long millisecond) {
        mDuration = millisecond;
    }

    public void setAdNativeInstance(Object instance) {
        mNativeInstance = instance;
    }

    public Object getAdNativeInstance() {
        return mNativeInstance;
    }

    public void setWatched(boolean watched) {
        mWatched = watched;
    }

    public boolean getWatched() {
        return mWatched;
    }

    /**
     * The owning session is printed through its own toString, which omits its ads, so the
     * back-reference does not recurse.
     */
    @Override
    public String toString() {
        return "DefaultAdInfo {" +
                "mTitle='" + mTitle + '\'' +
                ", mAdvertiser='" + mAdvertiser + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mDuration=" + mDuration +
                ", mClickThroughUrl='" + mClickThroughUrl + '\'' +
                ", mId='" + mId + '\'' +
                ", mPosition=" + mPosition +
                ", mAdPlacement=" + mAdPlacement +
                ", mWatched=" + mWatched +
                ", mAdSessionInfo=" + mAdSessionInfo +
                " }";
    }
}
