/*
 * Obtains an offline Widevine license for one content id and reports at most one outcome to its
 * listener. execute() first asks ExoDRMAgent whether valid keys are stored, and on a hit it
 * reports onCompleteFromCache. Otherwise it loads the Dash manifest, reads the DRM init data of
 * period 0, downloads the license from the license URL and reports the returned key set id.
 * cancel() may be called from another thread while execute() runs, and the shared mFinished flag
 * lets only the first outcome through.
 */
package com.ixletor.vstb.exoplayer.service.download;

import android.content.Context;
import android.net.Uri;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.google.android.exoplayer.C;
import com.ixletor.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.ixletor.google.android.exoplayer.drm.OfflineLicenseHelper;
import com.ixletor.google.android.exoplayer.source.dash.DashUtil;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifest;
import com.ixletor.google.android.exoplayer.source.dash.manifest.DashManifestParser;
import com.ixletor.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.ixletor.google.android.exoplayer.upstream.DefaultHttpDataSourceFactory;
import com.ixletor.google.android.exoplayer.upstream.HttpDataSource;
import com.ixletor.google.android.exoplayer.upstream.ParsingLoadable;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorCode;
import com.ixletor.vstb.exoplayer.exposed.error.ExoPlayerVstbErrorInfo;
import com.ixletor.vstb.exoplayer.service.agent.ExoDRMAgent;
import com.ixletor.vstb.exoplayer.service.drm.DrmDataFetcherListener;
import com.ixletor.vstb.exoplayer.service.exoplayer.utilities.ExoPlayerConverter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads an offline Widevine license for the DRM init data of the first period of a Dash manifest, unless valid
 * keys are already stored.
 */
public final class WidevineDrmInitDataFetcher {

    private String mContentId;
    private String mManifestUrl;
    private final String mLicenseUrl;
    private final DrmDataFetcherListener mListener;
    // Set by the first outcome, the fetch's or the cancel's; only that one reaches the listener.
    private final AtomicBoolean mFinished = new AtomicBoolean();

    private Context mContext;

    /**
     * @param context     The Android {@link Context}. Needed for {@link HttpDataSource.Factory}.
     * @param contentId   The id of the media item.
     * @param manifestUrl The url of a Dash manifest.
     */
    public WidevineDrmInitDataFetcher(Context context, String contentId, String manifestUrl, String licenseUrl, DrmDataFetcherListener listener) {
        mContext = context;
        mContentId = contentId;
        mManifestUrl = manifestUrl;
        mLicenseUrl = licenseUrl;
        mListener = listener;
    }

    /**
     * Executes the DRM init data fetching operation.
     */
    public final void execute() {
        // All of execute() runs on the calling thread, including the manifest load and license
        // download, so the call blocks until they end.
        if (ExoDRMAgent.newInstance(C.WIDEVINE_UUID).hasValidKeys(mContentId)) {
            CoreManager.aLog().d("DRM key exists, no fetch required, id=%s", mContentId);
            // False here means cancel() already reported, so the cache hit is dropped.
            if (mFinished.compareAndSet(false, true)) {
                mListener.onCompleteFromCache();
            }
        } else {
            CoreManager.aLog().v("Drm key request, id=%s", mContentId);
            long startTime = System.currentTimeMillis();

            // Serves both the manifest and the init data requests. The license helper gets its own
            // factory with the same user agent and no transfer listener.
            final DefaultHttpDataSource dataSource = new DefaultHttpDataSource(ExoPlayerConverter.getUserAgent(mContext), null);
            byte[] data = null;
            try {
                OfflineLicenseHelper<FrameworkMediaCrypto> offlineLicenseHelper;
                offlineLicenseHelper = OfflineLicenseHelper.newWidevineInstance(mLicenseUrl, createHttpDataSourceFactory(mContext));
                ParsingLoadable<DashManifest> mediaDashManifest
                        = new ParsingLoadable<DashManifest>(dataSource, Uri.parse(mManifestUrl), C.DATA_TYPE_MANIFEST,
                        new DashManifestParser());
                mediaDashManifest.load();
                // Only period 0's DRM init data is sent for the license. The returned bytes are
                // the key set id that onCompleteFetching later hands to the listener.
                final byte[] offlineLicenseKeySetId = offlineLicenseHelper.downloadLicense(DashUtil.loadDrmInitData(dataSource, mediaDashManifest.getResult().getPeriod(0)));
                data = offlineLicenseKeySetId;
            } catch (Exception e) {
                // Any failure, whether manifest load, parsing or license download, is reported as
                // LICENSE_ERROR with the exception attached. data stays null, so the success
                // branch below is skipped.
                ExoPlayerVstbErrorInfo errorInfo = new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.LICENSE_ERROR)
                        .setUserErrorDescription("Can not fetch License")
                        .setErrorDescription("Can not fetch License : " + e.getMessage())
                        .setException(e).build();
                if (mFinished.compareAndSet(false, true)) {
                    mListener.onError(errorInfo);
                }
            }
            // A cancel() during the download does not stop the network work. When cancel has
            // already set mFinished, the fetched id is dropped here instead of reported.
            if (data != null && mFinished.compareAndSet(false, true)) {
                // Elapsed wall time: a start of 1000 ms and a current time of 1350 ms give 350 ms.
                long fetchTime = System.currentTimeMillis() - startTime;
                CoreManager.aLog().v("License fetched in " + fetchTime + " ms, id=%s", mContentId);
                mListener.onCompleteFetching(data);
            }
        }
    }

    @Deprecated
    public final void cancel() {
        ExoPlayerVstbErrorInfo.Builder builder = new ExoPlayerVstbErrorInfo.Builder(ExoPlayerVstbErrorCode.CANCEL_DRM_INIT_DATA);
        builder.setErrorDescription("The fetcher has been canceled!");
        ExoPlayerVstbErrorInfo cancelError = builder.build();
        // Reports CANCEL_DRM_INIT_DATA only if nothing was reported yet. Calling it again, or
        // after execute() has reported, does nothing.
        if (mFinished.compareAndSet(false, true)) {
            mListener.onError(cancelError);
        }
    }

    private HttpDataSource.Factory createHttpDataSourceFactory(Context context) {
        return new DefaultHttpDataSourceFactory(ExoPlayerConverter.getUserAgent(context), null);
    }
}
