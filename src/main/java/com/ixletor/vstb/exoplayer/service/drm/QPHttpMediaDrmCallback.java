package com.ixletor.vstb.exoplayer.service.drm;

import com.ixletor.google.android.exoplayer.drm.ExoMediaDrm;
import com.ixletor.google.android.exoplayer.drm.MediaDrmCallback;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.vstb.plugin.license.acquirer.AuthorizedLicenseAcquirer;

import java.util.UUID;

/**
 * Streaming license callback: each key request goes through the authorized license acquirer
 * (media authorization, license URL, headers and response processing); provisioning requests go
 * to the device's provisioning server with the factory's default headers.
 */
final class QPHttpMediaDrmCallback implements MediaDrmCallback {

    private final AuthorizedLicenseAcquirer licenseAcquirer;
    private final HttpDataSource.Factory dataSourceFactory;

    QPHttpMediaDrmCallback(AuthorizedLicenseAcquirer licenseAcquirer, HttpDataSource.Factory dataSourceFactory) {
        this.licenseAcquirer = licenseAcquirer;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        return MediaAuthorizationDrmCallback.provision(request, dataSourceFactory.getDefaultRequestProperties());
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        synchronized (licenseAcquirer) {
            return licenseAcquirer.setData(request.getData()).acquire().getResponseBytes();
        }
    }
}
