package com.ixletor.vstb.exposed.player.model.ad;

import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A helper class to perform all operations on a {@link CuePoint}.
 */
@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"/* public api */})
public final class CuePointHelper {
    private CuePointHelper() { }

    // Rounds milliseconds up to the next whole second unless already on one, e.g. 2500 gives 3000
    // and 3000 stays 3000.
    private static long roundUpToSecond(final double value) {
        final double remainder = (value % 1000);
        if (remainder != 0) {
            return Math.round((value - remainder) + 1000);
        } else {
            return Math.round(value);
        }
    }

    // A cue point of any type other than DYNAMIC or STITCHED_IN is never in range.
    private static boolean isInRange(final CuePoint cuePoint, final long start, final long end) {
        boolean isInRange = true;

        final long cuePointStartTime = cuePoint.getStartTime();
        final long cuePointEndTime = cuePoint.getEndTime();
        switch (cuePoint.getType()) {
            case DYNAMIC:
                // A dynamic ad is a point in time: only its start is tested, half-open, so
                // start=10000, end=20000 includes 10000 and excludes 20000.
                if (cuePointStartTime >= start && cuePointStartTime < end) {
                    isInRange = true;
                } else {
                    isInRange = false;
                }
                break;
            case STITCHED_IN:
                // A stitched break counts if it straddles the window start, straddles the window
                // end, or lies inside, its bounds on or within the window's. A break that only
                // touches an edge from outside is excluded.
                if (cuePointStartTime < start && cuePointEndTime > start
                        || cuePointStartTime < end && cuePointEndTime > end
                        || cuePointStartTime >= start && cuePointEndTime <= end) {
                    isInRange = true;
                } else {
                    isInRange = false;
                }
                break;
            default:
                isInRange = false;
                break;
        }

        return isInRange;
    }

    /**
     * Get the CuePoints that intersect the specified time period.
     *
     * @param cuePoints input cuepoints
     * @param start Time period start (in ms)
     * @param end Time period end (in ms)
     */
    public static List<CuePoint> getIntersectingCuePoints(final List<CuePoint> cuePoints,
                                                          final long start,
                                                          final long end) {
        // Returns a new list in input order; the input list is not modified.
        final List<CuePoint> filteredCuePoints = new ArrayList<>();

        for (final CuePoint cuePoint : cuePoints) {
            if (isInRange(cuePoint, start, end)) {
                filteredCuePoints.add(cuePoint);
            }
        }

        return filteredCuePoints;
    }

    /**
     * Filter a list of CuePoints based on ad placement.
     *
     * @param cuePoints list of cuepoints
     * @param placement desired ad placement
     * @return Filtered CuePoint list
     */
    public static List<CuePoint> filter(final List<CuePoint> cuePoints,
                                        final AdPlacement placement) {
        // Passing a null type means any type matches, so only placement is filtered.
        return filter(cuePoints, placement, null);
    }

    /**
     * Filter a list of cue points based on ad placement and ad type.
     *
     * @param cuePoints list of cuepoints
     * @param placement desired ad placement
     * @param type desired ad type
     * @return List of filtered cue points
     */
    public static List<CuePoint> filter(final List<CuePoint> cuePoints,
                                        final AdPlacement placement,
                                        final AdType type) {
        final List<CuePoint> filteredCuePoints = new ArrayList<>();

        for (final CuePoint cuePoint : cuePoints) {
            // A null placement or type acts as a wildcard for that criterion.
            if ((placement != null) && !placement.equals(cuePoint.getPlacement())) {
                continue;
            }
            if ((type != null) && !type.equals(cuePoint.getType())) {
                continue;
            }
            filteredCuePoints.add(cuePoint);
        }

        return filteredCuePoints;
    }

    /**
     * Load CuePoint history from persistent storage and update cue points with user hit count and view count.
     *
     * @param cuePoints list of cuepoints
     * @param playbackItem associated playback item
     * @param cuePointHistoryStorageLocation persistent storage key
     */
    public static void loadCuePointHistory(final List<CuePoint> cuePoints,
                                           final PlaybackItem playbackItem,
                                           final String cuePointHistoryStorageLocation) {
        final VstbDataStore dataStore = new VstbDataStore(cuePointHistoryStorageLocation);

        final PlaybackCuePointHistory history = dataStore.getPlaybackCuePointHistoryRecord(playbackItem);


        // Keyed by ID. If IDs repeat, the later cue point replaces the earlier one, so only that
        // one receives stored counts.
        final Map<String, CuePoint> cuePointMap = new HashMap<>();
        // Skip CuePoints without an ID
        for (final CuePoint cuePoint : cuePoints) {
            if (cuePoint.getId() != null) {
                cuePointMap.put(cuePoint.getId(), cuePoint);
            }
        }

        // With no stored history, user counts are left as they are. Records whose ID matches no
        // cue point are ignored. Session counts are never touched here.
        if (history != null) {
            for (final PlaybackCuePointHistory.CuePointRecord record : history.getCuePointRecords()) {
                final CuePoint cuePoint = cuePointMap.get(record.getId());
                if (cuePoint != null) {
                    cuePoint.setUserHitCount(record.getHitCount());
                    cuePoint.setUserViewCount(record.getViewCount());
                }
            }
        }
    }

    /**
     * Store cue points user hit count and view count data into persistent storage.
     *
     * @param cuePoints list of cuepoints
     * @param playbackItem associated playback item
     * @param cuePointHistoryStorageLocation persistent storage key
     */
    public static void storeCuePointHistory(final List<CuePoint> cuePoints,
                                            final PlaybackItem playbackItem,
                                            final String cuePointHistoryStorageLocation) {
        // The history is built from all given cue points and written under the playback item. Cue
        // points without an ID are not skipped here, unlike on load.
        final DefaultPlaybackCuePointHistory history =
                new DefaultPlaybackCuePointHistory(playbackItem,
                        DefaultPlaybackCuePointHistory.DefaultCuePointRecord.getCuePointRecords(cuePoints));

        final VstbDataStore playbackHistoryDataStore = new VstbDataStore(cuePointHistoryStorageLocation);

        playbackHistoryDataStore.updatePlaybackCuePointHistoryRecord(playbackItem, history);
    }
}
