package com.ixletor.vstb.exoplayer.service.statistics;

import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * The ExoPlayer statistic
 */
public final class ExoPlayerStatistic {

    /**
     * Instantiates a new ExoPlayer statistic.
     */
    private ExoPlayerStatistic(){
    }

    /**
     * Creates a Statistic Logger Utility for player events.
     *
     * @param mediaItem the media item
     * @return the statistic logger utility
     */
    public static StatisticLoggerUtility getStatisticLoggerUtility(String mediaItem){
        Map<String, Object> attachments = new HashMap< >();
        // The media item goes under the "media_item" key. A null item is stored as a null value,
        // since HashMap accepts it.
        attachments.put("media_item", mediaItem);
        return new StatisticLoggerUtility(attachments);
    }
}
