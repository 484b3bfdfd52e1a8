/*
 * Describes one download by a content URL, an optional license URL and a quality level, and turns
 * them into a media download item. Without a license URL the item is a plain MPEG-DASH URL item;
 * with one, it is an authenticated item whose credentials carry that license URL and a Widevine
 * DRM description.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadAuthenticationUrlItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadUrlItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URL;

public class UrlDownloadDescription implements IDownloadDescription {

    /**
     * Marks int values meant to be one of the DOWNLOAD_QUALITY_LEVEL constants below; with CLASS
     * retention nothing checks this at runtime, so any int is accepted and stored.
     */
    @Retention (RetentionPolicy.CLASS)
    public @interface DownloadQualityLevel {}
    public static final int DOWNLOAD_QUALITY_LEVEL_STANDARD = 0;
    public static final int DOWNLOAD_QUALITY_LEVEL_HIGH = 1;

    private URL contentUrl;
    private URL licenseUrl;
    private int qualityLevel;

    public UrlDownloadDescription(URL contentUrl, @DownloadQualityLevel int qualityLevel) {
        // A null license URL makes getMediaDownloadItem build an item without credentials.
        this(contentUrl, null, qualityLevel);
    }

    public UrlDownloadDescription(URL contentUrl, URL licenseUrl, @DownloadQualityLevel int qualityLevel) {
        this.contentUrl = contentUrl;
        this.licenseUrl = licenseUrl;
        this.qualityLevel = qualityLevel;
    }

    public URL getContentUrl() { return contentUrl; }

    public URL getLicenseUrl() {
        return licenseUrl;
    }

    public @DownloadQualityLevel int getQualityLevel() {
        return qualityLevel;
    }

    protected MediaDownloadItem getMediaDownloadItem() {
        MediaDownloadUrlItem mediaDownloadUrlItem;
        // The content URL must be non-null in both branches, since toString is called on it.
        if (licenseUrl == null) {
            mediaDownloadUrlItem = new MediaDownloadUrlItem(this.getContentUrl().toString(), MediaFormat.MPEGDASH);
        } else {
            MediaCredentials mediaCredentials = new MediaCredentials();
            mediaCredentials.setLicenseUrl(licenseUrl.toString());
            mediaCredentials.setMediaContainerDescriptor(new MediaContainerDescriptor(MediaFormat.MPEGDASH, DRMDescription.widevineDrmDescription()));
            mediaDownloadUrlItem = new MediaDownloadAuthenticationUrlItem(this.getContentUrl().toString(), mediaCredentials);
        }
        return mediaDownloadUrlItem;
    }
}
