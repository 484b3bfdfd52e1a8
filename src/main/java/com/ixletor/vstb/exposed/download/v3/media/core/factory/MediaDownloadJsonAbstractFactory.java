/*
 * Converts download tracks to and from JSON, with one pair of methods per track kind, and
 * recreates a factory from a stored class name. A request saves the name of its factory class and
 * later passes it to recreateJsonFactoryInstance. Each subclass must therefore be able to read
 * back the JSON its own write methods produce.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.factory;

import android.text.TextUtils;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public abstract class MediaDownloadJsonAbstractFactory
{
    /**
     * An empty or null name gives the default factory. Otherwise the class is loaded and built
     * through its public no-argument constructor. A missing class, a missing constructor, a
     * failing constructor or a class that is not a subclass all land in the catch and return null.
     */
    public static MediaDownloadJsonAbstractFactory recreateJsonFactoryInstance(String className)
    {
        MediaDownloadJsonAbstractFactory result;
        if (TextUtils.isEmpty(className)) {
            result = MediaDownloadJsonDefaultFactory.newInstance();
        }
        else {
            try {
                Class<?> abstractFactoryClass = Class.forName(className);
                Constructor<?> declaredConstructor = abstractFactoryClass.getConstructor();
                result = (MediaDownloadJsonAbstractFactory) declaredConstructor.newInstance();
            }
            catch (Exception e) {
                CoreManager.aLog();
                new StringBuilder("Can not recreate '").append(className).append("' instance:\n")
                        .append(Log.getStackTraceString(e));
                result = null;
            }
        }
        return result;
    }

    public abstract JSONObject getAudioTrack(MediaDownloadAudioTrack track);

    public abstract JSONObject getVideoTrack(MediaDownloadVideoTrack track);

    public abstract JSONObject getVisualTextTrack(MediaDownloadVisualTextTrack track);

    public abstract MediaDownloadAudioTrack getAudioTrack(JSONObject json);

    public abstract MediaDownloadVideoTrack getVideoTrack(JSONObject json);

    public abstract MediaDownloadVisualTextTrack getVisualTextTrack(JSONObject json);
}
