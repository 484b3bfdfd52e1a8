package com.ixletor.ad.provider;

import com.ixletor.ad.AdInfo;
import com.ixletor.ad.AdPlaybackController;
import com.ixletor.ad.AdSessionInfo;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default implementation of callback interface AdSessionInfo
 */
@Exposed
public class DefaultAdSessionInfo implements AdSessionInfo {

    private String mId;
    private final AdPlacement mAdSessionPlacement;
    private final long mStartTime;
    private long mEndTime;
    private long mDuration;

    /**
     * getAds returns this list itself, so callers see and can change the live list. setAds swaps
     * in a fresh copy, so lists handed out earlier stop tracking the session.
     */
    private List<AdInfo> mAds;
    private AdPlaybackController mAdPlaybackController;
    private Object mNativeInstance;
    // Possible to keep the native ad-session instance, e.g. for impression/event tracking in native ads.

    /**
     * Constructs a DefaultAdSessionInfo instance.
     */
    public DefaultAdSessionInfo(String id,
                                final long startTime,
                                final long endTime,
                                final long duration,
                                AdPlacement adPlacement) {
        mId = id;
        mStartTime = startTime;
        mEndTime = endTime;
        mDuration = duration;
        mAdSessionPlacement = adPlacement;
        mAds = new ArrayList<>();
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public AdPlacement getAdSessionPlacement() {
        return mAdSessionPlacement;
    }

    @Override
    public List<AdInfo> getAds() {
        return mAds;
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
    public AdPlaybackController getAdPlaybackController() {
        return mAdPlaybackController;
    }

    /**
     * To set AdPlaybackController.
     *
     * @param adPlaybackController the AdPlaybackController object
     */
    public void setAdPlaybackController(AdPlaybackController adPlaybackController) {
        mAdPlaybackController = adPlaybackController;
    }

    /**
     * To get a not yet watched AdInfo from the AdSessionInfo.
     *
     * @param identifier the AdInfo identification string
     * @return AdInfo for the AdSession from which it is called
     */
    public AdInfo getAdInfo(String identifier) {
        for (AdInfo adInfo : mAds) {
            if (identifier.equals(adInfo.getId()) && !(((DefaultAdInfo) adInfo).getWatched())) {
                return adInfo;
            }
        }
        return null;
    }

    /**
     * To set an AdInfo.
     *
     * @param adInfo the AdInfo to add to list
     */
    public void setAd(AdInfo adInfo) {
        ((DefaultAdInfo) adInfo).setAdSessionInfo(this);
        mAds.add(adInfo);
    }

    /**
     * To set a list of AdInfo.
     *
     * @param adInfoList the list of AdInfo to replace in list
     */
    public void setAds(List<AdInfo> adInfoList) {
        // The caller's list is copied, not kept, and each entry is relinked to this session.
        mAds = new ArrayList<>(adInfoList);
        for (AdInfo adInfo : mAds) {
            ((DefaultAdInfo) adInfo).setAdSessionInfo(this);
        }
    }

    public void setId(String id) {
        mId = id;
    }

    public void setEndTime(long millisecond) {
        mEndTime = millisecond;
    }

    public void setDuration(long millisecond) {
        mDuration = millisecond;
    }

    public void setAdSessionNativeInstance(Object instance) {
        mNativeInstance = instance;
    }

    public Object getAdSessionNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Replaces every entry equal to the one at index, not just that slot. For [x, y, x], index 0
     * replaces both x. index must be within 0..size-1 or get throws. newInfo is not linked to this
     * session here.
     */
    public void replaceAdInfo(int index, AdInfo newInfo) {
        AdInfo oldInfo = mAds.get(index);
        Collections.replaceAll(mAds, oldInfo, newInfo);
    }

    /**
     * The ads list and native instance are left out of this string.
     */
    @Override
    public String toString() {
        return "DefaultAdSessionInfo {" +
                "mId='" + mId + '\'' +
                ", mAdSessionPlacement=" + mAdSessionPlacement +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mDuration=" + mDuration +
                '}';
    }

    @Override
    public int getAdCount() {
        return mAds.size();
    }
}
