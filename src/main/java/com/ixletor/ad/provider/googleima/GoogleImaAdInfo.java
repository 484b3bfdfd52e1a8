/*
 * Ad metadata record for this provider: every descriptive field goes to DefaultAdInfo unchanged,
 * and one field is added, the ad URL, which only the second constructor sets.
 */
package com.ixletor.ad.provider.googleima;

import com.ixletor.ad.provider.DefaultAdInfo;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

@Exposed
public class GoogleImaAdInfo extends DefaultAdInfo {

    /**
     * Stays null for objects built with the first constructor, so callers of getAdUrl must handle
     * null.
     */
    private String mAdUrl;

    public GoogleImaAdInfo(String id, int position, String title, String advertiser,
                           String description, long startTime, long endTime, long duration, String clickThroughUrl,
                           AdPlacement placement) {
        super(id,
                position,
                title,
                advertiser,
                description,
                startTime,
                endTime,
                duration,
                clickThroughUrl, placement);
    }

    /**
     * adUrl sits fourth, between title and advertiser, so switching constructors shifts every
     * later String argument by one place.
     */
    public GoogleImaAdInfo(String id, int position, String title, String adUrl, String advertiser,
                           String description, long startTime, long endTime, long duration, String clickThroughUrl,
                           AdPlacement placement) {
        super(id,
                position,
                title,
                advertiser,
                description,
                startTime,
                endTime,
                duration,
                clickThroughUrl, placement);
        mAdUrl = adUrl;
    }

    public String getAdUrl(){
        return mAdUrl;
    }
}
