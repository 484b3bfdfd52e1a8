/*
 * Converts catalog JSON from the service into CategoryItem and ContentItem objects, and converts
 * closed-caption and subtitle track data between ContentVisualTrackInfo and JSON in both
 * directions. Item parsing runs parseCommonAttributes first and then the category-specific or
 * content-specific pass. Context paths come from the JSON's own contextPaths array when it has
 * one, and from the caller's list only otherwise. visualTrackInfoToJson keys each track by its
 * type, and getVisualTrackInfo reads that layout back along with other accepted shapes. The nested
 * JSONUtil helpers turn loose string values into booleans, dates and delivery codes for the
 * parsing methods.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.base;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.content.ContentClosedCaptionTrack;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.nonservice.util.TimeUtil;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CatalogItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.CategoryItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentEncoding;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentVisualTrackInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and holds no state between calls.
 */
public class CatalogObjectParser
{
    /**
     * Returns an empty JSONObject rather than null when given null.
     */
    public static JSONObject getJSONObject(ContentVisualTrackInfo contentVisualTrackInfo)
    {
        return visualTrackInfoToJson(contentVisualTrackInfo);
    }

    public static ContentVisualTrackInfo getVisualTrackInfoObject(JSONObject contentVisualTrackInfo)
    {
        return getVisualTrackInfo(contentVisualTrackInfo);
    }

    /**
     * Wraps a languages array in the { "format", "languages" } shape so it takes the first branch
     * of getVisualTrackInfo; for example, format "T" with an array of two objects gives two
     * closed-caption tracks of type "T".
     */
    public static ContentVisualTrackInfo getVisualTrackInfoObject(JSONArray languageJsonArray, String contentType)
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("format", contentType);
            jsonObject.put("languages", languageJsonArray);
        }
        catch (JSONException e)
        {
            // A failed put is only printed, and whatever object was built is still parsed.
            e.printStackTrace();
        }

        return getVisualTrackInfoObject(jsonObject);
    }

    /**
     * Throws when a present attribute cannot be read, for example a categoryAttributes value that
     * is not an object or one without isSubscribable.
     */
    public static CategoryItem getCategoryItem(JSONObject jsonObject) throws Exception
    {
        CategoryItem categoryItem = new CategoryItem();

        /* Parse attributes that are common to all CatalogItem objects */
        parseCommonAttributes(jsonObject, categoryItem, null);

        /* Parse attributes that are specific to CategoryItem objects */
        parseCategoryAttributes(jsonObject, categoryItem);

        return categoryItem;
    }

    public static ContentItem getContentItem(JSONObject jsonObject) throws Exception
    {
        return getContentItem(jsonObject, (String[]) null);
    }

    /**
     * A null array stays null so no caller paths are applied; an empty array gives an empty String
     * array, which also adds no paths.
     */
    public static ContentItem getContentItem(JSONObject jsonObject, JSONArray contextPaths) throws Exception
    {
        String[] cPaths = null;
        if (contextPaths != null)
        {
            cPaths = new String[contextPaths.length()];
            for (int i = 0; i < contextPaths.length(); i++)
            {
                cPaths[i] = contextPaths.getString(i);
            }
        }
        return getContentItem(jsonObject, cPaths);
    }

    /**
     * The contextPaths argument is used only when the item JSON has no contextPaths key of its
     * own.
     */
    public static ContentItem getContentItem(JSONObject jsonObject, String[] contextPaths) throws Exception
    {
        ContentItem contentItem = new ContentItem();

        /* Parse attributes that are common to all CatalogItem objects */
        parseCommonAttributes(jsonObject, contentItem, contextPaths);

        /* Parse attributes that are specific to ContentItem objects */
        parseContentAttributes(jsonObject, contentItem);

        return contentItem;
    }

    /**
     * Each key is copied only when present, so absent keys leave the item's defaults in place; a
     * present value that a get call cannot read throws and aborts the whole item.
     */
    private static void parseCommonAttributes(JSONObject jsonObject, CatalogItem item, String[] contextPaths) throws Exception
    {
        if (jsonObject.has("name"))
        {
            item.setName(jsonObject.getString("name"));
        }

        if (jsonObject.has("description"))
        {
            item.setDescription(jsonObject.getString("description"));
        }

        if (jsonObject.has("iconCreatedDateTime"))
        {
            item.setIconCreatedDatetime(jsonObject.getLong("iconCreatedDateTime"));
        }

        if (jsonObject.has("iconURL"))
        {
            item.setIconUrl(jsonObject.getString("iconURL"));
        }

        if (jsonObject.has("locale"))
        {
            item.setLocale(jsonObject.getString("locale"));
        }

        if (jsonObject.has("groupType"))
        {
            item.setGroupType(jsonObject.optString("groupType"));
        }

        if (jsonObject.has("id"))
        {
            item.setId(jsonObject.getString("id"));
        }

        if (jsonObject.has("contextPath"))
        {
            // This single path is added in addition to any list handled below, so an item can
            // carry both.
            item.addContextPath(jsonObject.getString("contextPath"));
        }

        // The JSON list takes precedence over the caller's list, and the two are never merged.
        if (jsonObject.has("contextPaths"))
        {
            /* add context paths parsed from JSON list of context paths */
            JSONArray paths = jsonObject.getJSONArray("contextPaths");
            addContextPathsFromJson(paths, item);
        }
        /*
         * when there is no list of context paths in the JSON object, retrieve context paths from argument
         */
        else if (contextPaths != null)
        {
            addContextPathsFromArray(contextPaths, item);
        }


        // Set the extended attributes if they exist
        item.setExtendedAttributes( jsonObject.optJSONArray("extendedAttributes"));

        // optDouble returns NaN when score is missing, so a NaN search score means the reply sent
        // no score.
        item.setSearchScore(jsonObject.optDouble("score"));
    }

    private static void parseCategoryAttributes(JSONObject jsonObject, CategoryItem item) throws Exception
    {
        // Both flags are false when their keys are absent.
        item.setAutoDownload(jsonObject.optBoolean("autoDownload"));
        item.setNotification(jsonObject.optBoolean("autoNotify"));

        if (jsonObject.has("categoryAttributes"))
        {
            JSONObject catAttributes = jsonObject.getJSONObject("categoryAttributes");
            // isSubscribable is read as a string and mapped through JSONUtil.getBoolean, so "y",
            // "yes", "1" or "true" count as true.
            item.setSubscribable(JSONUtil.getBoolean(catAttributes.getString("isSubscribable")));
        }

    }

    /**
     * Without a contentAttributes object, no content-specific field is set. Inside it, getInt
     * throws when contentTypeId is missing, and getDateAsLong rethrows a date parse failure as
     * JSONException, so either one aborts the item.
     */
    private static void parseContentAttributes(JSONObject jsonObject, ContentItem item) throws Exception
    {
        if (jsonObject.has("contentAttributes"))
        {
            JSONObject contentAttributes = jsonObject.getJSONObject("contentAttributes");

            item.setType(contentAttributes.getInt("contentTypeId"));

            item.setExpiryDate(JSONUtil.getDateAsLong(contentAttributes, "expDate"));
            item.setPublicationDate(JSONUtil.getDateAsLong(contentAttributes, "pubDate"));

            // A missing duration becomes 0.
            item.setDuration(contentAttributes.optDouble("duration", 0));
            // geoRestricted and previouslyViewedByUser default to "n", which getBoolean maps to
            // false.
            item.setGeoRestricted(JSONUtil.getBoolean(contentAttributes.optString("geoRestricted", "n")));
            item.setSeekTime(contentAttributes.optInt("seekTime", 0));
            item.setContentProviderExpiryDate(JSONUtil.getDateAsLong(contentAttributes, "cpExpDate"));
            item.setAvailabilityDate(JSONUtil.getDateAsLong(contentAttributes, "availabilityDate"));
            item.setPreviouslyViewedByUser(JSONUtil.getBoolean(contentAttributes.optString(
                    "previouslyViewedByUser", "n")));
            // A missing encodings array gives an empty list rather than null, because
            // parseContentEncodings accepts null.
            item.setEncodings(parseContentEncodings(contentAttributes.optJSONArray("encodings")));

            JSONObject json = contentAttributes.optJSONObject("closedCaptioning");
            // A closedCaptioning value that is present but is not an object is logged and ignored,
            // which leaves the visual track info unset.
            if (json != null)
            {
                item.setVisualTrackInfo(getVisualTrackInfoObject(json));
            }
            else if (contentAttributes.has("closedCaptioning"))
            {
                CoreManager.aLog().e("Could not parse closedCaptioning:"
                        + contentAttributes.get("closedCaptioning").toString());
            }

            /* Parse the content guid */
            item.setGuid(contentAttributes.optString("guid"));
        }
    }

    /**
     * Logs and skips each element that is not an object or lacks a required field, and keeps the
     * rest; three entries where the second has no contentUrl give a two-element list.
     */
    private static ArrayList<ContentEncoding> parseContentEncodings(JSONArray encodingArray)
    {
        ArrayList<ContentEncoding> encodingList = new ArrayList<ContentEncoding>();

        if (encodingArray != null)
        {
            for (int i = 0; i < encodingArray.length(); ++i)
            {
                try
                {
                    JSONObject encodingObject = encodingArray.getJSONObject(i);
                    encodingList.add(parseContentEncoding(encodingObject));
                }
                catch (Exception e)
                {
                    CoreManager.aLog().e("Could not parse item " + i + " of json array: " + encodingArray);
                }
            }
        }

        return encodingList;
    }

    private static ContentEncoding parseContentEncoding(JSONObject encodingObject) throws Exception
    {
        ContentEncoding encoding = new ContentEncoding();

        // delivery, network, contentSize, contentUrl and encodingId are required and throw when
        // missing, which makes the caller drop this encoding; transactionId defaults to 0.
        int delivery = JSONUtil.getDelivery(encodingObject.getString("delivery"));
        String network = encodingObject.getString("network");

        encoding.setDelivery(delivery);
        encoding.setNetwork(network);
        encoding.setTransactionId(encodingObject.optLong("transactionId"));
        encoding.setContentSize(encodingObject.getLong("contentSize"));
        encoding.setContentUrl(encodingObject.getString("contentUrl"));
        encoding.setEncodingId(encodingObject.getLong("encodingId"));
        // drmId arrives as a string, and NumberUtils.toInt returns 0 when it is not an integer, so
        // "12a" becomes 0.
        encoding.setDrmId(NumberUtils.toInt(encodingObject.optString("drmId", "0")));
        encoding.setDrmVersion(encodingObject.optString("drmVersion", "0"));

        return encoding;
    }

    /**
     * Writes closed-caption tracks as { type : [ {captionIndex, captionLanguage}, ... ] } and
     * subtitle tracks as { type : { "subtitles" : { "tracks" : [ ... ] } } }, grouping tracks that
     * share a type under one key.
     */
    private static JSONObject visualTrackInfoToJson(ContentVisualTrackInfo contentVisualTrackInfo)
    {
        JSONObject root = new JSONObject();
        if (contentVisualTrackInfo != null)
        {
            // Write ClosedCaption tracks
            for (ContentClosedCaptionTrack caption : contentVisualTrackInfo.getClosedCaptionTracks())
            {
                JSONArray captionArray;
                JSONObject captionObject = new JSONObject();

                String type = caption.getType();
                try
                {
                    // Get/Create JSONArray which includes each captioning track with matching type
                    if (root.has(type))
                    {
                        // A later caption of the same type is appended to the array made for the
                        // first, so two tracks of type T give {T: [a, b]}.
                        captionArray = root.getJSONArray(type);
                    }
                    else
                    {
                        captionArray = new JSONArray();
                        root.put(type, captionArray);
                    }
                    // Get caption track attributes to write to json
                    int index = caption.getIndex();
                    String language = caption.getLanguageCode();

                    // Add captioning attributes to json for this caption track
                    captionObject.put("captionIndex", index);
                    captionObject.put("captionLanguage", language);

                    captionArray.put(captionObject);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Write Subtitle tracks
            for (ContentSubtitleTrack subtitle : contentVisualTrackInfo.getSubtitleTracks())
            {
                JSONArray subtitleTracksArray;
                JSONObject subtitlesObject = new JSONObject();
                JSONObject subtitleTracksObject = new JSONObject();
                JSONObject trackObject = new JSONObject();
                JSONObject subtitleEntryObject;

                String type = subtitle.getType();
                try
                {
                    // Get/Create JSONArray which includes each subtitling track with matching type
                    if (root.has(type))
                    {
                        // This reuses the tracks array of an earlier subtitle track of the same
                        // type, so the new wrapper objects created above are used only for a type
                        // seen for the first time.
                        subtitleEntryObject = root.getJSONObject(type);
                        subtitleTracksObject = subtitleEntryObject.getJSONObject("subtitles");
                        subtitleTracksArray = subtitleTracksObject.getJSONArray("tracks");

                    }
                    else
                    {
                        subtitleTracksArray = new JSONArray();
                        subtitleTracksObject.put("tracks", subtitleTracksArray);
                        subtitlesObject.put("subtitles", subtitleTracksObject);
                        root.put(type, subtitlesObject);
                    }

                    // Get subtitle track attributes to write to json
                    String name = subtitle.getName();
                    String language = subtitle.getLanguageCode();
                    boolean autoselect = subtitle.isAutoSelected();
                    boolean forced = subtitle.isForced();
                    String uri = subtitle.getUri();

                    // Add subtitle attributes to json for this subtitle track
                    trackObject.put("name", name);
                    trackObject.put("lang", language);
                    trackObject.put("autoselect", autoselect);
                    trackObject.put("forced", forced);
                    trackObject.put("uri", uri);

                    subtitleTracksArray.put(trackObject);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Empty when the input is null or has no tracks.
        return root;
    }

    /**
     * Retrieves the {@link ContentVisualTrackInfo} object it contains. The JSONObject contains the attributes for the
     * {@link ContentVisualTrackInfo} object. The accepted formats of the {@code contentVisualTrackInfo}:
     * { "format" : type, "languages" : [ {}, {} ... ] }
     * { type : { "languages" : [ {}, {} ... ] } }
     * { type : [ {}, {} ... ] }
     * { type : { "subtitles" : { "tracks" : [{}, {} ...] } } }
     * Array of JSONObjects create {@link ContentClosedCaptionTrack} and {@link ContentSubtitleTrack} objects
     * @param contentVisualTrackInfo JSONObject containing a {@link ContentVisualTrackInfo} object
     * @return {@link ContentVisualTrackInfo}
     */
    public static ContentVisualTrackInfo getVisualTrackInfo(JSONObject contentVisualTrackInfo)
    {
        ContentVisualTrackInfo visualTrackInfo = new ContentVisualTrackInfo();
        List<ContentClosedCaptionTrack> ccTracks = new ArrayList<>();
        List<ContentSubtitleTrack> subtitleTracks = new ArrayList<>();

        // With a top-level languages key, the whole object is one caption set whose type is the
        // format value ("" if format is missing), and all other keys are ignored.
        if (contentVisualTrackInfo.has("languages"))
        {
            String type = contentVisualTrackInfo.optString("format");
            JSONArray languagesArray = contentVisualTrackInfo.optJSONArray("languages");
            ccTracks = parseClosedCaptionTracks(languagesArray, type);
        }
        else
        {
            // Otherwise each key is a track type, and the shape of its value decides whether it
            // holds captions or subtitles.
            Iterator<String> itr = contentVisualTrackInfo.keys();
            while (itr.hasNext())
            {
                String type = itr.next();
                // Both views are taken because the value may be an object or an array; at most one
                // of them is non-null.
                JSONObject captionDataObject = contentVisualTrackInfo.optJSONObject(type);
                JSONArray captionTypeArray = contentVisualTrackInfo.optJSONArray(type);

                // An array value is read as caption tracks of that type, as written by
                // visualTrackInfoToJson; other values that are not objects are skipped.
                if (captionTypeArray != null)
                {
                    // An array value is read as caption entries of this type, which is the layout
                    // visualTrackInfoToJson writes for captions.
                    ccTracks.addAll(parseClosedCaptionTracks(captionTypeArray, type));
                }
                else if (captionDataObject != null)
                {
                    // Check for subtitle
                    if (captionDataObject.has("subtitles"))
                    {
                        // {
                        //     "subtitles": {
                        //        "tracks" : []
                        //     }
                        //  }
                        captionDataObject = captionDataObject.optJSONObject("subtitles");
                        // A subtitles value that is not an object, or one without a tracks array,
                        // adds nothing for this type.
                        JSONArray tracksArray = captionDataObject == null ? null : captionDataObject.optJSONArray("tracks");
                        if (tracksArray != null)
                        {
                            subtitleTracks.addAll(parseSubtitleTracks(tracksArray, type));
                        }
                    }
                    // Check for Closed caption
                    else if (captionDataObject.has("languages"))
                    {
                        // {
                        //     "languages" : []
                        //  }
                        JSONArray languagesArray = captionDataObject.optJSONArray("languages");
                        // A languages value that is not an array arrives here as null, and
                        // parseClosedCaptionTracks turns that into no tracks.
                        ccTracks.addAll(parseClosedCaptionTracks(languagesArray, type));
                    }
                }
            }
        }
        // Both lists are passed even when empty, so the setters receive empty lists rather than
        // null.
        visualTrackInfo.setClosedCaptionTracks(ccTracks);
        visualTrackInfo.setSubtitleTracks(subtitleTracks);

        return visualTrackInfo;
    }

    /**
     * Parse {@link ContentVisualTrackInfo} attributes from the JSONArray and create {@link ContentClosedCaptionTrack} objects
     * @param languageArray JSONArray containing {@link ContentClosedCaptionTrack} attributes
     * @param type String which represents the type of {@link ContentClosedCaptionTrack} object
     * @return List of parsed {@link ContentClosedCaptionTrack} objects
     */
    private static List<ContentClosedCaptionTrack> parseClosedCaptionTracks(JSONArray languageArray, String type)
    {
        // A null array gives an empty list.
        List<ContentClosedCaptionTrack> ccTracks = new ArrayList<>();
        if (languageArray != null)
        {
            int tracksLength = languageArray.length();
            for (int j = 0; j < tracksLength; j++)
            {
                // Non-object elements are skipped; a missing captionIndex becomes 0 and a missing
                // captionLanguage becomes an empty string.
                JSONObject languageInfo = languageArray.optJSONObject(j);

                if (languageInfo != null)
                {
                    ContentClosedCaptionTrack ccTrack = new ContentClosedCaptionTrack();

                    int captionIndex = languageInfo.optInt("captionIndex");
                    String captionLanguage = languageInfo.optString("captionLanguage");

                    ccTrack.setType(type);
                    ccTrack.setIndex(captionIndex);
                    ccTrack.setLanguageCode(captionLanguage);
                    ccTracks.add(ccTrack);
                }
            }
        }

        return ccTracks;
    }

    /**
     * Parse {@link ContentVisualTrackInfo} attributes from the JSONArray and create {@link ContentSubtitleTrack} objects
     * @param languageArray JSONArray containing {@link ContentSubtitleTrack} attributes
     * @param type String which represents the type of {@link ContentSubtitleTrack} object
     * @return List of parsed {@link ContentSubtitleTrack} objects
     */
    private static List<ContentSubtitleTrack> parseSubtitleTracks(JSONArray languageArray, String type)
    {
        List<ContentSubtitleTrack> subtitles = new ArrayList<>();

        // Unlike parseClosedCaptionTracks, this has no null check; its one caller checks
        // tracksArray for null first.
        int tracksLength = languageArray.length();
        for (int j = 0; j < tracksLength; j++)
        {
            JSONObject subtitlingLanguageInfo = languageArray.optJSONObject(j);

            if (subtitlingLanguageInfo != null)
            {
                ContentSubtitleTrack subtitle = new ContentSubtitleTrack();

                String subtitleName = subtitlingLanguageInfo.optString("name");
                String subtitleLang = subtitlingLanguageInfo.optString("lang");
                // autoselect and forced default to false, while missing name, lang and uri become
                // empty strings.
                boolean subtitleEnabled = subtitlingLanguageInfo.optBoolean("autoselect", false);
                boolean subtitleForced = subtitlingLanguageInfo.optBoolean("forced", false);
                String subtitleUri = subtitlingLanguageInfo.optString("uri");

                subtitle.setType(type);
                subtitle.setName(subtitleName);
                subtitle.setLanguageCode(subtitleLang);
                subtitle.setAutoSelected(subtitleEnabled);
                subtitle.setForced(subtitleForced);
                subtitle.setUri(subtitleUri);

                subtitles.add(subtitle);
            }
        }

        return subtitles;
    }

    public static class JSONUtil
    {
        /**
         * Returns true if value is "1" or "true" or "y" or "yes" (case insensitive), false otherwise
         * (including a null value).
         * 
         * @param value
         *            string
         * @return the boolean meaning of the value
         */
        public static boolean getBoolean(String value)
        {
            return value != null
                    && ("1".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value)
                            || "yes".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value));
        }

        /**
         * Tries the numeric value first. Only when that equals defaultValue (because the key is
         * missing, the value is not numeric, or it really equals the default) does it parse the
         * string form with TimeUtil.optDateFromString, passing the same default. With default -1,
         * a stored 1000 is returned directly.
         */
        public static long optDateAsLong(JSONObject jsonObject, String key, long defaultValue)
        {
            long dateAsLong = jsonObject.optLong(key, defaultValue);

            if (dateAsLong == defaultValue)
            {
                String dateAsString = jsonObject.optString(key);
                dateAsLong = TimeUtil.optDateFromString(dateAsString, defaultValue);
            }

            return dateAsLong;
        }

        /**
         * Works like optDateAsLong with 0 as the marker value: a non-zero number is returned as
         * is. Otherwise the string form, which is empty when the key is missing, goes to
         * TimeUtil.getDateFromString, and a ParseException is rethrown as JSONException naming the
         * key and the object.
         */
        public static long getDateAsLong(JSONObject jsonObject, String key) throws JSONException
        {
            long dateAsLong = jsonObject.optLong(key, 0);

            if (dateAsLong == 0)
            {
                String dateAsString = jsonObject.optString(key);

                try {
                    dateAsLong = TimeUtil.getDateFromString(dateAsString);
                } catch (ParseException e) {
                    throw new JSONException("Error getting date from " + jsonObject + " for key " + key + ": " + e.getMessage());
                }
            }

            return dateAsLong;
        }

        /**
         * Maps a delivery name or number to its code: 1 for download, 5 for streaming, 0 otherwise.
         */
        public static int getDelivery(String deliveryname)
        {
            int delivery = 0;

            // Names are matched without regard to case, and the digit strings also match, so
            // "Download" and "1" both give 1; null gives 0 because equalsIgnoreCase returns false
            // for null.
            if ("download".equalsIgnoreCase(deliveryname)
                    || Integer.toString(1).equalsIgnoreCase(deliveryname))
            {
                delivery = 1;
            }
            else if ("streaming".equalsIgnoreCase(deliveryname)
                    || Integer.toString(5).equalsIgnoreCase(deliveryname))
            {
                delivery = 5;
            }
            return delivery;
        }
    }

    /**
     * Adds paths in array order; an element that getString cannot read throws out of item parsing.
     */
    private static void addContextPathsFromJson(JSONArray paths, CatalogItem catalogItem) throws Exception
    {
        for (int i = 0; i < paths.length(); i++)
        {
            catalogItem.addContextPath(paths.getString(i));
        }
    }

    /**
     * Adds each caller-supplied path in order; its only caller checks the array for null first.
     */
    private static void addContextPathsFromArray(String[] contextPaths, CatalogItem catalogItem) throws Exception
    {
        for (String contextPath : contextPaths)
        {
            catalogItem.addContextPath(contextPath);
        }
    }
}
