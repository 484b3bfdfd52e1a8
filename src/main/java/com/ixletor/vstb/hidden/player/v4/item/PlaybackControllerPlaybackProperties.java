/*
 * Holds the playback settings for one media item: buffer durations and timeouts, bitrate limits,
 * HTTP headers, output policies, control flags, ad cue points and ad attributes. The constructor
 * and reset() both run initDefaults, which seeds fixed constants and then reads network timeouts
 * and the external-output flag from the LibraryManager configuration. applyPropertyOverride then
 * merges another MediaPlaybackProperties into this one, copying only values that are non-null
 * there, so defaults survive wherever the override is silent. Getters box the primitive fields, so
 * they never return null for numbers or flags.
 */
package com.ixletor.vstb.hidden.player.v4.item;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharCipher;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Responsible for maintaining playback properties.
 * When initialized, it will fill the properties with default values. Call {@link #applyPropertyOverride(com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties)}
 * to apply the values of an already existing instance.
 */
public class PlaybackControllerPlaybackProperties implements MediaPlaybackProperties {
  /**
   * Integer.MAX_VALUE here acts as "no upper limit"; setMaxBitrate maps 0 to this same value.
   */
  private static final int DEFAULT_MAX_BITRATE = Integer.MAX_VALUE;
  private static final int DEFAULT_MAX_PLAYBACK_RETRIES = 0;
  /**
   * Fallback for bufferingTimeout when the request-timeout startup parameter is absent.
   */
  private static final long DEFAULT_BUFFERING_TIMEOUT_MS = 10_000;
  /**
   * Fallback for initialBufferTimeout, not for a separate connection-timeout field, when the
   * connection-timeout startup parameter is absent.
   */
  private static final long DEFAULT_CONNECTION_TIMEOUT_MS = 15_000;
  private static final long DEFAULT_INITIAL_BUFFER_DURATION_MS = 5_000;
  private static final long DEFAULT_MIN_BUFFER_DURATION_MS = 0;
  private static final int DEFAULT_MIN_BITRATE = 0;
  private static final long DEFAULT_REQUEST_TIMEOUT_MS = 15_000;
  private static final long DEFAULT_OVERALL_TIMEOUT_MS = 30_000;
  private static final long DEFAULT_REQUIRED_BUFFER_DURATION_MS = 5_000;

  // Key used to decode the embedded strings
  private static long stringKey = 4624475061567013344L;

  /**
   * Seeded from the network connection-timeout startup parameter, or 15000 ms without it.
   */
  private long initialBufferTimeout;
  private long bufferingTimeout;
  /**
   * Stays 0 when no overall-timeout startup parameter exists; applyPropertyOverride never changes
   * it.
   */
  private long networkOverallTimeout;
  private long minBufferDuration;
  private long maxBufferDuration;
  private long requiredBufferDuration;
  private long initialRequiredBufferDuration;
  private long initialPlaybackTime;
  private int maxPlaybackRetries;
  private int startupBitrate;
  private int minBitrate;
  private int maxBitrate;
  /**
   * Owned by this instance: overrides and setHttpHeaders copy into a new HashMap, and
   * getHttpHeaders hands out only a read-only view.
   */
  private Map<String, String> httpHeaders;
  private Set<PlaybackOutputPolicy> outputPolicies;
  private boolean playbackControlsAllowed;
  private boolean closedCaptionsAllowed;
  private String audioTrackLanguage;
  private List<String> customMetaDataTagNames;
  /**
   * Once non-empty, applyPropertyOverride no longer replaces it; only the setter or reset() does.
   */
  private List<CuePoint> adCuePoints;
  private JSONObject adAttributes;

  /**
   * Initializes the properties with the default values
   */
  public PlaybackControllerPlaybackProperties() {
    initDefaults();
  }

  /**
   * Initializes the properties to their default values
   */
  private void initDefaults() {
    initialPlaybackTime = 0;
    initialRequiredBufferDuration = DEFAULT_INITIAL_BUFFER_DURATION_MS;

    requiredBufferDuration = DEFAULT_REQUIRED_BUFFER_DURATION_MS;
    minBufferDuration = DEFAULT_MIN_BUFFER_DURATION_MS;
    maxBufferDuration = 0;
    startupBitrate = DEFAULT_MIN_BITRATE;
    minBitrate = DEFAULT_MIN_BITRATE;
    maxBitrate = DEFAULT_MAX_BITRATE;

    // Fresh collections on every reset, so a reset never clears lists or maps that callers
    // received earlier.
    httpHeaders = new HashMap<>();
    customMetaDataTagNames = new ArrayList<>();

    playbackControlsAllowed = true;
    closedCaptionsAllowed = true;
    adCuePoints = new ArrayList<>();
    adAttributes = new JSONObject();

    // Requires the LibraryManager singleton; when it has no configuration yet, the null branch
    // below applies.
    final LibraryConfiguration configuration = LibraryManager.getInstance().getConfiguration();
    final Long foundConnectionTimeout;
    final Long foundRequestTimeout;
    final Long foundOverallTimeout;
    final boolean blockExternals;
    // Without configuration all three timeouts fall back to defaults and external output stays
    // allowed.
    if (configuration == null) {
      CoreManager.aLog();
      new StringBuilder().append(getString(new String(new char[4])).intern()).append(LibraryConfiguration.class.getSimpleName()).append(getString(new String(new char[4])).intern());

      blockExternals = false;
      foundConnectionTimeout = null;
      foundRequestTimeout = null;
      foundOverallTimeout = null;
    }
    else {
      // Read values from startup parameters
      foundConnectionTimeout = configuration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_PLAYER_NETWORK_CONNECTION_TIMEOUT_MS);
      foundRequestTimeout = configuration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_PLAYER_NETWORK_REQUEST_TIMEOUT_MS);
      foundOverallTimeout = configuration.getStartupParameterLong(LibraryConfiguration.StartupKey.VSTB_PLAYER_NETWORK_OVERALL_TIMEOUT_MS);

      // Determine whether external output is blocked
      blockExternals = configuration.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_BLOCK_EXTERNAL);
    }

    // Fill in the rest of the default values if their corresponding startup parameters weren't found
    initialBufferTimeout = (foundConnectionTimeout != null) ? foundConnectionTimeout : DEFAULT_CONNECTION_TIMEOUT_MS;
    // Example: with no request-timeout parameter this becomes 10000 ms.
    bufferingTimeout = (foundRequestTimeout != null) ? foundRequestTimeout : DEFAULT_BUFFERING_TIMEOUT_MS;
    // A missing overall-timeout parameter gives 0 rather than a nonzero default.
    networkOverallTimeout = (foundOverallTimeout != null) ? foundOverallTimeout : 0L;

    maxPlaybackRetries = DEFAULT_MAX_PLAYBACK_RETRIES;

    // Update the approved output policies
    if (blockExternals) {
      // Blocking replaces both external-output policies with DISALLOW alone.
      outputPolicies = EnumSet.of(PlaybackOutputPolicy.DISALLOW);
    } else {
      outputPolicies = EnumSet.of(PlaybackOutputPolicy.ALLOW_EXTERNAL_VIDEO, PlaybackOutputPolicy.ALLOW_EXTERNAL_AUDIO);
    }
  }

  /**
   * Reset the properties to their default values.
   */
  public void reset() {
    initDefaults();
  }

  /**
   * Apply the specified playback properties overrides to this
   * set of properties. Null properties are ignored.
   *
   * @param properties properties to override
   */
  public void applyPropertyOverride(MediaPlaybackProperties properties) {
    // A null argument leaves every field unchanged; maxPlaybackRetries, networkOverallTimeout and
    // audioTrackLanguage are never taken from an override.
    if (properties != null) {
      // Each getter is read once for the null check and again for the value, and the second result
      // is unboxed into the primitive field.
      if (properties.getInitialPlaybackTime() != null) {
        this.initialPlaybackTime = properties.getInitialPlaybackTime();
      }

      if (properties.getInitialRequiredBufferDuration() != null) {
        this.initialRequiredBufferDuration = properties.getInitialRequiredBufferDuration();
      }

      if (properties.getInitialBufferTimeout() != null) {
        this.initialBufferTimeout = properties.getInitialBufferTimeout();
      }

      if (properties.getRequiredBufferDuration() != null) {
        this.requiredBufferDuration = properties.getRequiredBufferDuration();
      }

      if (properties.getMinBufferDuration() != null) {
        this.minBufferDuration = properties.getMinBufferDuration();
      }

      if (properties.getMaxBufferDuration() != null) {
        this.maxBufferDuration = properties.getMaxBufferDuration();
      }

      if (properties.getBufferingTimeout() != null) {
        this.bufferingTimeout = properties.getBufferingTimeout();
      }

      if (properties.getStartupBitrate() != null) {
        this.startupBitrate = properties.getStartupBitrate();
      }

      if (properties.getMinBitrate() != null) {
        this.minBitrate = properties.getMinBitrate();
      }

      if (properties.getMaxBitrate() != null) {
        this.maxBitrate = properties.getMaxBitrate();
      }

      if (properties.getHttpHeaders() != null) {
        // The override's headers are copied, so later changes to its map do not reach this
        // instance.
        this.httpHeaders = new HashMap<>(properties.getHttpHeaders());
      }

      if (properties.getOutputPolicies() != null) {
        // Stored as returned, without a copy of its own.
        this.outputPolicies = properties.getOutputPolicies();
      }

      if (properties.getCustomMetaDataTagNames() != null) {
        // The list is stored as returned and is shared with the override's source.
        this.customMetaDataTagNames = properties.getCustomMetaDataTagNames();
      }

      // Apply Control Overrides
      if (properties.getPlaybackControlsAllowed() != null) {
        this.playbackControlsAllowed = properties.getPlaybackControlsAllowed();
      }

      if (properties.getClosedCaptionsAllowed() != null) {
        this.closedCaptionsAllowed = properties.getClosedCaptionsAllowed();
      }

      // Apply CuePoint Overrides
      List<CuePoint> propertiesAdCuePoints = properties.getAdCuePoints();

      CoreManager.aLog();
      new StringBuilder().append(getString(new String(new char[4])).intern()).append(propertiesAdCuePoints);
      // Cue points are adopted only while this instance has none. Example: with two existing cue
      // points, an override carrying three leaves the original two in place.
      if ((this.adCuePoints == null || this.adCuePoints.isEmpty())
          && propertiesAdCuePoints != null) {
        this.adCuePoints = propertiesAdCuePoints;
        CoreManager.aLog();
        getString(new String(new char[4])).intern();
      }

      // Apply Ad Attribute Override
      JSONObject propertiesAdAttributes = properties.getAdAttributes();

      CoreManager.aLog();
      new StringBuilder().append(getString(new String(new char[4])).intern()).append(propertiesAdAttributes);
      // Same rule as cue points: an attributes object is adopted only while the current one is
      // null or has no keys.
      if ((this.adAttributes == null || this.adAttributes.length() == 0)
          && propertiesAdAttributes != null) {
        this.adAttributes = propertiesAdAttributes;
        CoreManager.aLog();
        getString(new String(new char[4])).intern();
      }
    }
  }

  @Override
  public Boolean getPlaybackControlsAllowed() {
    // Autoboxed from the primitive, so never null.
    return this.playbackControlsAllowed;
  }

  public void setPlaybackControlsAllowed(boolean allowed) {
    this.playbackControlsAllowed = allowed;
  }

  @Override
  public Boolean getClosedCaptionsAllowed() {
    return this.closedCaptionsAllowed;
  }

  public void setClosedCaptionsAllowed(boolean allowed) {
    this.closedCaptionsAllowed = allowed;
  }

  @Override
  public List<CuePoint> getAdCuePoints() {
    return adCuePoints;
  }

  public void setAdCuePoints(List<CuePoint> adCuePoints) {
    this.adCuePoints = adCuePoints;
  }

  @Override
  public JSONObject getAdAttributes() {
    return adAttributes;
  }

  public void setAdAttributes(JSONObject adAttributes) {
    this.adAttributes = adAttributes;
  }

  /**
   * Returns time of media item where playback should begin
   *
   * @return long
   */
  @Override
  public Long getInitialPlaybackTime() {
    return this.initialPlaybackTime;
  }

  /**
   * Sets time (milliseconds) of media item where playback should begin
   *
   * @param initialPlaybackTime long
   */
  public void setInitialPlaybackTime(long initialPlaybackTime) {
    this.initialPlaybackTime = initialPlaybackTime;
  }

  @Override
  public Long getInitialRequiredBufferDuration() {
    return this.initialRequiredBufferDuration;
  }

  public void setInitialRequiredBufferDuration(long initialRequiredBufferDuration) {
    this.initialRequiredBufferDuration = initialRequiredBufferDuration;
  }

  @Override
  public Long getMinBufferDuration() {
    return this.minBufferDuration;
  }

  public void setMinBufferDuration(long minBufferDuration) {
    this.minBufferDuration = minBufferDuration;
  }

  @Override
  public Long getMaxBufferDuration() {
    return this.maxBufferDuration;
  }

  public void setMaxBufferDuration(long maxBufferDuration) {
    this.maxBufferDuration = maxBufferDuration;
  }

  @Override
  public Long getInitialBufferTimeout() {
    return this.initialBufferTimeout;
  }

  public void setInitialBufferTimeout(long initialBufferTimeout) {
    this.initialBufferTimeout = initialBufferTimeout;
  }

  @Override
  public Long getRequiredBufferDuration() {
    return this.requiredBufferDuration;
  }

  public void setRequiredBufferDuration(long requiredBufferDuration) {
    this.requiredBufferDuration = requiredBufferDuration;
  }

  @Override
  public Long getBufferingTimeout() {
    return this.bufferingTimeout;
  }

  public void setBufferTimeout(long bufferTimeout) {
    this.bufferingTimeout = bufferTimeout;
  }

  /**
   * Not part of the overridden interface; only the setter and initDefaults change this value.
   */
  public int getMaxPlaybackRetries() {
    return this.maxPlaybackRetries;
  }

  public void setMaxPlaybackRetries(int retries) {
    this.maxPlaybackRetries = retries;
  }

  @Override
  public Long getNetworkOverallTimeout() {
    return this.networkOverallTimeout;
  }

  public void setNetworkOverallTimeout(long networkOverallTimeout) {
    this.networkOverallTimeout = networkOverallTimeout;
  }

  @Override
  public Integer getStartupBitrate() {
    return this.startupBitrate;
  }

  public void setStartupBitrate(int startupBitrate) {
    this.startupBitrate = startupBitrate;
  }

  @Override
  public Integer getMinBitrate() {
    return this.minBitrate;
  }

  public void setMinBitrate(int minBitrate) {
    this.minBitrate = minBitrate;
  }

  @Override
  public Integer getMaxBitrate() {
    return this.maxBitrate;
  }

  public void setMaxBitrate(int maxBitrate) {
    // 0 means "no limit": setMaxBitrate(0) stores 2147483647, and other values are stored
    // unchanged, without a range check against minBitrate.
    if (maxBitrate == 0) {
      maxBitrate = Integer.MAX_VALUE;
    }
    this.maxBitrate = maxBitrate;
  }

  @Override
  public Map<String, String> getHttpHeaders() {
    // A live read-only view: it reflects later addHttpHeaders or removeHttpHeaders calls until the
    // map is replaced by setHttpHeaders or reset().
    return Collections.unmodifiableMap(httpHeaders);
  }

  public void addHttpHeaders(Map<String, String> httpHeaders) {
    // Merges into the existing map; keys already present are overwritten. HashMap.putAll throws
    // NullPointerException for a null argument.
    this.httpHeaders.putAll(httpHeaders);
  }

  public void removeHttpHeaders(List<String> httpHeaderKeys) {
    // Keys that are not present are skipped silently; a null list throws NullPointerException.
    for (String key : httpHeaderKeys) {
      this.httpHeaders.remove(key);
    }
  }

  public void setHttpHeaders(Map<String, String> httpHeaders) {
    if (this.httpHeaders != null) {
      // Clearing the old map also empties any view returned earlier by getHttpHeaders; the new
      // HashMap copy throws NullPointerException for a null argument, after that clearing.
      this.httpHeaders.clear();
    }

    this.httpHeaders = new HashMap<>(httpHeaders);
  }

  @Override
  public List<String> getCustomMetaDataTagNames() {
    return this.customMetaDataTagNames;
  }

  public void setCustomMetaDataTagNames(List<String> tagNamesList) {
    if (tagNamesList == null) {
      // Null becomes an immutable empty list, so adding through the getter's result then throws
      // UnsupportedOperationException.
      tagNamesList = Collections.emptyList();
    }

    this.customMetaDataTagNames = tagNamesList;
  }

  @Override
  public Set<PlaybackOutputPolicy> getOutputPolicies() {
    // A null set yields an empty immutable set rather than null.
    if (outputPolicies == null) {
      return Collections.emptySet();
    }

    // EnumSet.copyOf on a collection that is not an EnumSet throws IllegalArgumentException when
    // it is empty, so emptiness is checked first; the copy keeps callers from changing the stored
    // set.
    if (outputPolicies.isEmpty() == false) {
      return EnumSet.copyOf(outputPolicies);
    }

    return Collections.emptySet();
  }

  public void setOutputPolicies(Set<PlaybackOutputPolicy> outputPolicies) {
    if (outputPolicies != null) {
      // Same emptiness check as the getter, because EnumSet.copyOf needs at least one element from
      // a plain Set.
      if (outputPolicies.isEmpty() == false) {
        this.outputPolicies = EnumSet.copyOf(outputPolicies);
      } else {
        this.outputPolicies = Collections.emptySet();
      }
    } else {
      this.outputPolicies = Collections.emptySet();
    }
  }

  @Override
  public List<ContentSubtitleTrack> getSideLoadedSubtitleTracks() {
    // Always a new empty list; this class stores no side-loaded subtitle tracks.
    return new ArrayList<ContentSubtitleTrack>(0);
  }

  public void setAudioTrackLanguage(String language) {
    audioTrackLanguage = language;
  }

  @Override
  public String getAudioTrackLanguage() {
    return audioTrackLanguage;
  }

  /**
   * Decodes an embedded string. The first four decoded characters act as a mask for the rest.
   */
  private static String getString(String encoded) {
    // CharCipher.decode with stringKey is the first stage; the loop below is a second stage over
    // the result.
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char[] decoded = CharCipher.decode(stringKey, chars);
    // Positions from 4 onward are XORed with one of the first four decoded characters (index i %
    // 4) and with (i - 4) * stringKey; the cast keeps only the low 16 bits of that long.
    for (int i = 4; i < decoded.length; i++) {
      decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * stringKey);
    }
    // The first four characters serve only as the mask and are dropped; a decoded array shorter
    // than four characters makes this constructor throw.
    return new String(decoded, 4, decoded.length - 4);
  }

}
