/*
 * Holds one downloaded media item in the download cache and lets it be saved and restored. One
 * constructor builds it from a new download request, and the other rebuilds it from the JSON that
 * toJSONObject writes. Both stop with an exception when no track JSON factory is available. That
 * factory turns the video, audio and text tracks into JSON and back, and its class name is saved
 * too so the restore path can create the same factory again. The JSON keys come from
 * decodeString2, and the read and write sides pass the same arguments. Expiry depends on the dates
 * in the replaceable cache state.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonAbstractFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.hidden.download.v3.core.CacheItemInternal;
import com.ixletor.vstb.hidden.model.media.MediaItemUtil;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaCacheItemInternal extends CacheItemInternal implements MediaCacheItemPluginInterface {
    private static final String nullTagOne = null;
    private static final String nullTagTwo = null;
    private static final String nullTagThree = null;
    private static final String nullTagFour = null;
    private static final String nullTagFive = null;
    private static final String nullTagSix = null;
    private static final String nullTagSeven = null;
    private static final String nullTagEight = null;
    private static final String nullTagNine = null;
    private static final String nullTagTen = null;
    private static final String nullTagEleven = null;
    private static final String nullTagTwelve = null;
    // Counters that only drive opaque branch conditions; A stays even and B stays odd.
    private static int opaqueIndexA = 0;
    private static int opaqueIndexB = 1;
    /**
     * Used only by decodeString2, where the low 16 bits of index times this key are mixed into
     * each output character.
     */
    private static long decodeKey = 4979051297892703640L;
    private static char[] decodeTable = new char[235];
    /**
     * Plugin id from the download request information, which can differ from the item's plugin id
     * passed to the superclass.
     */
    private String downloaderPluginId;
    private String itemId;
    private String eventMediaId;
    private String eventMediaSource;
    private MediaContainerDescriptor containerDescriptor;
    private MediaDownloadVideoTrack videoTrack = null;
    /**
     * Final lists filled once by a constructor; getters hand out copies, so only this class
     * changes them.
     */
    private final List<MediaDownloadAudioTrack> audioTracks = new ArrayList<MediaDownloadAudioTrack>();
    private final List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList<MediaDownloadVisualTextTrack>();
    private boolean acquireLicenseOnDownload;

    private DefaultMediaDescription mediaDescription;
    /**
     * Stays null after the request constructor, and after the JSON constructor when no state
     * object was stored, until updateMediaCacheItemState sets it.
     */
    private MediaCacheItemStateImpl cacheItemState;
    private MediaDownloadJsonAbstractFactory jsonFactory;

    /**
     * The superclass constructor runs first with the item's plugin id, so the missing-factory
     * check comes after that base setup.
     */
    public MediaCacheItemInternal(MediaDownloadRequest request) {
        super(request.getItem().getPluginId(), request);

        jsonFactory = request.getDownloadRequestInformation().getFactory();
        if (jsonFactory == null) {
            throw new IllegalArgumentException(decodeString2(34, (char) 58526, 49).intern());
        }

        MediaDownloadItem mediaItem = request.getItem();
        containerDescriptor = mediaItem.getMediaContainerDescriptor();
        downloaderPluginId = request.getDownloadRequestInformation().getPluginId();

        itemId = mediaItem.getId();
        eventMediaId = mediaItem.getEventMediaId();
        eventMediaSource = mediaItem.getEventMediaSource();

        videoTrack = request.getVideoTrack();
        // The tracks are copied one by one into this item's own lists, so later changes to the
        // request's collections don't reach this item.
        for (MediaDownloadAudioTrack track : request.getAudioTracks()) {
            audioTracks.add(track);
        }

        for (MediaDownloadVisualTextTrack track : request.getVisualTextTracks()) {
            visualTextTracks.add(track);
        }

        acquireLicenseOnDownload = request.getAcquireLicenseOnDownload();
        MediaDescription description = request.getDownloadRequestInformation().getMediaDescription();
        // An existing DefaultMediaDescription is kept as the same instance; any other
        // MediaDescription is wrapped in a new DefaultMediaDescription.
        mediaDescription = description instanceof DefaultMediaDescription ? (DefaultMediaDescription) description : new DefaultMediaDescription(description);
    }

    public MediaCacheItemInternal(JSONObject json) {
        super(json);

        String factoryClassName = null;
        try {
            // getString throws when the key is missing, so a record without the factory class
            // leaves factoryClassName null and falls through to the null-factory check below.
            factoryClassName = json.getString(decodeString2(23, (char) 0, 0).intern());
        } catch (JSONException e) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString2(26, (char) 12118, 23).intern()).append(Log.getStackTraceString(e));
        }
        // The factory has to exist before the track fields are read, because each track JSON
        // object is turned back into a track by this factory.
        jsonFactory = MediaDownloadJsonAbstractFactory.recreateJsonFactoryInstance(factoryClassName);

        if (jsonFactory == null) {
            throw new IllegalArgumentException(decodeString2(34, (char) 58526, 49).intern());
        }

        // The optXxx readers don't throw on missing keys: the strings take optString's default,
        // the optional objects stay null, and acquireLicenseOnDownload becomes false.
        downloaderPluginId = json.optString(decodeString2(18, (char) 37575, 83).intern());
        itemId = json.optString(decodeString2(6, (char) 0, 101).intern());
        eventMediaId = json.optString(decodeString2(12, (char) 6293, 107).intern());
        eventMediaSource = json.optString(decodeString2(16, (char) 44820, 119).intern());

        JSONObject containerDescriptorJson = json.optJSONObject(decodeString2(25, (char) 0, 135).intern());
        if (containerDescriptorJson != null) {
            containerDescriptor = new MediaContainerDescriptor(containerDescriptorJson);
        }

        JSONObject videoJson = json.optJSONObject(decodeString2(10, (char) 37236, 160).intern());
        if (videoJson != null) {
            videoTrack = jsonFactory.getVideoTrack(videoJson);
        }

        JSONArray audioTrackJsonArray = json.optJSONArray(decodeString2(11, (char) 0, 170).intern());
        if (audioTrackJsonArray != null) {
            // Each array element is turned into a track in order, so tracks come back in the order
            // toJSONObject wrote them.
            for (int a = 0, len = audioTrackJsonArray.length(); a < len; a++) {
                audioTracks.add(jsonFactory.getAudioTrack(audioTrackJsonArray.optJSONObject(a)));
            }
        }

        JSONArray visualTrackJsonArray = json.optJSONArray(decodeString2(10, (char) 1837, 181).intern());
        if (visualTrackJsonArray != null) {
            for (int a = 0, len = visualTrackJsonArray.length(); a < len; a++) {
                visualTextTracks.add(jsonFactory.getVisualTextTrack(visualTrackJsonArray.optJSONObject(a)));
            }
        }

        acquireLicenseOnDownload = json.optBoolean(decodeString2(14, (char) 51020, 191).intern());
        JSONObject descriptionJson = json.optJSONObject(decodeString2(16, (char) 52848, 205).intern());
        if (descriptionJson != null) {
            mediaDescription = new DefaultMediaDescription(descriptionJson);
        }

        // State is restored only when a state object was stored; otherwise isExpired reports false
        // until a state is set.
        JSONObject stateJson = json.optJSONObject(decodeString2(14, (char) 8300, 221).intern());
        if (stateJson != null) {
            cacheItemState = new MediaCacheItemStateImpl(stateJson);
        }
    }

    public boolean shouldAcquireLicenseOnDownload() {
        opaqueIndexA = (opaqueIndexB + 3) % 128;
        if ((opaqueIndexB + 3) % 2 == 0) {

        }
        boolean obj = acquireLicenseOnDownload;
        opaqueIndexB = (opaqueIndexA + 21) % 128;
        if ((opaqueIndexA + 21) % 2 == 0) {
            ((MediaCacheItemInternal) null).superHashCode();
        }
        return obj;
    }

    @Override
    public boolean isExpired() {
        boolean z = false;
        if (cacheItemState != null) {
            opaqueIndexA = (opaqueIndexB + 55) % 128;
            if ((opaqueIndexB + 55) % 2 == 0) {

            }
            Date expirationDate = cacheItemState.getContentExpiryDate();
            Date date;
            if (expirationDate != null) date = expirationDate;
            else {
                opaqueIndexA = (opaqueIndexB + 33) % 128;
                date = cacheItemState.getLicenseEndDate();
            }
            if (date != null && date.getTime() < System.currentTimeMillis()) {
                z = true;
            }
            opaqueIndexA = (opaqueIndexB + 21) % 128;
            if ((opaqueIndexB + 21) % 2 == 0) {
            }
        } else {
            opaqueIndexA = (opaqueIndexB + 91) % 128;
        }
        return z;
    }

    /**
     * Replaces the state wholesale; anything other than a MediaCacheItemStateImpl fails the cast
     * with a ClassCastException, while null clears the state.
     */
    public void updateMediaCacheItemState(MediaCacheItemState mediaCacheState) {
        opaqueIndexB = (opaqueIndexA + 45) % 128;
        if ((opaqueIndexA + 45) % 2 == 0) {

        }

        cacheItemState = (MediaCacheItemStateImpl) mediaCacheState;

        opaqueIndexB = (opaqueIndexA + 75) % 128;
        if ((opaqueIndexA + 75) % 2 != 0) {
        }

    }

    @Override
    public String getDownloaderPluginId() {
        opaqueIndexB = (opaqueIndexA + 77) % 128;
        String pluginId = (opaqueIndexA + 77) % 2 == 0 ? downloaderPluginId : downloaderPluginId;
        opaqueIndexA = (opaqueIndexB + 45) % 128;
        if ((opaqueIndexB + 45) % 2 != 0) {

        }
        return pluginId;
    }

    @Override
    public String getId() {
        opaqueIndexA = (opaqueIndexB + 37) % 128;
        return (opaqueIndexB + 37) % 2 != 0 ? itemId : itemId;
    }

    @Override
    public String getEventMediaId() {
        opaqueIndexB = (opaqueIndexA + 99) % 128;
        if ((opaqueIndexA + 99) % 2 == 0) {

        }
        String mediaId = eventMediaId;
        opaqueIndexA = (opaqueIndexB + 11) % 128;
        return (opaqueIndexB + 11) % 2 != 0 ? mediaId : mediaId;
    }

    @Override
    public String getEventMediaSource() {
        opaqueIndexA = (opaqueIndexB + 117) % 128;
        String source = eventMediaSource;
        if ((opaqueIndexB + 117) % 2 != 0) {
            ((MediaCacheItemInternal) null).superHashCode();
        }
        return source;
    }

    @Override
    public MediaSource getMediaSource() {
        opaqueIndexA = (opaqueIndexB + 49) % 128;
        if ((opaqueIndexB + 49) % 2 != 0) {
        }
        MediaSource localFileSystem = MediaSource.LOCAL_FILE_SYSTEM;
        opaqueIndexB = (opaqueIndexA + 1) % 128;
        if ((opaqueIndexA + 1) % 2 != 0) {
        }
        return localFileSystem;
    }

    @Override
    public MediaContainerDescriptor getMediaContainerDescriptor() {
        opaqueIndexA = (opaqueIndexB + 79) % 128;
        MediaContainerDescriptor str = (opaqueIndexB + 79) % 2 == 0 ? containerDescriptor : containerDescriptor;
        opaqueIndexA = (opaqueIndexB + 37) % 128;
        if ((opaqueIndexB + 37) % 2 != 0) {
            ((MediaCacheItemInternal) null).superHashCode();
        }
        return str;
    }

    @Override
    public DRMType getDRMType() {
        opaqueIndexA = (opaqueIndexB + 103) % 128;
        // Both branches give the same result: the DRM type is worked out by MediaItemUtil from
        // this item's own getters.
        DRMType str = (opaqueIndexB + 103) % 2 == 0 ? MediaItemUtil.extractDRMType(this) : MediaItemUtil.extractDRMType(this);
        opaqueIndexB = (opaqueIndexA + 79) % 128;
        if ((opaqueIndexA + 79) % 2 == 0) {
        }
        return str;
    }

    @Override
    public MediaFormat getMediaFormat() {
        opaqueIndexB = (opaqueIndexA + 27) % 128;
        return (opaqueIndexA + 27) % 2 == 0 ? MediaItemUtil.extractMediaFormat(this) : MediaItemUtil.extractMediaFormat(this);
    }

    @Override
    public MediaDownloadVideoTrack getVideoTrack() {
        opaqueIndexB = (opaqueIndexA + 101) % 128;
        if ((opaqueIndexA + 101) % 2 == 0) {
        }
        MediaDownloadVideoTrack track = videoTrack;
        opaqueIndexB = (opaqueIndexA + 25) % 128;
        if ((opaqueIndexA + 25) % 2 == 0) {
        }
        return track;
    }

    @Override
    public List<MediaDownloadAudioTrack> getAudioTracks() {
        List<MediaDownloadAudioTrack> tracks = Collections.unmodifiableList(new ArrayList<MediaDownloadAudioTrack>(audioTracks));
        opaqueIndexA = (opaqueIndexB + 51) % 128;
        if ((opaqueIndexB + 51) % 2 == 0) {
        }
        return tracks;
    }

    @Override
    public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {
        List<MediaDownloadVisualTextTrack> obj = Collections.unmodifiableList(new ArrayList<MediaDownloadVisualTextTrack>(visualTextTracks));
        opaqueIndexA = (opaqueIndexB + 91) % 128;
        if ((opaqueIndexB + 91) % 2 != 0) {
        }
        return obj;
    }

    @Override
    public MediaCacheItemState getMediaCacheState() {
        opaqueIndexA = (opaqueIndexB + 69) % 128;
        return (opaqueIndexB + 69) % 2 != 0 ? cacheItemState : cacheItemState;
    }

    @Override
    public MediaDescription getMediaDescription() {
        opaqueIndexB = (opaqueIndexA + 9) % 128;
        DefaultMediaDescription defaultMediaDescription = (opaqueIndexA + 9) % 2 != 0 ? mediaDescription : mediaDescription;
        opaqueIndexA = (opaqueIndexB + 51) % 128;
        if ((opaqueIndexB + 51) % 2 != 0) {
        }
        return defaultMediaDescription;
    }

    @Override
    public boolean isProtected() {
        opaqueIndexB = (opaqueIndexA + 55) % 128;
        if ((opaqueIndexA + 55) % 2 == 0) {

        }
        DRMType dRMType = getDRMType();
        boolean extractIsProtected = MediaItemUtil.extractIsProtected(dRMType);
        opaqueIndexB = (opaqueIndexA + 67) % 128;
        return (opaqueIndexA + 67) % 2 != 0 ? extractIsProtected : extractIsProtected;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        opaqueIndexB = (opaqueIndexA + 75) % 128;
        if ((opaqueIndexA + 75) % 2 == 0) {

        }
        // The superclass writes its fields first, and this class adds its own to the same object,
        // so its keys must not clash with the base keys.
        JSONObject json = super.toJSONObject();
        // Only the factory's class name is stored; the JSON constructor passes it to
        // recreateJsonFactoryInstance to get a matching factory back.
        json.put(decodeString2(23, (char) 0, 0).intern(), jsonFactory.getClass().getName());
        json.put(decodeString2(18, (char) 37575, 83).intern(), downloaderPluginId);
        json.put(decodeString2(6, (char) 0, 101).intern(), itemId);
        json.put(decodeString2(12, (char) 6293, 107).intern(), eventMediaId);
        json.put(decodeString2(16, (char) 44820, 119).intern(), eventMediaSource);
        json.put(decodeString2(25, (char) 0, 135).intern(), containerDescriptor != null ? containerDescriptor.toJSONObject() : null);
        JSONObject videoJson = null;
        // The key is decoded before the null check so that putOpt can skip it. With no video
        // track, videoJson stays null and the key is left out, which the JSON constructor reads as
        // no video.
        String intern = decodeString2(10, (char) 37236, 160).intern();
        if (videoTrack != null) {
            videoJson = jsonFactory.getVideoTrack(videoTrack);
        } else {
            opaqueIndexB = (opaqueIndexA + 63) % 128;
            if ((opaqueIndexA + 63) % 2 == 0) {
            }
        }
        json.putOpt(intern, videoJson);
        // Audio and text arrays are always written, even when empty, so a restored item gets empty
        // lists rather than missing keys.
        JSONArray audioTrackJsonArray = new JSONArray();
        for (MediaDownloadAudioTrack track : audioTracks) {
            audioTrackJsonArray.put(jsonFactory.getAudioTrack(track));
        }
        json.putOpt(decodeString2(11, (char) 0, 170).intern(), audioTrackJsonArray);
        JSONArray visualTrackJsonArray = new JSONArray();
        for (MediaDownloadVisualTextTrack vTrack : visualTextTracks) {
            opaqueIndexA = (opaqueIndexB + 55) % 128;
            if ((opaqueIndexB + 55) % 2 == 0) {

            }
            visualTrackJsonArray.put(jsonFactory.getVisualTextTrack(vTrack));
        }
        json.putOpt(decodeString2(10, (char) 1837, 181).intern(), visualTrackJsonArray);
        json.put(decodeString2(14, (char) 51020, 191).intern(), acquireLicenseOnDownload);
        // Description and state are written through fresh copies, and each key uses the same
        // decode arguments as the JSON constructor so the round trip finds them.
        json.put(decodeString2(16, (char) 52848, 205).intern(), new DefaultMediaDescription(mediaDescription).toJSONObject());
        json.put(decodeString2(14, (char) 8300, 221).intern(), new MediaCacheItemStateImpl(cacheItemState).toJSONObject());
        return json;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        opaqueIndexA = (opaqueIndexB + 23) % 128;
        if ((opaqueIndexB + 23) % 2 != 0) {
        }
        if (obj != null) {
            if (obj == this) {
            } else if (obj.getClass() != getClass()) {
                opaqueIndexA = (opaqueIndexB + 97) % 128;
                if ((opaqueIndexB + 97) % 2 == 0) {
                }
                equal = false;
            } else {
                equal = new EqualsBuilder().append(getCacheId(), ((MediaCacheItem) obj).getCacheId()).isEquals();
            }
        } else {
            opaqueIndexB = (opaqueIndexA + 47) % 128;
            equal = (opaqueIndexA + 47) % 2 != 0 ? false : false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes only the cache id, which keeps it consistent with equals; HashCodeBuilder
        // requires both seeds to be odd and nonzero, as these are.
        int hash = new HashCodeBuilder(791519, 81439).append(getCacheId()).toHashCode();
        opaqueIndexB = (opaqueIndexA + 81) % 128;
        if ((opaqueIndexA + 81) % 2 == 0) {
        }
        return hash;
    }

    /**
     * Builds a string of n characters. Character i is table entry n2 + i XORed with the low 16
     * bits of i times decodeKey and with c. For example, n = 6 and n2 = 101 read table entries 101
     * to 106. Each key string above is picked by its (n, c, n2) triple, so a key stays the same
     * only if its triple does.
     */
    private static String decodeString2(int n, char c, int n2) {
        opaqueIndexA = (opaqueIndexB + 103) % 128;
        if ((opaqueIndexB + 103) % 2 != 0) {
        }
        char[] chars = new char[n];
        for (int n3 = 0; ; ++n3) {
            if (n3 >= n) {

                return new String(chars);
            }
            opaqueIndexA = (opaqueIndexB + 3) % 128;
            if ((opaqueIndexB + 3) % 2 != 0) {
            }
            chars[n3] = (char)(decodeTable[n2 + n3] ^ (char)(n3 * decodeKey) ^ c);
            opaqueIndexA = (opaqueIndexB + 83) % 128;
            if ((opaqueIndexB + 83) % 2 != 0) {

            }
        }
    }

    /**
     * Gives a way to reach Object-level hashing from the superclass, apart from this class's
     * cache-id hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
