/*
 * Builds a readable label for a media format. It first infers whether the track is video, audio or
 * something else, then picks the parts to show: resolution and bitrate for video; language,
 * channel layout and bitrate for audio; only language otherwise. Empty parts are dropped, and the
 * rest are chained with the exo_item_list string resource. If nothing is left, the unknown-track
 * string is returned. All text comes from the Resources passed to the constructor.
 */
package com.ixletor.vstb.exoplayer.service.download.v2;

import android.content.res.Resources;
import android.text.TextUtils;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.Format;
import com.ixletor.google.android.exoplayer.util.Assertions;
import com.ixletor.google.android.exoplayer.util.MimeTypes;
import com.ixletor.google.android.exoplayer.util.Util;
import com.ixletor.vstb.exoplayer.R;

import java.util.Locale;

/**
 * Provides a display name for a {@link Format}.
 */
public class TrackNameProvider {
  /**
   * Source of every localized string and format pattern used here, so labels follow the app's
   * current configuration.
   */
  private final Resources resources;

  /**
   * @param resources Used to load strings that are used for formatting.
   */
  public TrackNameProvider(Resources resources) {
    this.resources = Assertions.checkNotNull(resources);
  }

  public String getTrackName(Format format) {
    int trackType = resolveTrackType(format);
    String trackName;
    if (trackType == C.TRACK_TYPE_VIDEO) {
      // A video track with no known size or bitrate joins to an empty string and falls through to
      // the unknown-track label.
      trackName = joinTrackNames(getResolutionText(format), getBitrateText(format));
    } else if (trackType == C.TRACK_TYPE_AUDIO) {
      trackName = joinTrackNames(getLanguageText(format), getChannelText(format),
      				getBitrateText(format));
    } else {
      trackName = getLanguageText(format);
    }
    // An empty result means every part was missing, for example a text track with no language or
    // with "und".
    return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
  }



	private String getResolutionText(Format format) {
    int width = format.width;
    int height = format.height;
    // Both dimensions must be known: a 1920 by NO_VALUE format gives no resolution text rather
    // than a half-filled one.
    return width == Format.NO_VALUE || height == Format.NO_VALUE ? ""
        : resources.getString(R.string.exo_track_resolution, width, height);
  }

  private String getBitrateText(Format format) {
    int bitrate = format.bitrate;
    // The bitrate is divided by one million as a float before formatting, so 2500000 is passed to
    // the pattern as 2.5.
    return bitrate == Format.NO_VALUE ? "" : resources.getString(R.string.exo_track_bitrate,
        bitrate / 1000000f);
  }

  private String getChannelText(Format format) {
    int channelCount = format.channelCount;
    String channelsText;

    // Unknown or non-positive counts give no channel text, and joinTrackNames then drops it.
    if (channelCount == Format.NO_VALUE || channelCount < 1) {
      channelsText = "";
    } else {
      switch (channelCount) {
        case 1:
          channelsText = resources.getString(R.string.exo_track_mono);
          break;
        case 2:
          channelsText = resources.getString(R.string.exo_track_stereo);
          break;
        // Six and seven channels both get the 5.1 label.
        case 6:
        case 7:
          channelsText = resources.getString(R.string.exo_track_surround_5_point_1);
          break;
        case 8:
          channelsText = resources.getString(R.string.exo_track_surround_7_point_1);
          break;
        // Reached for 3, 4 and 5 channels and for counts above 8, which get the generic surround
        // label.
        default:
          channelsText = resources.getString(R.string.exo_track_surround);
          break;
      }
    }

    return channelsText;
  }


  private String getLanguageText(Format format) {
    String language = format.language;
    // Both a missing tag and the undetermined code "und" count as no language.
    return TextUtils.isEmpty(language) || "und".equals(language) ? ""
        : getLanguageDisplayName(language);
  }

  private String getLanguageDisplayName(String language) {
    // From API 21, forLanguageTag parses full BCP 47 tags such as "pt-BR"; older releases pass the
    // whole string to the Locale constructor as the language.
    Locale languageLocale = Util.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
    // The name is given in the device's default locale, for example "German" for "de" on an
    // English device.
    return languageLocale.getDisplayLanguage();
  }

  private String joinTrackNames(String... trackNames) {
    String joinedNames = "";
    for (String trackName : trackNames) {
      if (trackName.length() > 0) {
        // The first non-empty part is kept as is, and each later one is folded in with
        // exo_item_list. For "English", "Stereo" and "" the result is exo_item_list("English",
        // "Stereo"), and the empty bitrate is skipped.
        joinedNames = TextUtils.isEmpty(joinedNames) ? trackName : resources.getString(
            R.string.exo_item_list, joinedNames, trackName);
      }
    }
    return joinedNames;
  }

  private static int resolveTrackType(Format format) {
    // The sample MIME type decides first; the fallbacks below run only when it yields
    // TRACK_TYPE_UNKNOWN.
    int trackType = MimeTypes.getTrackType(format.sampleMimeType);
    if (trackType == C.TRACK_TYPE_UNKNOWN) {
      // Codec strings are checked before raw fields, so a codecs value naming a video codec wins
      // even when a channel count is set.
      if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
        trackType = C.TRACK_TYPE_VIDEO;
      } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
        trackType = C.TRACK_TYPE_AUDIO;
      } else if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
        trackType = C.TRACK_TYPE_VIDEO;
      } else if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
        trackType = C.TRACK_TYPE_AUDIO;
      }
    }
    return trackType;
  }

}
