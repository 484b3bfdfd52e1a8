package com.ixletor.vstb.hidden.download.v3.core;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.plugin.core.download.CacheItemPluginInterface;

import java.io.File;
import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CacheItemInternal implements CacheItemPluginInterface {

  // Factor and table used to decode the obfuscated JSON keys.
  private static long stringFactor = -9000141983414219021L;
  private static char[] stringTable = new char[231];

  private DownloadStatusInternal downloadStatus;
  private CachedState cachedState;
  private String uniqueId;
  private String userId;
  private String remoteUrl;
  private String localUrl;
  private long downloadStartTime;
  private long downloadEndTime;

  private long localFileSize;
  private long remoteFileSize;

  private JSONObject extendedAttributes;

  private Object pluginReference;
  private String pluginId;
  private JSONObject pluginAttributes;

  private long accumulatedDownloadMillis;

  private long activeSegmentStart;

  /**
   * Restores an item from its serialized JSON form.
   */
  public CacheItemInternal(JSONObject jsonObject) {
    super();
    try {
      this.loadJSONObject(jsonObject);

    }
    catch (Exception e){
      throw new RuntimeException(e);
    }

  }



  public CacheItemInternal( String pluginId, DownloadRequest downloadRequest) {
    super();

    this.pluginId = pluginId;
    this.pluginAttributes = null;
    uniqueId = downloadRequest.getDownloadRequestInformation().getItem().getUniqueId();
    userId = LibraryManager.getInstance().getAssociation().getUser().getId();
    cachedState = CachedState.Queued;
    remoteUrl = downloadRequest.getDownloadRequestInformation().getUrl();
    remoteFileSize = downloadRequest.getDownloadRequestInformation().getTotalBytes();


    localUrl = null;
    localFileSize = 0;
    downloadStartTime = System.currentTimeMillis();
    downloadEndTime = -1;
    accumulatedDownloadMillis = 0;
    extendedAttributes = downloadRequest.getExtendedAttributes();
    this.downloadStatus = new DownloadStatusInternal(downloadRequest.getDownloadPolicy());
  }


  @Override
  public DownloadStatusInternal getDownloadStatus() {
    return this.downloadStatus;
  }


  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
  }

  /**
   * Returns the unique id of the requested item.
   */
  @Override
  public String getUniqueId() {
    return this.uniqueId;
  }


  /**
   * Returns the user id that this item is associated with
   */
  @Override
  public String getUserId() {
    return this.userId;
  }


  @Override
  public long getDownloadStartTime() {
    return this.downloadStartTime;
  }


  @Override
  public long getDownloadEndTime() {
    return this.downloadEndTime;
  }


  /**
   * Returns the accumulated time spent downloading, in milliseconds.
   */
  @Override
  public long getDownloadDuration() {
    return this.accumulatedDownloadMillis;
  }


  /**
   * Changes the state while tracking time spent downloading and the download end time.
   */
  public void setDesiredCacheState(CachedState cachedState2) {
    if (this.cachedState == CachedState.Downloading && cachedState2 != this.cachedState) {
      // leaving the downloading state closes the current download segment
      this.accumulatedDownloadMillis += System.currentTimeMillis() - this.activeSegmentStart;
    } else if (cachedState2 == CachedState.Downloading) {
      this.activeSegmentStart = System.currentTimeMillis();
    }
    if (cachedState2 == CachedState.Downloaded && this.downloadEndTime == -1L) {
      this.downloadEndTime = System.currentTimeMillis();
    }
    this.cachedState = cachedState2;
  }

  /**
   * Sets the cache state; a deleted item has its progress reset.
   */
  public void setCacheState(CachedState cachedState2) {
    this.cachedState = cachedState2;
    if (cachedState2 == CachedState.Deleted && this.downloadStatus != null) {
      this.downloadStatus.setProgress(0.0F);
    }
  }

  @Override
  public CachedState getState() {
    return this.cachedState;
  }



  public void updateProgress(long persistedSize, float progress) {
    localFileSize = persistedSize;
    if (downloadStatus != null) {
      downloadStatus.setProgress(progress);
    }

  }



  public void clearDownloadStatus() {
    downloadStatus = null;
  }

  /**
   * @return The last path segment of the remote URL, or the whole URL if it has none.
   */
  @Override
  public String getName() {
    String name = this.getRemoteUrl();
    int i1 = name.lastIndexOf('/');
    if (i1 > 0) {
      return name.substring(i1 + 1);
    }
    return name;
  }

  @Override
  public String getCacheId() {
    return org.apache.commons.lang3.StringEscapeUtils.escapeJava(this.getRemoteUrl());
  }

  /**
   * Returns the local file size, read from the local file when not yet known.
   */
  @Override
  public long getLocalFileSize() {
    if (this.localFileSize == 0 && this.localUrl != null) {
      File localFile = new File(this.localUrl);
      if (localFile.exists()) {
        localFileSize = localFile.length();
      }
    }

    return this.localFileSize;
  }

  @Override
  public JSONObject getExtendedAttributes() {
    return this.extendedAttributes;
  }

  /**
   * Opaque reference a plugin may store on this item.
   *
   * @see CacheItemPluginInterface#getPluginOpaqueReference()
   */
  @Override
  public Object getPluginOpaqueReference() {
    return this.pluginReference;
  }

  @Override
  public void setPluginOpaqueReference(Object reference) {
    this.pluginReference = reference;
  }


  @Override
  public String getPluginId() {
    return this.pluginId;
  }

  @Override
  public JSONObject getPluginAttributes() {
    return this.pluginAttributes;
  }

  @Override
  public void setPluginAttributes(JSONObject attributes) {
    this.pluginAttributes = attributes;

  }

  /**
   * Returns the base pathname for the local file
   */
  @Override
  public String getLocalUrl() {
    return this.localUrl;

  }

  @Override
  public void setLocalUrl(String url) {
    this.localUrl = url;
  }

  /**
   * Returns the remote URL for this item
   */
  @Override
  public String getRemoteUrl() {
    return this.remoteUrl;
  }

  /**
   * Returns the total file size in bytes on the server, as reported when creating the download, or 0 if it was not
   * reported.
   */
  @Override
  public long getRemoteFileSize() {
    return this.remoteFileSize;
  }


  /**
   * Loads the fields of this core cache item with the value of a serialized form
   *
   * @throws Exception
   */
  protected void loadJSONObject(JSONObject jsonObject) throws Exception {
    try {

      this.pluginId = jsonObject.getString(decodeString(8, '\uc38b', 0).intern());
      this.pluginAttributes = jsonObject.optJSONObject(decodeString(16, '\u2e36', 8).intern());
      if (this.pluginAttributes == null) {
        this.pluginAttributes = new JSONObject();
      }

      this.uniqueId = jsonObject.optString(decodeString(8, '\0', 24).intern(), UUID.randomUUID().toString());
      this.userId = jsonObject.getString(decodeString(6, '\uced7', 32).intern());
      this.cachedState = CachedState.valueOf(jsonObject.getString(decodeString(5, '\u0e54', 38).intern()));
      this.remoteUrl = jsonObject.getString(decodeString(9, '\u5741', 43).intern());
      this.remoteFileSize = jsonObject.optLong(decodeString(14, '\0', 52).intern(), 0);
      this.localUrl = jsonObject.optString(decodeString(8, '\u11b3', 66).intern(), "");
      this.localFileSize = jsonObject.optLong(decodeString(13, '\ube0d', 74).intern(), 0);
      this.downloadStartTime = jsonObject.optLong(decodeString(17, '\0', 87).intern(), 0);
      this.downloadEndTime = jsonObject.optLong(decodeString(15, '\u9461', 104).intern(), 0);
      this.accumulatedDownloadMillis = jsonObject.optLong(decodeString(16, '\ud16b', 119).intern(), 0);
      // the saved form holds no segment start, so a download read back counts its segment from here
      this.activeSegmentStart = System.currentTimeMillis();
      this.extendedAttributes = jsonObject.optJSONObject(decodeString(18, '\u5efd', 135).intern());
      if (this.extendedAttributes == null) {
        this.extendedAttributes = new JSONObject();
      }
      JSONObject localJSONObject = jsonObject.optJSONObject(decodeString(14, '\0', 153).intern());
      if (localJSONObject != null) {
        this.downloadStatus = new DownloadStatusInternal(localJSONObject);
      } else {
        this.downloadStatus = null;
      }
    } catch (JSONException e) {
      CoreManager.aLog();
      new StringBuilder().append(decodeString(57, '\u12a0', 167).intern())
          .append(e);
      throw new Exception(e);
    }

  }


  /**
   * Creates a JSONObject serialized from this object
   *
   * @throws JSONException
   */
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.putOpt(decodeString(8, '\uc38b', 0).intern(), getPluginId());
    jsonObject.putOpt(decodeString(16, '\u2e36', 8).intern(), getPluginAttributes());
    jsonObject.putOpt(decodeString(6, '\uced7', 32).intern(), getUserId());
    jsonObject.putOpt(decodeString(8, '\0', 24).intern(), getUniqueId());
    jsonObject.putOpt(decodeString(7, '\0', 224).intern(), getCacheId());
    jsonObject.putOpt(decodeString(5, '\u0e54', 38).intern(), getState().name());
    jsonObject.putOpt(decodeString(9, '\u5741', 43).intern(), getRemoteUrl());
    jsonObject.putOpt(decodeString(14, '\0', 52).intern(), getRemoteFileSize());
    jsonObject.putOpt(decodeString(8, '\u11b3', 66).intern(), getLocalUrl());
    jsonObject.putOpt(decodeString(13, '\ube0d', 74).intern(), getLocalFileSize());
    jsonObject.putOpt(decodeString(17, '\0', 87).intern(), getDownloadStartTime());
    jsonObject.putOpt(decodeString(15, '\u9461', 104).intern(), getDownloadEndTime());
    jsonObject.putOpt(decodeString(16, '\ud16b', 119).intern(), getDownloadDuration());
    jsonObject.putOpt(decodeString(18, '\u5efd', 135).intern(), getExtendedAttributes());
    if (downloadStatus != null) {
      jsonObject.putOpt(decodeString(14, '\0', 153).intern(), downloadStatus.toJSONObject());
    }

    return jsonObject;

  }


  private static String decodeString(int length, char stateFactor, int offset) {
    final char[] result = new char[length];
    for (int j = 0; j < length; j++) {
      result[j] = (char) (stringTable[offset + j] ^ j * stringFactor ^ stateFactor);
    }
    return new String(result);
  }
}
