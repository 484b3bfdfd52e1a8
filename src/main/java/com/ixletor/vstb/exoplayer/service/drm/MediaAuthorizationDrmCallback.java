package com.ixletor.vstb.exoplayer.service.drm;

import com.ixletor.google.android.exoplayer.drm.ExoMediaDrm;
import com.ixletor.google.android.exoplayer.drm.MediaDrmCallback;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.license.acquirer.AuthorizedLicenseAcquirer;
import com.ixletor.vstb.plugin.license.acquirer.NetworkLicenseAcquirer;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * License callback that gets each license through media authorization: a new authorized license
 * acquirer per key request, so every request carries a fresh authorization.
 */
final class MediaAuthorizationDrmCallback implements MediaDrmCallback {

    private final PlaybackItem playbackItem;
    private final DRMAgentService.MediaAuthorizationRequester mediaAuthorizationRequester;

    MediaAuthorizationDrmCallback(PlaybackItem playbackItem,
                                  DRMAgentService.MediaAuthorizationRequester mediaAuthorizationRequester) {
        this.playbackItem = playbackItem;
        this.mediaAuthorizationRequester = mediaAuthorizationRequester;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        return provision(request, null);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        return new AuthorizedLicenseAcquirer(playbackItem, mediaAuthorizationRequester)
                .setData(request.getData())
                .acquire()
                .getResponseBytes();
    }

    /**
     * Posts a provisioning request to the URL the device gives, with the signed request as its
     * query parameter, as MediaDrm provisioning servers expect.
     */
    static byte[] provision(ExoMediaDrm.ProvisionRequest request, HttpDataSource.RequestProperties headers)
            throws Exception {
        String url = request.getDefaultUrl() + (request.getDefaultUrl().contains("?") ? "&" : "?")
                + "signedRequest=" + new String(request.getData(), "UTF-8");
        Map<String, String> headerFields = new HashMap<>();
        if (headers != null) {
            headerFields.putAll(headers.getSnapshot());
        }
        return new NetworkLicenseAcquirer().setUrl(url).setData(new byte[0]).setHeaderFields(headerFields)
                .acquire().getResponseBytes();
    }
}
