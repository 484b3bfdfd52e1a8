package com.Prilano.OnDemand.common.utils;

import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import java.util.concurrent.TimeUnit;

/**
 * This class provides a method that checks if a movie is NEW
 */
public final class NewBadgeAssetChecker {

    /**
     * Logger and tag are shared by both checks; nothing is logged by isNewAsset.
     */
    private static final Logger logger = Loggers.logger;

    // Logging tag for this class
    private static final String LOG_TAG = "NewBadgeAssetChecker";

    // Number of days that seeing the asset is considered to be 'new'
    // (for instance if threshold is 7 then if asset was seen 7 days ago or
    // less, then it should be marked as 'new')
    private static final long newAssetDaysThreshold = 14;

    /**
     * Upper bound in days on the age of the release date, used only by isNewMovie; the check is
     * inclusive.
     */
    private static final long YEAR = 365;

    /**
     * This method checks if an movie asset is new. The asset is new if it has
     * been seen first time in the last #newAssetDaysThreshold days. The check
     * consists of:
     * <ul>
     * <li>checking if the date creation of the entry in database was in the last
     * x number of days</li>
     * <li>checking if the release date is not more than a year ago from now</li>
     * </ul>
     * 
     * @param releaseDate
     * @return bool true if the asset is new, false otherwise
     */
    public static boolean isNewMovie(long releaseDate, long creationDateTimeStamp) {
        boolean isNew = false;

        // Zero in either timestamp means no data, so the movie is reported as not new.
        if (releaseDate != 0 && creationDateTimeStamp != 0) {
            // get the difference in days between now and the time when the
            // movie was added to library
            long diffInHours = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                    - creationDateTimeStamp);
            // Both differences are whole days truncated toward zero, and diffInHours also holds
            // days. 14 days 23 hours counts as 14 and still qualifies. A timestamp in the future
            // gives a negative count, which also qualifies.
            long diffInDays = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                    - releaseDate);
            logger.debug(LOG_TAG, "Movie asset checked. Days since release date: " + diffInDays
                    + " DaysSinceMovieAddedToLibrary: " + diffInHours);

            // Check if the asset creationDate was in the last
            // #newAssetDaysTreshold days
            if (diffInHours <= newAssetDaysThreshold && diffInDays <= YEAR) {
                isNew = true;
            }

        } else {
            logger.debug(LOG_TAG, "No data available for movie check. Release Date: "
                    + releaseDate + " CreationDateTimeStamp: " + creationDateTimeStamp);
        }

        return isNew;
    }

    /**
     * This method checks if an movie asset is new. The asset is new if it has
     * been seen first time in the last #newAssetDaysThreshold days. The check
     * consists of: checking if the date creation of the entry in database was
     * in the last x number of days
     * 
     * @param creationDateTimeStamp
     * @return bool true if the asset is new, false otherwise
     */
    public static boolean isNewAsset(long creationDateTimeStamp) {
        boolean isNew = false;
        // Zero means no creation time, and such an asset is never new.
        if (creationDateTimeStamp != 0) {

            // Whole days truncated toward zero, so an asset created 14 days and some hours ago is
            // still new.
            long diffInHours = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis()
                    - creationDateTimeStamp);
            if (diffInHours <= newAssetDaysThreshold) {
                isNew = true;
            }
        }
        return isNew;
    }
}
