/*
 * Lists the media formats the player knows and maps a URL to one of them by its file extension,
 * with UNKNOWN when nothing matches.
 */
package com.ixletor.vstb.exposed.model.media;

import com.ixletor.core.config.exposed.util.PathBuilder;

public enum MediaFormat {
    UNKNOWN,
    PIFF,
    HLS,
    SMOOTHSTREAM,
    MP4,
    MPEGDASH;

    /**
     * Returns the MediaFormat given a Url. The type is deduced by examining the file extension
     * 
     * @param url
     *            input url string
     * @return A MediaFormat.
     */
    public static MediaFormat getMediaFormatTypeFromUrl(String url) {
        String fileExtension = PathBuilder.getFileExtension(url);
        // Stays UNKNOWN when PathBuilder returns a null extension or no branch below matches.
        MediaFormat mediaFormatType = MediaFormat.UNKNOWN;

        if (fileExtension != null) {
            // Matching ignores case, so an extension of "M3U8" or "m3u" both give HLS.
            if (fileExtension.equalsIgnoreCase("m3u8") || fileExtension.equalsIgnoreCase("m3u")) {
                mediaFormatType = HLS;
            } else if (fileExtension.equalsIgnoreCase("mpd")) {
                mediaFormatType = MPEGDASH;
            } else if (fileExtension.equalsIgnoreCase("mp4")) {
                mediaFormatType = MP4;
            } else if (fileExtension.equalsIgnoreCase("piff")) {
                mediaFormatType = PIFF;
            } else if (fileExtension.equalsIgnoreCase("ismv") || (new PathBuilder(url).doesPathContainExtension("ism"))) {
                mediaFormatType = SMOOTHSTREAM;
            }
        }

        return mediaFormatType;
    }
}
