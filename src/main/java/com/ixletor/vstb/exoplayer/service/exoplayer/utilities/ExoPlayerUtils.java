package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.LogLevel;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.metadata.Metadata;
import com.ixletor.google.android.exoplayer.metadata.emsg.EventMessage;
import com.ixletor.google.android.exoplayer.metadata.id3.ApicFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.BinaryFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.ChapterFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.ChapterTocFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.CommentFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.GeobFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.PrivFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.TextInformationFrame;
import com.ixletor.google.android.exoplayer.metadata.id3.UrlLinkFrame;
import com.ixletor.vstb.exoplayer.exposed.ExoPlayerFormatSupport;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoAbstractImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoApicImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoBinaryImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoChapterImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoChapterTocImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoCommImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoEmsgImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoGeobImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoPrivImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoTextInformationImpl;
import com.ixletor.vstb.exoplayer.exposed.exoplayer.renderer.metadata.MetaTagExoUrlLinkImpl;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.model.media.playlist.MediaStreamVariant;
import com.ixletor.vstb.exposed.model.media.playlist.MediaTrackVariant;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for ExoPlayer plugin.
 */
public final class ExoPlayerUtils {

    /** Min buffer index */
    public static final int MIN_BUFFER_INDEX = 0;

    /** Max buffer index */
    public static final int MAX_BUFFER_INDEX = 1;

    /** Playback buffer */
    public static final int PLAYBACK_BUFFER_INDEX = 2;

    /** Re-buffer value */
    public static final int PLAYBACK_RE_BUFFER_INDEX = 3;

    /** Number of buffer values */
    protected static final int NUMBER_OF_BUFFER_VALUES = 4;

    /** Un-defined index */
    static final int UNKNOWN_INDEX = -1;

    /** Undefined language codes */
    private static final Set<String> UNDEFINED_LANGUAGE_CODES = new TreeSet<String>();

    static {
        // Codes are stored lowercase because normalizeFormatLanguage lowercases its input before
        // the lookup.
        UNDEFINED_LANGUAGE_CODES.add("");
        UNDEFINED_LANGUAGE_CODES.add("und");
        UNDEFINED_LANGUAGE_CODES.add("null");
        UNDEFINED_LANGUAGE_CODES.add("unknown");
        UNDEFINED_LANGUAGE_CODES.add("undefined");
    }

    // ===========================================================
    // Constructor's
    // ===========================================================

    /** Private constructor */
    private ExoPlayerUtils() {
        super();
    }

    /**
     * Convert provided string value to integer.
     * 
     * @param internalId internalId of the track.
     * @return index as integer.
     */
    public static int getTrackIndex(final String internalId) {
        // Returns -1 for null, non-numeric or negative ids; only a non-numeric id is logged.
        // Example: "7" gives 7, "-3" gives -1, "abc" gives -1 with an error log.
        int result = UNKNOWN_INDEX;
        if (internalId != null) {
            int resultFileIndex;
            try {
                resultFileIndex = Integer.valueOf(internalId);
            } catch (NumberFormatException e) {
                resultFileIndex = UNKNOWN_INDEX;
                CoreManager.aLog().e("Can not set Subtitle Track:" + Log.getStackTraceString(e));
            }
            if (resultFileIndex >= 0) {
                result = resultFileIndex;
            }
        }
        return result;
    }

    /**
     * Wraps the the specified ExoPlayer's TrackGroup into Subtitle Track.
     * 
     * @param groupIndex group index.
     * @param trackIndex track index within group.
     * @param format ExoPlayer's Format
     * @return successfully wrapped track
     */
    public static SubtitleTrack createSubtitleTrack(final int groupIndex, final int trackIndex, final Format format,
                                                    final SideLoadedTextTrack[] sideLoadedTextTracks) {

        SubtitleTrack result = null;
        // Checks run in this order and any failure returns null after logging: null format, then
        // negative trackIndex, then negative groupIndex, then a mime type that is not a subtitle
        // type.
        if (format == null) {
            CoreManager.aLog().e("Can not wrap null format");
        } else if (trackIndex < 0) {
            CoreManager.aLog().e("Can not wrap format:" + format + ", invalid trackIndex:" + trackIndex);
        } else if (groupIndex < 0) {
            CoreManager.aLog().e("Can not wrap format:" + format + ", invalid groupIndex:" + groupIndex);
        } else {
            String mimeType = extractMimeType(format);
            String type = null;
            // Both VTT mime types map to "webvtt" and TTML maps to "ttml"; any other mime type
            // produces no track.
            if (TextUtils.equals(mimeType, "text/vtt") || TextUtils.equals(mimeType, "application/x-mp4-vtt")) {
                type = "webvtt";
            } else if (TextUtils.equals(mimeType, "application/ttml+xml")) {
                type = "ttml";
            }
            if (type == null) {
                CoreManager.aLog().e("Mime type '" + mimeType + "' is not subtitle");
            } else {
                final String name;
                final String language;

                // A side-loaded track whose id matches the format id takes priority over the
                // language text carried by the format. When there is no match, format.language is
                // split as "language:name".
                SideLoadedTextTrack sideLoadedTextTrack = findSideLoadedTextTrack(format, sideLoadedTextTracks);
                if (sideLoadedTextTrack != null) {
                    name = sideLoadedTextTrack.getName();
                    language = sideLoadedTextTrack.getLanguageCode();
                } else {
                    Pair<String, String> languageNamePair = getLanguageNamePair(format.language);
                    language = languageNamePair.first;
                    name = languageNamePair.second;
                }
                SubtitleTrack.Builder builder = new SubtitleTrack.Builder();
                result = builder.setType(type)
                                .setName(name)
                                .setLanguageCode(language)
                                .setInternalId(ExoPlayerIndexesUtils.createInternalId(groupIndex, trackIndex))
                                .setAdditionalAttributes(getMediaTrackAdditionalAttributes(format))
                                .build();
            }
        }
        return result;
    }

    /**
     * Wraps the the specified ExoPlayer's Format into Closed Capture Track.
     * 
     * @param groupIndex group index.
     * @param trackIndex track index within group.
     * @param format ExoPlayer's Format
     * @return successfully wrapped track
     */
    public static ClosedCaptionTrack createClosedCaptureTrack(final int groupIndex, final int trackIndex, final Format format) {
        ClosedCaptionTrack result = null;
        if (format == null) {
            CoreManager.aLog().e("Can not wrap null format");
        } else if (trackIndex < 0) {
            CoreManager.aLog().e("Can not wrap format:" + format + ", invalid trackIndex:" + trackIndex);
        } else if (groupIndex < 0) {
            CoreManager.aLog().e("Can not wrap format:" + format + ", invalid groupIndex:" + groupIndex);
        } else {
            String mimeType = extractMimeType(format);
            String type = null;

            // Only CEA-608 and CEA-708 mime types produce a track. The language is passed as-is,
            // without normalization.
            if (TextUtils.equals(mimeType, "application/cea-608")) {
                type = "cea608";
            } else if (TextUtils.equals(mimeType, "application/cea-708")) {
                type = "cea708";
            }
            if (type == null) {
                CoreManager.aLog().e("Mime type '" + mimeType + "' is not closed caption");
            } else {
                ClosedCaptionTrack.Builder builder = new ClosedCaptionTrack.Builder();
                result = builder.setType(type)
                                .setLanguageCode(format.language)
                                .setIndex(trackIndex)
                                .setInternalId(ExoPlayerIndexesUtils.createInternalId(groupIndex, trackIndex))
                                .setAdditionalAttributes(getMediaTrackAdditionalAttributes(format))
                                .build();
            }
        }
        return result;
    }

    /**
     * Extract selected track idexes, only one-to-one selection supported. In case when all selected tracks are equal or below specified minimum bandwidth
     * then minimum track index is returned.
     * 
     * @param minBandwidth minimum bandwidth in from user selection.
     * @param maxBandwidth maximum bandwidth in from user selection.
     * @param bitrates supported bandwidth's by selectors [tracks]
     * @return selected track indexes or none
     */
    public static int[] getVideoVariants(final int minBandwidth, final int maxBandwidth, final int[] bitrates) {
        int[] selectedIndexes;
        if (bitrates != null && bitrates.length != 0) {

            // Find appropriate indexes
            int foundMinIndex = UNKNOWN_INDEX;
            int foundMaxIndex = UNKNOWN_INDEX;

            int minGap = Integer.MAX_VALUE;
            int maxGap = Integer.MAX_VALUE;

            int previousBitrateIndex = UNKNOWN_INDEX;
            int previousBitrate = 0;
            int numOfVars = bitrates.length;

            // Only bitrates inside [minBandwidth, maxBandwidth] can set the found indexes;
            // negative bitrates are skipped entirely. The gap checks use a strict "<", so with
            // duplicate bitrates the earliest index wins. Example: bitrates {100, 200, 300, 400},
            // min 150, max 350: 200 is closest to min (gap 50, index 1) and 300 is closest to max
            // (gap 50, index 2), so the result is {1, 2}.
            for (int i = 0; i < numOfVars; i++) {
                int bitrate = bitrates[i];
                if (bitrate >= 0) {

                    if (bitrate >= minBandwidth && bitrate <= maxBandwidth) {
                        // Determine min and max indexes bazed on most close bandwidth
                        int diff = bitrate - minBandwidth;
                        if (diff < minGap) {
                            minGap = diff;
                            foundMinIndex = i;
                        }
                        diff = maxBandwidth - bitrate;
                        if (diff < maxGap) {
                            maxGap = diff;
                            foundMaxIndex = i;
                        }
                    }

                    // Tracks the highest bitrate strictly below maxBandwidth, whether or not it is
                    // in range. It starts from 0, so a zero bitrate is never picked. This is the
                    // fallback when the target lies inside the overall range but no variant
                    // matched.
                    if (bitrate < maxBandwidth && bitrate > previousBitrate) {
                        previousBitrateIndex = i;
                        previousBitrate = bitrate;
                    }
                }
            }

            final int min;
            final int max;
            // The range bounds come only from the first and last bitrates, never from the ones
            // between. They match the real lowest and highest only when the list is ordered,
            // ascending or descending.
            int min0 = bitrates[0];
            int minN = bitrates[numOfVars - 1];
            int max0 = bitrates[0];
            int maxN = bitrates[numOfVars - 1];

            if (minN > min0) {
                max0 = minN;
            }
            if (minN < min0) {
                min0 = minN;
            }

            min = min0;
            max = max0;

            // Example with no variant in range: bitrates {100, 200, 300, 400}, min 500, max 600.
            // The range is 100..400 and both targets exceed 400, so both indexes become 3 and the
            // result is {3}.
            int minIndex = resolveVariantIndex(foundMinIndex, numOfVars, minBandwidth, min, max, previousBitrateIndex);
            int maxIndex = resolveVariantIndex(foundMaxIndex, numOfVars, maxBandwidth, min, max, previousBitrateIndex);

            // The result is every index between the two resolved indexes, inclusive, in ascending
            // order. With descending bitrates {400, 300, 200, 100} and min 150, max 350, minIndex
            // is 2 and maxIndex is 1, and the array is still {1, 2}.
            selectedIndexes = new int[Math.abs(maxIndex - minIndex) + 1];
            int resultIndex = 0;

            int from;
            int to;

            if (minIndex < maxIndex) {
                from = minIndex;
            } else {
                from = maxIndex;
            }

            if (maxIndex < minIndex) {
                to = minIndex;
            } else {
                to = maxIndex;
            }

            for (int i = from; i <= to; i++) {
                selectedIndexes[resultIndex++] = i;
            }            
            CoreManager.aLog().i("Selected Video variants:" + ExoPlayerIndexesUtils.getIndexesAsString(selectedIndexes));
        } else {
            CoreManager.aLog().w("Can not set Video bandwidth - no variants.");
            selectedIndexes = new int[] { UNKNOWN_INDEX };
        }
        return selectedIndexes;
    }

    /**
     * Change video tracks based on selected bandwidth
     * 
     * @param trackSelectorHelper selector helper
     * @param playlist playlist.
     * @param minBandwidth bandwidth selection from user.
     * @param maxBandwidth bandwidth selection from user.
     * @param lastSelectedIds last selected bandwidth indexes.
     */
    public static void setVideoBitrate(final TrackSelectorHelper trackSelectorHelper, final MediaPlaylist playlist, final int minBandwidth, final int maxBandwidth,
                                       final int[] lastSelectedIds) {

        List<MediaTrackVariant> variants = getVideoTrackVariants(playlist);
        if (variants != null && !variants.isEmpty()) {
            int[] bitrates = new int[variants.size()];
            for (int i = 0; i < variants.size(); i++) {
                bitrates[i] = variants.get(i).getBandwidth();
            }
            int[] variantIndexes = getVideoVariants(minBandwidth, maxBandwidth, bitrates);
            // Reselection is skipped when the computed indexes equal the last ones, so repeated
            // calls with the same bounds cause no track change. Selection always targets group 0.
            if (!Arrays.equals(lastSelectedIds, variantIndexes)) {
                CoreManager.aLog().i("Set ExoPlayer video tracks:" + ExoPlayerIndexesUtils.getIndexesAsString(variantIndexes) + ", min:" + minBandwidth + ", max:" + maxBandwidth);
                trackSelectorHelper.selectVideoTrack(0, variantIndexes);
            }
        } else {
            CoreManager.aLog().w("Can not set bitrate to media Playlist, no variants");
        }
    }

    /**
     * Translates specified bandwidth from {@link MediaPlaylist} to index of the bandwidth.
     * 
     * @param playlist media playlist to translate from.
     * @param bandwidth bandwidth to look for.
     * @return index or -1 if not found.
     */
    public static int getVideoVariantByBitrate(final MediaPlaylist playlist, final int bandwidth) {
        List<MediaTrackVariant> variants = getVideoTrackVariants(playlist);
        int result = -1;
        if (variants != null && !variants.isEmpty()) {
            for (int i = 0; i < variants.size(); i++) {
                // Returns the index of the first variant whose bandwidth equals the value exactly;
                // there is no nearest match.
                if (variants.get(i).getBandwidth().intValue() == bandwidth) {
                    result = i;
                    break;
                }
            }
        } else {
            CoreManager.aLog().w("Can not get bandwidth index from media Playlist, no variants");
        }
        return result;
    }

    /**
     * Retrieve specified media stream variant for specified variant type.
     * 
     * @param streamVariantList stream variant list.
     * @param variantType variant type to look for.
     * @return correct stream variant object, or null on error.
     */
    protected static MediaStreamVariant getMediaStreamVariant(final List<MediaStreamVariant> streamVariantList, final String variantType) {
        MediaStreamVariant result = null;
        if (streamVariantList != null) {
            for (MediaStreamVariant empStreamVariant : streamVariantList) {
                // The first variant whose type equals variantType is returned; a null list logs a
                // warning and returns null.
                if (TextUtils.equals(empStreamVariant.getType(), variantType)) {
                    result = empStreamVariant;
                    break;
                }
            }
        } else {
            CoreManager.aLog().w("Null stream variants provided");
        }
        return result;
    }

    /**
     * Private method to extract EMPTrackVariants from the provided EMPPlaylist
     * 
     * @param empPlaylist EMPPlaylist to extract tracks
     * @return Returns the extracted EMPTrackVariants
     */
    private static List<MediaTrackVariant> getVideoTrackVariants(final MediaPlaylist empPlaylist) {

        List<MediaTrackVariant> result = null;
        if (empPlaylist == null) {
            CoreManager.aLog().w("Provided null EMPPlaylist");
        } else {
            List<MediaStreamVariant> mediaStreamVariantList = empPlaylist.getStreamVariants();
            if (mediaStreamVariantList == null || mediaStreamVariantList.isEmpty()) {
                CoreManager.aLog().w("Provided empty EMPPlaylist");
            } else {
                // Only the first stream variant of type VIDEO is used for track variants. A null
                // playlist, empty stream list or missing video variant gives null.
                MediaStreamVariant mediaStreamVariant = getMediaStreamVariant(mediaStreamVariantList, MediaType.VIDEO.toString());
                if (mediaStreamVariant == null) {
                    CoreManager.aLog().w("Failed to find a Video variant");
                } else {
                    result = mediaStreamVariant.getTrackVariants();
                }
            }
        }
        return result;
    }

    /**
     * Create string out of provided language and name in format language:name.
     * 
     * @param language language string to process.
     * @param name name string to process.
     * @return encoded string
     */
    public static String getEncodedLanguageNameString(final String language, final String name) {
        // A null language becomes "", so (null, "English") encodes as ":English", and
        // getLanguageNamePair decodes that back to (null, "English"). A name containing ':' is cut
        // at the colon when decoded.
        String result = language != null ? language : "";
        if (name != null) {
            result += ":" + name;
        }
        return result;
    }

    /**
     * Helper method that will check and retrieve the MediaAuthorizationObject from the provided PlaybackItem.
     * 
     * @param playbackItem PlaybackItem to retrieve the MediaAuthorizationObject from
     * @return Returns the found MediaAuthorizationObject
     * @throws IllegalArgumentException thrown in-case the provided PlaybackItem is null.
     */
    public static MediaAuthorizationObject getMediaAuthorizationObject(final PlaybackItem playbackItem) {
        // Null is rejected up front, so the playbackItem.getPlaybackItemCore() call below never
        // sees a null item.
        if (playbackItem == null) {
            throw new IllegalArgumentException("Provided Playback Item can not be null");
        }

        return playbackItem.getPlaybackItemCore().getMediaAuthorizationObject();
    }

    /**
     * Extract mime type from provided Format.
     * 
     * @param format to use
     * @return mime type or null if not found
     */
    public static String extractMimeType(final Format format) {
        // May return null when the format has no sample mime type; callers compare it with
        // TextUtils.equals, which accepts null.
        return format.sampleMimeType;
    }

    /**
     * Helper for still not supported library logging.
     * 
     * @return {@code true} if logging level is debug, verbose or all. {@code false} otherwise.
     */
    public static boolean isDebugLevel() {
        boolean result = false;
        final LibraryManager libraryManager = LibraryManager.getInstance();
        final LibraryConfiguration configuration = libraryManager.getConfiguration();
        // A missing configuration counts as not debug.
        if (configuration != null) {
            final LogLevel level = configuration.getPluginLoggerLevel();
            if (level == LogLevel.ALL || level == LogLevel.DEBUG || level == LogLevel.VERBOSE) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Helper to create Pair object with language and corresponding name.
     * 
     * @param languageName separated by ':' language and name value.
     * @return Pair instance with extracted data. In case when value is null or empty will return Pair with null data. Example: "eng:English", will produce
     *         Pair<String,String>("eng","English");
     */
    public static Pair<String, String> getLanguageNamePair(final String languageName) {
        Pair<String, String> pair;
        if (languageName == null) {
            pair = new Pair<String, String>(null, null);
        } else {
            // Java's split drops trailing empty parts, and parts past the second are ignored.
            // Examples: "eng:English" gives ("eng", "English"), ":English" gives (null,
            // "English"), "eng:" gives ("eng", null), ":" gives (null, null), "a:b:c" gives ("a",
            // "b").
            String[] split = languageName.split(":");
            if (split.length == 0) {
                pair = new Pair<String, String>(null, null);
            } else if (split.length == 1) {
                pair = new Pair<String, String>(split[0].length() == 0 ? null : split[0], null);
            } else { // >= 2
                pair = new Pair<String, String>(split[0].length() == 0 ? null : split[0], split[1].length() == 0 ? null : split[1]);
            }
        }
        return pair;
    }

    /**
     * Helper method for extracting a {@link MetaTag} from {@link Metadata.Entry}.
     * 
     * @param entry {@link Metadata.Entry} to use.
     * @return {@link MetaTag} or {@code null} if not found.
     */
    public static MetaTag getMetaTag(final Metadata.Entry entry) {
        MetaTag result = null;

        final MetaTagExoAbstractImpl metaTagExoImpl;
        if (entry != null) {
            // Each known frame or event type gets its own wrapper. Any other entry type gives null
            // and is logged only at debug level, as does a null entry.
            if (entry instanceof GeobFrame) {
                metaTagExoImpl = new MetaTagExoGeobImpl((GeobFrame) entry);
            } else if (entry instanceof BinaryFrame) {
                metaTagExoImpl = new MetaTagExoBinaryImpl((BinaryFrame) entry);
            } else if (entry instanceof PrivFrame) {
                metaTagExoImpl = new MetaTagExoPrivImpl((PrivFrame) entry);
            } else if (entry instanceof ApicFrame) {
                metaTagExoImpl = new MetaTagExoApicImpl((ApicFrame) entry);
            } else if (entry instanceof TextInformationFrame) {
                metaTagExoImpl = new MetaTagExoTextInformationImpl((TextInformationFrame) entry);
            } else if (entry instanceof CommentFrame) {
                metaTagExoImpl = new MetaTagExoCommImpl((CommentFrame) entry);
            } else if (entry instanceof EventMessage) {
                metaTagExoImpl = new MetaTagExoEmsgImpl((EventMessage) entry);
            } else if (entry instanceof UrlLinkFrame) {
                metaTagExoImpl = new MetaTagExoUrlLinkImpl((UrlLinkFrame) entry);
            } else if (entry instanceof ChapterFrame){
                metaTagExoImpl = new MetaTagExoChapterImpl((ChapterFrame) entry);
            } else if (entry instanceof ChapterTocFrame) {
                metaTagExoImpl = new MetaTagExoChapterTocImpl((ChapterTocFrame) entry);
            } else {
                metaTagExoImpl = null;
                CoreManager.aLog().d("Unhandled Entry frame:" + entry);
            }
            result = metaTagExoImpl;
        }

        return result;

    }

    /**
     * Helper method to normalize the language of {@link Format} objects.
     * 
     * @param language Language value to normalize.
     * @return Normalized language value, if fails to normalize it will return {@code null}.
     */
    public static String normalizeFormatLanguage(final String language) {
        String result = language;
        if (TextUtils.isEmpty(language)) {
            result = null;
        } else if (UNDEFINED_LANGUAGE_CODES.contains(language.toLowerCase())) {
            result = null;
        }
        return result;
    }

    /**
     * Helper method to extract additional data from {@link Format} object.
     * 
     * @param format {@link Format} object.
     * @return {@link JSONObject} or empty object if failed.
     */
    public static JSONObject getMediaTrackAdditionalAttributes(final Format format) {
        final JSONObject result = new JSONObject();
        // A JSONException, for example from a non-finite number, stops filling at that key. Keys
        // put before it remain, so callers may get a partial object rather than an empty one.
        try {
            result.put("accessibilityChannel", format.accessibilityChannel);
            result.put("bitrate", format.bitrate);
            result.put("channelCount", format.channelCount);
            result.put("codecs", format.codecs);
            result.put("containerMimeType", format.containerMimeType);
            result.put("describeContents", format.describeContents());
            result.put("encoderDelay", format.encoderDelay);
            result.put("encoderPadding", format.encoderPadding);
            result.put("frameRate", format.frameRate);
            result.put("pixelCount", format.getPixelCount());
            result.put("height", format.height);
            result.put("id", format.id);
            result.put("language", format.language);
            result.put("maxInputSize", format.maxInputSize);

            final Metadata metadata = format.metadata;
            if (metadata != null) {
                int metadataLength = metadata.length();
                JSONArray metadataArray = new JSONArray();
                Class<?> metadataEntryClass;
                // Only the simple class name of each non-null entry is stored, not its content.
                for (int i = 0; i < metadataLength; i++) {
                    Metadata.Entry metadataEntry = metadata.get(i);
                    if (metadataEntry != null) {
                        metadataEntryClass = metadataEntry.getClass();
                        metadataArray.put(metadataEntryClass.getSimpleName());
                    }

                }
                result.put("metadata", metadataArray);
            }
            result.put("pcmEncoding", format.pcmEncoding);
            result.put("pixelWidthHeightRatio", format.pixelWidthHeightRatio);
            // projectionDataLength is present only when projection data exists, so readers must
            // treat the key as optional.
            if (format.projectionData != null) {
                result.put("projectionDataLength", format.projectionData.length);
            }
            result.put("rotationDegrees", format.rotationDegrees);
            result.put("sampleMimeType", format.sampleMimeType);
            result.put("sampleRate", format.sampleRate);
            result.put("selectionFlags", format.selectionFlags);
            result.put("stereoMode", format.stereoMode);
            result.put("subsampleOffsetUs", format.subsampleOffsetUs);
            result.put("width", format.width);

        } catch (JSONException e) {
            CoreManager.aLog().e("Can not construct JSON object from Format: " + e);
        }
        return result;
    }

    /**
     * Helper method for extracting buffer values.
     * 
     * @param playbackBufferMillis playback buffer.
     * @param playbackRebufferMillis re-buffer.
     * @param minBufferMs min buffer
     * @param maxBufferMs max value.
     * @return integer array of 4 values in order as defined in ExoPlayerUtils.
     */
    public static int[] getBufferValues(int playbackBufferMillis, int playbackRebufferMillis, int minBufferMs, int maxBufferMs) {
        int minBuffer = minBufferMs;
        int maxBuffer = maxBufferMs;
        int playbackBuffer = playbackBufferMillis;
        int playbackReBuffer = playbackRebufferMillis;

        // Values of zero or below fall back to defaults: playback 2500, re-buffer 5000, min 15000,
        // max 50000 ms.
        if (playbackBufferMillis <= 0) {
            playbackBuffer = 2500;
            CoreManager.aLog().w("Wrong player buffer value:" + playbackBufferMillis);
        }
        if (playbackRebufferMillis <= 0) {
            playbackReBuffer = 5000;
            CoreManager.aLog().w("Wrong re-buffer value:" + playbackRebufferMillis);
        }
        // An initial buffer larger than the re-buffer value is only logged and is kept as-is.
        if (playbackBuffer > playbackReBuffer) {
            CoreManager.aLog().w("Wrong buffering, initial value '" + playbackBuffer + "' is greater then re-buffer value '" + playbackReBuffer + "'");
        }
        if (minBufferMs <= 0) {
            minBuffer = 15000;
            CoreManager.aLog().w("Wrong minimum buffer value:" + minBufferMs + ", will use:" + minBuffer);
        }
        if (maxBufferMs <= 0) {
            maxBuffer = 50000;
            CoreManager.aLog().w("Wrong maximum buffer value:" + maxBufferMs + ", will use:" + maxBuffer);
        }

        // A min above max forces max to min + 1. Example: min 20000 and max 10000 give max 20001.
        if (minBuffer > maxBuffer) {
            CoreManager.aLog().w("Wrong value, minimum buffering value:" + minBuffer + " can not be higher then maximum buffer:" + maxBuffer);
            maxBuffer = minBuffer + 1;
        }
        // The order must match MIN_BUFFER_INDEX, MAX_BUFFER_INDEX, PLAYBACK_BUFFER_INDEX and
        // PLAYBACK_RE_BUFFER_INDEX.
        return new int[] {
            minBuffer, maxBuffer, playbackBuffer, playbackReBuffer
        };
    }

    /**
     * Helper method for translating format supports into readable string.
     * 
     * @param formatSupport as int.
     * @return String value
     */
    public static String getFormatSupportString(final int formatSupport) {
        final String result;
        // Only 0, 1, 3 and 4 are mapped; 2 and every other value give "?".
        switch (formatSupport) {
            case 0:
                result = ExoPlayerFormatSupport.NO.getValue();
                break;
            case 1:
                result = ExoPlayerFormatSupport.NO_UNSUPPORTED_TYPE.getValue();
                break;
            case 3:
                result = ExoPlayerFormatSupport.NO_EXCEEDS_CAPABILITIES.getValue();
                break;
            case 4:
                result = ExoPlayerFormatSupport.YES.getValue();
                break;
            default:
                result = "?";
                break;
        }
        return result;
    }

    private static SideLoadedTextTrack findSideLoadedTextTrack(Format format, SideLoadedTextTrack[] sideLoadedTextTracks) {

        SideLoadedTextTrack wantedResult = null;

        if (format != null && sideLoadedTextTracks != null) {
            for (SideLoadedTextTrack textTrack : sideLoadedTextTracks) {
                // TextUtils.equals treats two nulls as equal, so a side-loaded track with a null
                // id matches a format with a null id. The first match wins.
                if (textTrack != null && TextUtils.equals(textTrack.getId(), format.id)) {
                    wantedResult = textTrack;
                    break;
                }
            }
        }
        return wantedResult;
    }

    /**
     * Helper method to find correct index for variants.
     * 
     * @param index variant index.
     * @param numOfVariants how many variants to check against.
     * @param targetValue target value for specified index.
     * @param minimum value for surrounding range.
     * @param maximum value for the surrounding range.
     * @param previousIndex index of the highest variant below the maximum bandwidth.
     * @return found index.
     */
    private static int resolveVariantIndex(int index, int numOfVariants, int targetValue, int minimum, int maximum, int previousIndex) {
        int result = index;
        // Fallback order when no in-range variant was found: a single variant gives 0, a target
        // above the range gives the last index, a target below the range gives 0, otherwise the
        // highest variant below maxBandwidth is used.
        if (result == UNKNOWN_INDEX) {
            // Means that was not able to find range, this could be if only one value or provided target value is out of supported range.
            if (numOfVariants == 1) {
                result = 0;
            } else if (targetValue > maximum) {
                result = numOfVariants - 1;
            } else if (targetValue < minimum) {
                result = 0;
            } else {
                result = previousIndex;
            }
        }
        // previousIndex can still be -1 here. Then the result stays -1 and is only logged, unless
        // the range minimum itself is -1, in which case 0 is used.
        if (result == UNKNOWN_INDEX) {
            if (minimum != UNKNOWN_INDEX) {
                CoreManager.aLog().w("This is undefined situation - unknown variant index for index:" + result + ", numOfVars:" + numOfVariants + ", threshold:" + targetValue + ", min:"
                             + minimum + ", max:" + maximum);
            } else {
                result = 0;
            }
        }
        return result;
    }

}
