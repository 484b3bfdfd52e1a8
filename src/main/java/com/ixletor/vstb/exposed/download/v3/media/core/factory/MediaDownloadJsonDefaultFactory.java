/*
 * Default JSON conversion for tracks. Writing casts each track to its default implementation, or
 * for text first checks for SideLoadedTextTrack, and returns that object's own JSON. Reading wraps
 * the given JSON in a new default track without checking any of its fields.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.factory;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVisualTextTrack;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;

import org.json.JSONObject;

public class MediaDownloadJsonDefaultFactory extends MediaDownloadJsonAbstractFactory
{
    public static MediaDownloadJsonAbstractFactory newInstance()
    {
        return new MediaDownloadJsonDefaultFactory();
    }

    @Override
    public JSONObject getAudioTrack(MediaDownloadAudioTrack track)
    {
        // A track of any other implementation fails the cast and lands in the catch, so it is
        // written as an empty JSONObject instead of failing the whole request.
        JSONObject result;
        try {
            result = ((DefaultMediaDownloadAudioTrack) track).toJSONObject();
        } catch (Exception e) {
            result = new JSONObject();
            CoreManager.aLog();
            new StringBuilder("Convert Audio Track to JSON:\n").append(Log.getStackTraceString(e));
        }
        return result;
    }

    @Override
    public JSONObject getVideoTrack(MediaDownloadVideoTrack track)
    {
        JSONObject result;
        try {
            result = ((DefaultMediaDownloadVideoTrack) track).toJSONObject();
        } catch (Exception e) {
            result = new JSONObject();
            CoreManager.aLog();
            new StringBuilder("Convert Video Track to JSON:\n").append(Log.getStackTraceString(e));
        }
        return result;
    }

    @Override
    public JSONObject getVisualTextTrack(MediaDownloadVisualTextTrack track)
    {
        JSONObject result;
        try {
            // Side-loaded text tracks are tested first and converted through their own
            // toJSONObject. Any other track must be a DefaultMediaDownloadVisualTextTrack, or it
            // is written as an empty object.
            if(track instanceof SideLoadedTextTrack) {
                result = ((SideLoadedTextTrack) track).toJSONObject();
            } else {
                result = ((DefaultMediaDownloadVisualTextTrack) track).toJSONObject();
            }
        } catch (Exception e) {
            result = new JSONObject();
            CoreManager.aLog();
            new StringBuilder("Convert Visual Track Track to JSON:\n").append(Log.getStackTraceString(e));
        }
        return result;
    }

    @Override
    public MediaDownloadAudioTrack getAudioTrack(JSONObject json)
    {
        // The given object becomes the audio track's backing store without being copied, so later
        // changes to it show in the returned track.
        return new DefaultMediaDownloadAudioTrack(json);
    }

    @Override
    public MediaDownloadVideoTrack getVideoTrack(JSONObject json)
    {
        return new DefaultMediaDownloadVideoTrack(json);
    }

    @Override
    public MediaDownloadVisualTextTrack getVisualTextTrack(JSONObject json)
    {
        return new DefaultMediaDownloadVisualTextTrack(json);
    }
}
