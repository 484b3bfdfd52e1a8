package com.ixletor.vstb.exposed.proxy;

import android.util.Pair;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for creating a proxy client for chromecast content.
 * This class has methods to help facilitate common Proxy Clients for Chromecast content
 */
public class ChromecastProxyClient extends GenericProxyClient {

    /**
     * Returns a new mutable list on each call with five pairs: DASH clear and Widevine, Smooth
     * Streaming clear and PlayReady, and HLS clear.
     */
    public static List<Pair<MediaFormat, DRMDescription>> getChromecastSupportedContentList() {
        List<Pair<MediaFormat, DRMDescription>> supportedContent = new ArrayList<Pair<MediaFormat, DRMDescription>>();
        supportedContent.add(new Pair<MediaFormat, DRMDescription>(MediaFormat.MPEGDASH, DRMDescription
                .clearDrmDescription()));
        supportedContent.add(new Pair<MediaFormat, DRMDescription>(MediaFormat.MPEGDASH, DRMDescription
                .widevineDrmDescription()));
        supportedContent.add(new Pair<MediaFormat, DRMDescription>(MediaFormat.SMOOTHSTREAM, DRMDescription
                .clearDrmDescription()));
        supportedContent.add(new Pair<MediaFormat, DRMDescription>(MediaFormat.SMOOTHSTREAM, DRMDescription
                .playreadyDrmDescription()));
        supportedContent.add(new Pair<MediaFormat, DRMDescription>(MediaFormat.HLS, DRMDescription
                .clearDrmDescription()));
        return supportedContent;
    }

    /**
     * Convenience method for creating a Widevine specific Chromecast Proxy Client.
     * This Client will only be available for widevined Chromecast Content
     *
     * @param chromecastReceiverAppId
     * @return a valid proxy client
     */
    public static ChromecastProxyClient newWidevineChromecastProxyClient(String chromecastReceiverAppId) {
        // The list holds a single pair, so this client advertises only DASH with Widevine.
        List<Pair<MediaFormat, DRMDescription>> supportedContent = new ArrayList<Pair<MediaFormat, DRMDescription>>();
        supportedContent.add(new Pair<MediaFormat, DRMDescription>(MediaFormat.MPEGDASH, DRMDescription
                .widevineDrmDescription()));
        return new ChromecastProxyClient(chromecastReceiverAppId, supportedContent);

    }

    /**
     * Convenience method for creating a PlayReady specific Chromecast Proxy Client.
     * This Client will only be available for PlayReady Chromecast Content
     *
     * @param chromecastReceiverAppId
     * @return a valid proxy client
     */
    public static ChromecastProxyClient newPlayReadyChromecastProxyClient(String chromecastReceiverAppId) {
        List<Pair<MediaFormat, DRMDescription>> supportedContent = new ArrayList<Pair<MediaFormat, DRMDescription>>();
        // The list holds a single pair, so this client advertises only Smooth Streaming with
        // PlayReady.
        supportedContent.add(new Pair<MediaFormat, DRMDescription>(MediaFormat.SMOOTHSTREAM, DRMDescription
                .playreadyDrmDescription()));
        return new ChromecastProxyClient(chromecastReceiverAppId, supportedContent);
    }

    //
    //Constructors
    //

    /**
     * {@link com.ixletor.vstb.exposed.proxy.GenericProxyClient#GenericProxyClient(String, String, java.util.List)}
     *
     * @param chromecastReceiverAppId The id of the chromecast receiver app
     * @param supportedContent        A list of supported content for the client
     */
    public ChromecastProxyClient(String chromecastReceiverAppId, List<Pair<MediaFormat, DRMDescription>>
            supportedContent) {
        // Every client built here reports the type "castClient" and uses the receiver app id as
        // its client id.
        super(chromecastReceiverAppId, "castClient", supportedContent);

    }

    /**
     * {@link com.ixletor.vstb.exposed.proxy.GenericProxyClient#GenericProxyClient(String, String, java.util.List)}
     *
     * @param chromecastReceiverAppId The id of the Chromecast Receiver app that the Proxy Client is
     *                                associated with
     */
    public ChromecastProxyClient(String chromecastReceiverAppId) {
        // Uses the full five-entry list from getChromecastSupportedContentList.
        this(chromecastReceiverAppId, getChromecastSupportedContentList());
    }
}
