package com.ixletor.ad.provider.googleima;

import com.ixletor.ad.provider.DefaultAdInfo;
import com.ixletor.core.config.exposed.annotation.Exposed;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;

@Exposed
public class GoogleImaAdInfo extends DefaultAdInfo {

    private String mAdUrl;

    /**
     * Without an ad URL; getAdUrl() returns null for ads built this way.
     */
    public GoogleImaAdInfo(String id, int sessionId, String title, String description,
                           String tag, long start, long duration, long actualDuration, String ceId,
                           AdPlacement placement) {
        super(id,
                sessionId,
                title,
                description,
                tag,
                start,
                duration,
                actualDuration,
                ceId, placement);
    }

    public GoogleImaAdInfo(String id, int sessionId, String title, String adUrl, String description,
                           String tag, long start, long duration, long actualDuration, String ceId,
                           AdPlacement placement) {
        super(id,
                sessionId,
                title,
                description,
                tag,
                start,
                duration,
                actualDuration,
                ceId, placement);
        // Only this constructor sets the URL, and nothing changes it afterwards.
        mAdUrl = adUrl;
    }

    public String getAdUrl(){
        return mAdUrl;
    }
}
