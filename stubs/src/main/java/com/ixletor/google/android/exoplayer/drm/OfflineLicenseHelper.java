// Stand-in for ExoPlayer's OfflineLicenseHelper, as repackaged under com.ixletor.google.android.exoplayer.drm.
// Fetches an offline Widevine license: the MediaDrm key request is posted to the license URL with
// the factory's default headers, and the key set id of the stored keys is returned.
package com.ixletor.google.android.exoplayer.drm;

import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class OfflineLicenseHelper<T extends ExoMediaCrypto> {

    private final ExoMediaDrm<T> mediaDrm;
    private final String licenseUrl;
    private final HttpDataSource.Factory httpDataSourceFactory;

    private OfflineLicenseHelper(ExoMediaDrm<T> mediaDrm, String licenseUrl,
                                 HttpDataSource.Factory httpDataSourceFactory) {
        this.mediaDrm = mediaDrm;
        this.licenseUrl = licenseUrl;
        this.httpDataSourceFactory = httpDataSourceFactory;
    }

    public static OfflineLicenseHelper<FrameworkMediaCrypto> newWidevineInstance(
            String defaultLicenseUrl, HttpDataSource.Factory httpDataSourceFactory) throws UnsupportedDrmException {
        return new OfflineLicenseHelper<>(FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID), defaultLicenseUrl,
                httpDataSourceFactory);
    }

    /**
     * A null drmInitData is reported as a DrmSessionException here, like missing Widevine data;
     * ExoPlayer's helper fails a null argument with an IllegalArgumentException.
     */
    public synchronized byte[] downloadLicense(DrmInitData drmInitData)
            throws IOException, InterruptedException, DrmSession.DrmSessionException {
        DrmInitData.SchemeData schemeData = drmInitData == null ? null : drmInitData.get(C.WIDEVINE_UUID);
        if (schemeData == null) {
            throw new DrmSession.DrmSessionException(new IllegalArgumentException("No Widevine scheme data"));
        }
        byte[] sessionId = null;
        try {
            sessionId = mediaDrm.openSession();
            ExoMediaDrm.KeyRequest request = mediaDrm.getKeyRequest(sessionId, schemeData.data, schemeData.mimeType,
                    ExoMediaDrm.KEY_TYPE_OFFLINE, null);
            String url = request.getDefaultUrl() != null && !request.getDefaultUrl().isEmpty()
                    ? request.getDefaultUrl() : licenseUrl;
            return mediaDrm.provideKeyResponse(sessionId, post(url, request.getData()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new DrmSession.DrmSessionException(e);
        } finally {
            if (sessionId != null) {
                mediaDrm.closeSession(sessionId);
            }
        }
    }

    /**
     * The request goes over a plain HttpURLConnection, with only the factory's default request
     * properties copied in; ExoPlayer posts the key request through an HttpDataSource that the
     * factory creates, so that source's own settings also apply.
     */
    private byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (httpDataSourceFactory != null && httpDataSourceFactory.getDefaultRequestProperties() != null) {
                for (Map.Entry<String, String> header
                        : httpDataSourceFactory.getDefaultRequestProperties().getSnapshot().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new HttpDataSource.InvalidResponseCodeException(code, connection.getHeaderFields(), null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
