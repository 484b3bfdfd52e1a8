/*
 * Static helpers that turn content metadata into the text and comparisons used while casting. They
 * build subtitle strings from season, episode, duration and description, and render a time range
 * for live content. They decide whether the media already on the receiver matches a given title
 * and type, and reduce image URLs to their host plus the surl, service and h query values. The
 * closed caption flag is read and written through a shared settings object. Formatting relies on a
 * FormatTime instance fetched from the dependency provider.
 */
package com.Prilano.OnDemand.common.casting;

import android.text.TextUtils;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FormatTime;
import com.Prilano.OnDemand.domain.settings.ClosedCaptionSettings;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class CastMetadataHelper {

    /**
     * Both fields are resolved once, when the class is first used, so the dependency provider must
     * be ready before any helper here is called.
     */
    private static FormatTime formatTime = CommonDependenciesProviderSupplier.PROVIDER.getFormatTime();
    private static final ClosedCaptionSettings closedCaptionSettings = CommonDependenciesProviderSupplier.PROVIDER.getClosedCaptionSettings();
    public static void setCloseCaptionState(boolean enabled) {

         closedCaptionSettings.setClosedCaptionActivated(enabled);
    }

    public static boolean getCloseCaptionState() {

        return closedCaptionSettings.isClosedCaptionActivated();
    }

    /**
     * Returns null unless both startTime and duration are non-zero and the type maps to LIVE. For
     * example, start 1000 and duration 500 give an end of 1500, and that range is formatted with
     * the start_end_time_format resource.
     */
    public static String getTimeDurationFormat(long startTime, long duration, String resourceType) {

        String startTimeStringFormat = null;
        if (startTime != 0 && duration != 0 && CastVideoType.returnEquivalentCastType(resourceType) == CastVideoType.LIVE){

            long endTime = startTime + duration;
            startTimeStringFormat = formatTime.getStartEndTimeTextForContent(startTime, endTime, R.string.start_end_time_format);
        }
        return startTimeStringFormat;
    }

    public static String getSubTitle(String resourceType,long duration, String episodeName, int seasonNumber, int episodeNumber, String longDescription) {

        String subTitle = null;
        // TV_SHOW and LIVE build a " | "-separated line, MOVIE yields just the formatted duration,
        // and any other type yields null.
        switch (CastVideoType.returnEquivalentCastType(resourceType)){

            case TV_SHOW:
            case LIVE:

                subTitle = "";
                /*
                 *  Adding Season number and Episode number
                 *  Season number and Episode number will be appended only when both the values are >= 0
                 */
                if(seasonNumber >= 0 && episodeNumber >= 0) {

                    subTitle = "S" + seasonNumber + " E" + episodeNumber + " | ";
                }

                if (!TextUtils.isEmpty(episodeName)) {

                    subTitle = subTitle + episodeName + " | ";
                }

                if (duration > 0) {

                    // Converts milliseconds to whole seconds before formatting; the int cast binds
                    // before the division.
                    int durationSeconds = (int) duration/1000;
                    subTitle = subTitle + FormatTime.getDurationTextForContent(durationSeconds) + " | ";
                }

                if (!TextUtils.isEmpty(longDescription)) {

                    subTitle += longDescription;
                }

                // Strips the trailing "| " left by the last appended part. For example, season 2,
                // episode 5, name "Pilot", zero duration and no description build "S2 E5 | Pilot |
                // ", which becomes "S2 E5 | Pilot " with the trailing space kept. When every part
                // is absent the result is "".
                if (!TextUtils.isEmpty(subTitle) && subTitle.endsWith("| ")) {

                    subTitle = subTitle.substring(0, subTitle.length() - 2);
                }

                break;
            case MOVIE:

                // A zero duration leaves the subtitle null for movies.
                if (duration != 0) {

                    int durationSeconds = (int) duration/1000;
                    subTitle = FormatTime.getDurationTextForContent(durationSeconds);
                }

                break;
            default:
                subTitle = null;
                break;
        }

        return subTitle;
    }

    public static String getSubTitleForNotification(String episodeName, int seasonNumber, int episodeNumber) {

        // Adding Season number and Episode number
        String contentInfo = "";
        // The episode number is printed whenever seasonNumber is not -1, even if the episode
        // number itself is -1. Season 1, episode 3 and name "Pilot" give "S1 E3 Pilot"; season -1
        // gives just the name, or "".
        if(seasonNumber != -1) {

            contentInfo = "S" + seasonNumber + " E" + episodeNumber + " ";
        }

        if (!TextUtils.isEmpty(episodeName)) {

            contentInfo += episodeName;
        }

        return contentInfo;
    }

    public static String getMoreInfoForCastingBar(String episodeName, int seasonNumber, int episodeNumber, String longDescription) {

        // Adding Season number and Episode number
        String contentInfo = "";
        if(seasonNumber != -1) {

            contentInfo = "S" + seasonNumber + " E" + episodeNumber + " ";
        }

        if (!TextUtils.isEmpty(episodeName)) {

            // The "| " prefix carries no leading space, so season 1, episode 3, name "Pilot" and
            // description "D" give "S1 E3 | Pilot| D". With season -1 the text starts with "| ".
            contentInfo += "| " + episodeName;
        }

        if (!TextUtils.isEmpty(longDescription)) {

            contentInfo += "| " + longDescription;
        }

        return contentInfo;
    }

    /**
     * A null MediaInfo counts as a different show; otherwise the comparison uses the metadata it
     * carries.
     */
    public static boolean isCastingSameShow(String titleKey, String title, String resourceTypeKey, CastVideoType resourceType, MediaInfo mediaInfo) {

        if(mediaInfo == null){

            return false;
        }

        return isCastingSameShow(titleKey, title, resourceTypeKey, resourceType, mediaInfo.getMetadata());
    }

    private static boolean isCastingSameShow(String titleKey, String title, String resourceTypeKey, CastVideoType resourceType, MediaMetadata metaData ) {

        boolean isCastingSameShow = false;
        if(metaData != null) {

            String castingCompareTitle = metaData.getString(titleKey);
            String castingResourceType = metaData.getString(resourceTypeKey);

            // The title must be non-null. A key missing from the metadata yields null, which never
            // equals the title. The stored resource type is mapped through
            // returnEquivalentCastType before the enum comparison.
            isCastingSameShow = (title.equalsIgnoreCase(castingCompareTitle)) && resourceType == CastVideoType.returnEquivalentCastType(castingResourceType);
        }

        return isCastingSameShow;
    }

    /**
     * Joins host, h, service and surl with '&', in that order. For a URL on host H with surl=a,
     * service=b and h=100, the result is "H&100&b&a". A parameter missing from the query appears
     * as the text "null". A malformed URL leaves the result null.
     */
    public static String getImageURLTag(String rawQuickplayURL) {

        String imageURL = null;
        try {

            if (!TextUtils.isEmpty(rawQuickplayURL)) {

                URL url = new URL(rawQuickplayURL);
                Map<String, String> query_pairs = splitQuery(url);

                String surl = query_pairs.get("surl");
                String service = query_pairs.get("service");
                String height = query_pairs.get("h");

                imageURL = url.getHost() + '&' + height + '&' + service + '&' + surl;
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
        }

        return imageURL;
    }

    /**
     * Two URLs count as equal only when their hosts and their surl, service and h values all
     * match, ignoring case. All six values must be non-empty, and every other query parameter is
     * ignored. Empty, null or malformed input gives false.
     */
    public static boolean areImageURLsEqual(String rawQuickplayURL1, String rawQuickplayURL2) {

        boolean imageUrlIsEqual = false;
        try {

            if (!TextUtils.isEmpty(rawQuickplayURL1) && !TextUtils.isEmpty(rawQuickplayURL2)) {

                URL url1 = new URL(rawQuickplayURL1);
                URL url2 = new URL(rawQuickplayURL2);

                Map<String, String> url1QueryPairs = splitQuery(url1);
                Map<String, String> url2QueryPairs = splitQuery(url2);

                String url1Surl = url1QueryPairs.get("surl");
                String url2Surl = url2QueryPairs.get("surl");

                String url1Service = url1QueryPairs.get("service");
                String url2Service = url2QueryPairs.get("service");

                String url1Height = url1QueryPairs.get("h");
                String url2Height = url2QueryPairs.get("h");

                if (!TextUtils.isEmpty(url1Surl) && !TextUtils.isEmpty(url2Surl) && !TextUtils.isEmpty(url1Service) && !TextUtils.isEmpty(url2Service)
                        && !TextUtils.isEmpty(url1Height) && !TextUtils.isEmpty(url2Height)) {

                    imageUrlIsEqual = (url1.getHost().equalsIgnoreCase(url2.getHost()) && url1Surl.equalsIgnoreCase(url2Surl)
                            && url1Service.equalsIgnoreCase(url2Service) && url1Height.equalsIgnoreCase(url2Height));
                }
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
        }

        return imageUrlIsEqual;
    }

    /**
     * Keys and values are UTF-8 URL-decoded and kept in query order by the LinkedHashMap. A
     * repeated key keeps its last value.
     */
    public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {

        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = url.getQuery();
        // A URL without a query yields no pairs
        if (query == null) {

            return query_pairs;
        }
        // Empty segments such as those from "a=1&&b=2" contain no "=" and are skipped below. "a="
        // maps a to "".
        String[] pairs = query.split("&");
        for (String pair : pairs) {

            int idx = pair.indexOf("=");
            // Skip parameters that carry no "=" separator
            if (idx < 0) {

                continue;
            }
            // Only the first "=" splits the pair, so "k=x=y" maps k to "x=y".
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }

        return query_pairs;
    }


    /**
     * Always prefixes "-". Minutes are not padded, and the hours part is dropped when it is zero.
     * For example, 65,000 ms gives hours 0, minutes 1 and seconds 5, so the result is "-1:05".
     */
    public static String milliSecondsToAppDuration(long milliSeconds) {

        int hours = (int) (milliSeconds / 3600000);
        int minutes = (int) (milliSeconds % 3600000) / 60000;
        // With 3,910,000 ms, the hours are 1, the remainder after hours is 310,000 (5 minutes),
        // and 10,000 ms remain, which is 10 seconds.
        int seconds = (int) (milliSeconds % 3600000 % 60000 / 1000);

        // Format example "-1:5:10", or "-5:10" if there is 0 hour

        String hourSymbol = "-";
        if (hours > 0) {

            hourSymbol = hourSymbol + hours + ":";
        }

        String milliSecondsAppDuration =  hourSymbol + minutes + ":";

        // Add leading zero if the second is lower than 10 as in 0:07 instead of 0:7
        if(seconds < 10) {

            milliSecondsAppDuration += "0" + seconds;
        }
        else {

            milliSecondsAppDuration += seconds;
        }

        return milliSecondsAppDuration;
    }
}
