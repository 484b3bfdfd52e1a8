package com.ixletor.vstb.exposed.download.v3.core;

import org.json.JSONObject;

/**
 * A CacheItem represents an item available for download (if downloading), or that was
 * downloaded (if currently available), or both.
 */
public interface CacheItem
{
    /**
     * Timestamp value to indicate that time information is unknown and supplied is not available.
     */
    public static final long UNKNOWN_TIMESTAMP = -1;

    /**
     * The id of the item.
     */
    public String getId();

    /**
     * The name of the item. This is usually set by a plugin. It may not be available, and may be null.
     */
    public String getName();

    /**
     * The unique id assigned by the plugin for the item's cache entry. It usually corresponds to the
     * plugin cache id of the item. It may not be available, and may be null.
     */
    public String getCacheId();

    /**
     * The user id associated with the item. It may not be available, and may be null.
     */
    public String getUserId();

    /**
     * The extended attributes associated with the item.
     */
    public JSONObject getExtendedAttributes();

    /**
     * Unique ID that persists. Assigned when a DownloadRequest is created.
     */
    public String getUniqueId();

    /**
     * The id of the plugin associated with the cache item.
     */
    public String getPluginId();

    /**
     * The url of the remote source. The interpretation of this URL is up to the associated plugin.
     *
     * @return The remote url.
     */
    public String getRemoteUrl();

    /**
     * The local URL of the downloaded file, or null if it hasn't downloaded anything yet. Note that
     * the file might only be partially downloaded so check for {@link #getState()} for the actual
     * download state.
     */
    public String getLocalUrl();

    /**
     * The local file size of the downloaded cache item, in bytes.
     */
    public long getLocalFileSize();

    /**
     * The current state of the item.
     */
    public CachedState getState ();

    /**
     * The download status of the item, can be null.
     */
    public DownloadStatus getDownloadStatus ();

    /**
     * The timestamp of when the download started. Note that the timestamp might not be supported
     * and instead just return {@link #UNKNOWN_TIMESTAMP}.
     *
     * @return The download start time which is the number of milliseconds since January 1, 1970,
     *         midnight UTC, or {@link #UNKNOWN_TIMESTAMP}.
     * @see #getDownloadDuration()
     */
    public long getDownloadStartTime ();

    /**
     * The timestamp of when the download ended. Note that the timestamp might not be supported
     * and instead just return {@link #UNKNOWN_TIMESTAMP}.
     *
     * @return The download end time which is the number of milliseconds since January 1, 1970,
     *         midnight UTC, or {@link #UNKNOWN_TIMESTAMP}.
     * @see #getDownloadDuration()
     */
    public long getDownloadEndTime ();

    /**
     * The total duration of the download in milliseconds. Note that the timestamp might not be
     * supported and instead just return {@link #UNKNOWN_TIMESTAMP}.
     *
     * @return The total download duration in milliseconds, or {@link #UNKNOWN_TIMESTAMP}.
     * @see #getDownloadStartTime()
     * @see #getDownloadEndTime()
     */
    public long getDownloadDuration();

    /**
     * Optional attributes assigned by the plugin to the item. This is entirely up to the plugin if it wishes
     * to use this.
     */
    public JSONObject getPluginAttributes ();
}
