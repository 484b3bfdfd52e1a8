/*
 * Holds a media download request in memory and converts it to and from a JSONObject. It can be
 * built by copying another request or from JSON produced by toJSONObject, and both paths fill the
 * same fields. The JSON stores the factory's class name, which the JSON constructor uses to
 * rebuild the factory and then each track. toJSONObject writes each track through that same
 * factory, so both constructors require one.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonAbstractFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.DefaultMediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaDownloadRequestInformation implements MediaDownloadRequestInformation
{
    private static final String KEY_PLUGIN_ID = "pluginId";
    private static final String KEY_TOTAL_BYTES = "totalBytes";
    private static final String KEY_URL = "url";
    private static final String KEY_VIDEO_TRACKS = "videoTracks";
    private static final String KEY_MEDIA_DOWNLOAD_ITEM = "mediaDownloadItem";
    private static final String KEY_VISUAL_TEXT_TRACKS = "visualTextTracks";
    private static final String KEY_AUDIO_TRACKS = "audioTracks";
    private static final String KEY_ABSTRACT_FACTORY_IMPL_NAME = "abstractFactoryImplName";
    private static final String KEY_MEDIA_DESCRIPTION = "mediaDescription";

    /**
     * Converts tracks in both directions. It is never null after construction, because both
     * constructors throw otherwise.
     */
    private MediaDownloadJsonAbstractFactory factory;
    /**
     * Stays null when built from JSON that has no download item key.
     */
    private DefaultMediaDownloadItem item;
    /**
     * Track lists start empty and only grow in the constructors; the getters hand out copies.
     */
    private List<MediaDownloadVideoTrack> videoTracks = new ArrayList<>();
    private List<MediaDownloadAudioTrack> audioTracks = new ArrayList<>();
    private List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList<>();
    private String pluginId;
    private String url;
    private long totalBytes;

    private DefaultMediaDescription mediaDescription;

    /**
     * Copies every field from source. The item and media description are rebuilt as default
     * implementations, while the track objects are shared and only the lists are new. A null track
     * list in the source leaves the matching list empty.
     */
    public DefaultMediaDownloadRequestInformation(MediaDownloadRequestInformation source)
    {
        this.factory = source.getFactory();
        if (this.factory == null) {
            throw new IllegalArgumentException("JSON Factory impl must not be null");
        }
        this.item = new DefaultMediaDownloadItem(source.getItem());
        List<MediaDownloadVideoTrack> downloadVideoTracks = source.getVideoTracks();
        if (downloadVideoTracks != null) {
            for (MediaDownloadVideoTrack item : downloadVideoTracks) {
                this.videoTracks.add(item);
            }
        }
        List<MediaDownloadAudioTrack> downloadAudioTracks = source.getAudioTracks();
        if (downloadAudioTracks != null) {
            for (MediaDownloadAudioTrack item : downloadAudioTracks) {
                this.audioTracks.add(item);
            }
        }
        List<MediaDownloadVisualTextTrack> downloadVisualTextTracks = source.getVisualTextTracks();
        if (downloadVisualTextTracks != null) {
            for (MediaDownloadVisualTextTrack item : downloadVisualTextTracks) {
                this.visualTextTracks.add(item);
            }
        }
        this.pluginId = source.getPluginId();
        this.url = source.getUrl();
        this.mediaDescription = new DefaultMediaDescription(source.getMediaDescription());
        this.totalBytes = source.getTotalBytes();
    }

    /**
     * getString throws JSONException when the factory name key is missing, while an empty name
     * selects the default factory. A name that cannot be instantiated makes
     * recreateJsonFactoryInstance return null, which becomes an IllegalArgumentException. Missing
     * track arrays leave their lists empty, but an array element that is not a JSON object makes
     * getJSONObject throw.
     */
    public DefaultMediaDownloadRequestInformation(JSONObject source) throws JSONException
    {
        this.factory = MediaDownloadJsonAbstractFactory.recreateJsonFactoryInstance(source.getString(
                KEY_ABSTRACT_FACTORY_IMPL_NAME));
        if (this.factory == null) {
            throw new IllegalArgumentException("JSON Factory impl must not be null");
        }
        JSONObject jsonItem = source.optJSONObject(KEY_MEDIA_DOWNLOAD_ITEM);
        if (jsonItem != null) {
            this.item = new DefaultMediaDownloadItem(jsonItem);
        }
        JSONArray jsonArrayVideo = source.optJSONArray(KEY_VIDEO_TRACKS);
        if (jsonArrayVideo != null) {
            int c = jsonArrayVideo.length();
            for (int i = 0; i < c; i++) {
                JSONObject track = jsonArrayVideo.getJSONObject(i);
                // Tracks are rebuilt by the stored factory, in the same order as in the array.
                MediaDownloadVideoTrack item = factory.getVideoTrack(track);
                this.videoTracks.add(item);
            }
        }
        JSONArray jsonArrayAudio = source.optJSONArray(KEY_AUDIO_TRACKS);
        if (jsonArrayAudio != null) {
            int c = jsonArrayAudio.length();
            for (int i = 0; i < c; i++) {
                JSONObject track = jsonArrayAudio.getJSONObject(i);
                MediaDownloadAudioTrack item = factory.getAudioTrack(track);
                this.audioTracks.add(item);
            }
        }
        JSONArray jsonArrayVisualText = source.optJSONArray(KEY_VISUAL_TEXT_TRACKS);
        if (jsonArrayVisualText != null) {
            int c = jsonArrayVisualText.length();
            for (int i = 0; i < c; i++) {
                JSONObject track = jsonArrayVisualText.getJSONObject(i);
                MediaDownloadVisualTextTrack item = factory.getVisualTextTrack(track);
                this.visualTextTracks.add(item);
            }
        }
        // optString with a null fallback keeps an absent plugin id or URL as null rather than an
        // empty string.
        this.pluginId = source.optString(KEY_PLUGIN_ID, null);
        this.url = source.optString(KEY_URL, null);
        JSONObject jsonObject = source.optJSONObject(KEY_MEDIA_DESCRIPTION);
        this.mediaDescription = new DefaultMediaDescription(jsonObject);
        // An absent or non-numeric total reads as 0.
        this.totalBytes = source.optLong(KEY_TOTAL_BYTES);
    }

    /**
     * Produces the JSON that the JSON constructor reads back. The factory is stored by class name,
     * so a custom factory needs a loadable class and a public no-argument constructor to be
     * rebuilt. Putting a null plugin id or URL removes the key, and the reading side turns that
     * back into null.
     */
    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject result = new JSONObject();
        result.put(KEY_ABSTRACT_FACTORY_IMPL_NAME, factory.getClass().getName());
        result.put(KEY_MEDIA_DOWNLOAD_ITEM, item.toJSONObject());
        result.put(KEY_VIDEO_TRACKS, videoTracksToJson());
        result.put(KEY_AUDIO_TRACKS, audioTracksToJson());
        result.put(KEY_VISUAL_TEXT_TRACKS, visualTextTracksToJson());
        result.put(KEY_PLUGIN_ID, pluginId);
        result.put(KEY_URL, url);
        result.put(KEY_MEDIA_DESCRIPTION, mediaDescription.toJSONObject());
        result.put(KEY_TOTAL_BYTES, totalBytes);
        return result;
    }

    @Override
    public MediaDownloadItem getItem()
    {
        return item;
    }

    @Override
    public List<MediaDownloadVideoTrack> getVideoTracks()
    {
        // Each call returns a new list, so callers can change it without touching this request;
        // the track objects inside are still shared.
        return new ArrayList<>(videoTracks);
    }

    @Override
    public List<MediaDownloadAudioTrack> getAudioTracks()
    {
        return new ArrayList<>(audioTracks);
    }

    @Override
    public List<MediaDownloadVisualTextTrack> getVisualTextTracks()
    {
        return new ArrayList<>(visualTextTracks);
    }

    @Override
    public MediaDescription getMediaDescription()
    {
        return mediaDescription;
    }

    @Override
    public String getPluginId()
    {
        return pluginId;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public long getTotalBytes()
    {
        return totalBytes;
    }

    @Override
    public MediaDownloadJsonAbstractFactory getFactory()
    {
        return factory;
    }

    /**
     * Writes each track through the factory in list order. With the default factory, a track it
     * cannot convert becomes an empty object rather than stopping the whole write.
     */
    private JSONArray visualTextTracksToJson()
    {
        JSONArray result = new JSONArray();
        for (MediaDownloadVisualTextTrack item : visualTextTracks) {
            result.put(factory.getVisualTextTrack(item));
        }
        return result;
    }

    private JSONArray audioTracksToJson()
    {
        JSONArray result = new JSONArray();
        for (MediaDownloadAudioTrack item : audioTracks) {
            result.put(factory.getAudioTrack(item));
        }
        return result;
    }

    private JSONArray videoTracksToJson()
    {
        JSONArray result = new JSONArray();
        for (MediaDownloadVideoTrack item : videoTracks) {
            result.put(factory.getVideoTrack(item));
        }
        return result;
    }
}
