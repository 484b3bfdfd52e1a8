/*
 * Wraps the Nielsen AppSdk for playback measurement. Lifecycle, opt-out and ID3 calls are wrapped
 * in Runnables and posted to one background HandlerThread, so they run in the order they were
 * made. The SDK instance is created by init on that thread and shared with caller threads through
 * a volatile field. Playhead, cast and getter calls read that field directly and fall back to no
 * action, false or an empty string when it is absent. The SDK's event callback marks the end of
 * start-up and stores the opt-out URL in the shared settings.
 */
package com.Prilano.OnDemand.common.nielsen;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.Prilano.OnDemand.common.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.nielsen.abstraction.NielsenGateway;
import com.Prilano.OnDemand.domain.usecase.playback.data.ReportingMetaData;
import com.Prilano.infras.logging.Loggers;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class NielsenGatewayImpl implements NielsenGateway, IAppNotifier {

    private static final String TAG = NielsenGatewayImpl.class.getSimpleName();

    private static final String APP_ID_FOR_NIELSEN_TV = "<NIELSEN_TV_APP_ID>"; //production TV
    private static final String APP_ID_FOR_NIELSEN_MOBILE = "<NIELSEN_MOBILE_APP_ID>"; //production MOBILE
    public static final String SF_CODE = "dcr";

    private Context context = null;
    /**
     * Written on the worker thread by init and read from caller threads without locking; volatile
     * makes a newly created instance visible to them.
     */
    private volatile AppSdk mAppSDK = null;
    /**
     * Set by onAppSdkEvent when the SDK reports start-up end; the posted tasks only read it to log
     * a debug note.
     */
    private boolean isFinishedStartingUp;
    /**
     * While this is null or empty, each start-up-complete event fetches the URL again.
     */
    private String optOutUrl;

    private HandlerThread mWorkerThread;
    private Handler mWorkerThreadHandler;

    public NielsenGatewayImpl(Context context) {
        Loggers.logger.debug(TAG, "creating NielsenGatewayImpl");
        this.context = context;

        try {
            // A single looper thread runs every posted task one at a time, in the order posted.
            mWorkerThread = new HandlerThread("nielsen_worker_thread");
            mWorkerThread.start();
            mWorkerThreadHandler = new Handler(mWorkerThread.getLooper());
        } catch (Exception e) {
            Loggers.logger.error(TAG, "Error initilizing the Nielsen SDK wrapper. " + e.getMessage());
        }
    }

    @Override
    public void init() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug(TAG, "init()");

                if (context == null) {
                    Loggers.logger.error(TAG, "context is null... Unable to init the Nielsen SDK!");
                    return;
                }

                // isNielsenEnabled returns false in this class, so this return is taken and no SDK
                // is created.
                if (!isNielsenEnabled()) {
                    return;
                }

                // Repeated init calls keep the existing SDK rather than building a second one.
                if (mAppSDK != null) {
                    return;
                }

                try {
                    // A model of "tv" in any letter case, such as "TV", picks the TV app id; any
                    // other model picks the mobile id.
                    String appId = CommonDependenciesProviderSupplier.PROVIDER.getMetaDataAppProvider().getModel()
                            .equalsIgnoreCase("tv") ? APP_ID_FOR_NIELSEN_TV : APP_ID_FOR_NIELSEN_MOBILE;

                    JSONObject params = new JSONObject()
                            .put("appId", appId)
                            .put("appName", context.getString(R.string.app_name_for_nielsen))
                            .put("sfcode", SF_CODE)
                            .put("nol_devDebug", false);
                    // This object is passed as the SDK's IAppNotifier, so SDK events arrive in
                    // onAppSdkEvent.
                    mAppSDK = new AppSdk(context, params, NielsenGatewayImpl.this);
                } catch (JSONException e) {
                    // the SDK stays uninitialized
                }

                if (mAppSDK == null || mAppSDK == null || !mAppSDK.isValid()) {
                    // initialization failed
                }
            }
        };
        // Setup runs later on the worker thread, so mAppSDK is normally still unset when init
        // returns.
        mWorkerThreadHandler.post(r);
    }

    @Override
    public void start(final String reportingParamName, final JSONObject metadata, final ReportingMetaData.ContentType contentType) {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!isFinishedStartingUp) {
                    Loggers.logger.debug(TAG, "Nielsen SDK has not finished starting up. will not call start()");
                    // see NielsenGatewayImpl.onAppSdkEvent()
                }

                Loggers.logger.debug(TAG, "start()");

                try {
                    // An exception escaping a posted Runnable would propagate out of the looper,
                    // so SDK failures are logged here instead.
                    startMeteringVideo(reportingParamName, metadata, contentType);
                } catch (Exception e) {
                    Loggers.logger.error(TAG, "Error starting metering for Nielsen: " + e.getMessage());
                }
            }
        };
        mWorkerThreadHandler.post(r);
    }

    @Override
    public void stop() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!isFinishedStartingUp) {
                    Loggers.logger.debug(TAG, "Nielsen SDK has not finished starting up. will not call stop()");
                }
                Loggers.logger.debug(TAG, "stop()");
                try {
                    // stop and end skip the SDK call when no instance was created.
                    if(mAppSDK != null)
                        mAppSDK.stop();
                } catch (Exception e) {
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };
        mWorkerThreadHandler.post(r);
    }

    @Override
    public void end() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!isFinishedStartingUp) {
                    Loggers.logger.debug(TAG, "Nielsen SDK has not finished starting up. will not call end()");
                }
                Loggers.logger.debug(TAG, "end()");
                try {

                    if(mAppSDK != null)
                        mAppSDK.end();
                } catch (Exception e) {
                    Loggers.logger.error(TAG, e.toString());
                }
            }
        };
        mWorkerThreadHandler.post(r);
    }

    @Override
    public void playheadPositionUpdate(final int currentTime) {
        // Runs on the caller's thread, not posted. Because init only queues setup, the check below
        // sees only an SDK created by earlier work, and until then the update is dropped.
        if (mAppSDK == null) {
            init();
        }
        if (mAppSDK != null) {
            Loggers.logger.verbose(TAG, "setPlayheadPosition(" + currentTime + ")");
            mAppSDK.setPlayheadPosition(currentTime);
        }
    }

    @Override
    public void userOptOut(final String optOut) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Loggers.logger.debug(TAG, "userOptOut() + " + optOut);
                try {
                    // With no SDK this call throws, and the catch below logs it so the exception
                    // stays inside the task.
                    mAppSDK.userOptOut(optOut);
                } catch (Exception e) {
                    Loggers.logger.error(TAG, "optInOut() " + e.toString());
                }
            }
        };
        mWorkerThreadHandler.post(r);
    }

    @Override
    public boolean getOptOutStatus() {
        Loggers.logger.debug(TAG, "getOptOutStatus()");
        // Reports false when no SDK exists, the same as "not opted out".
        return mAppSDK != null && mAppSDK.getOptOutStatus();
    }

    @Override
    public void sendID3Tag(final String id3Tag) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!isFinishedStartingUp) {
                    Loggers.logger.debug(TAG, "Nielsen SDK has not finished starting up. will not call sendID3Tag()");
                }
                Loggers.logger.debug(TAG, "sendID3() + " + id3Tag);

                try {
                    // As with userOptOut, a missing SDK makes this throw, and the exception is
                    // logged by the catch.
                    mAppSDK.sendID3(id3Tag);
                } catch (Exception e) {
                    Loggers.logger.error(TAG, "Error sending ID3 tag data to Nielsen.. " + e.toString());
                }
            }
        };
        mWorkerThreadHandler.post(r);
    }

    /**
     * Runs on the worker thread from start(). The content path is wrapped in a one-field JSON
     * string, e.g. "abc" gives { "reportingParamName" : "abc" }. That string goes to play only for
     * non-ad content, while metadata is loaded for every content type, ads included.
     */
    private void startMeteringVideo(String contentPath, JSONObject id3Tags, ReportingMetaData.ContentType contentType) {

        Loggers.logger.debug(TAG, "startMeteringVideo()");

        if (mAppSDK == null) {
            Loggers.logger.error(TAG, "appStartMeteringVideo() mNielsenSDK==null");
            return;
        }

        if (contentPath == null) {
            Loggers.logger.error(TAG, "appStartMeteringVideo() reportingParamName==null");
            return;
        }

        try {
            String tag = "{ \"reportingParamName\" : \"" + contentPath + "\" }";

            Loggers.logger.debug(TAG, "tag = " + tag);

            if (contentType != ReportingMetaData.ContentType.AD) {
                Loggers.logger.debug(TAG, "play(" + tag + ")");
                mAppSDK.play(tag);
            }
            loadMetadata(id3Tags);

        } catch (Exception e) {
            Loggers.logger.error(TAG, e.toString());
        }
    }

    @Override
    public boolean isNielsenEnabled() {
        // Returning false makes init stop before building the SDK, so every call that needs
        // mAppSDK does nothing.
        return false;
    }

    private void loadMetadata(JSONObject id3Tags) {

        if (mAppSDK == null) {
            init();
        }
        if (mAppSDK != null) {
            Loggers.logger.debug(TAG, "loadMetadata(" + id3Tags.toString() + ")");
            mAppSDK.loadMetadata(id3Tags);
        }
    }

    @Override
    public void onAppSdkEvent(long timestamp, int eventInfo, String eventDetail) {

        String log_msg = "Timestamp(" + String.valueOf(timestamp) + ") " + "Code(" + String.valueOf(eventInfo) + ") Description(" + eventDetail + ")";

        // 2001 marks the end of the SDK start-up
        if (eventInfo == 2001) {

            // Start-up is marked finished and the URL is fetched only while no non-empty URL is
            // cached. If the SDK gives an empty URL, the next 2001 event tries again; once a URL
            // is stored, later 2001 events change nothing.
            if (optOutUrl == null || optOutUrl.isEmpty()) {
                isFinishedStartingUp = true;
                optOutUrl = mAppSDK.userOptOutURLString();

                if (!TextUtils.isEmpty(optOutUrl)) {
                    // Only a non-empty URL is written to the shared Nielsen settings.
                    CommonDependenciesProviderSupplier.PROVIDER.getNielsenSettings().setNielsenUserOptOutUrl(optOutUrl);
                }
            }
        }
    }

    @Override
    public void updateOTTForCast(JSONObject tags) {
        // Same pattern as playheadPositionUpdate: the update reaches the SDK only if an instance
        // already exists.
        if (mAppSDK == null) {
            init();
        }
        if (mAppSDK != null) {
            Loggers.logger.debug(TAG, "updateOTTForCast(" + tags.toString() + ")");
            mAppSDK.updateOTT(tags);
        }
    }

    @Override
    public String getDeviceIDKey() {
        return "kGCKMetadataNlsKeyDeviceID";
    }

    @Override
    public String getDemographicID() {
        if (mAppSDK == null) {
            init();
        }
        // An empty string, not null, is returned when no SDK exists.
        String demograhicID = "";
        if (mAppSDK != null) {
            Loggers.logger.debug(TAG, "getDemographicID()");
            demograhicID = mAppSDK.getDemographicId();
        }
        return demograhicID;
    }

    @Override
    public String getOptOutStatusKey() {
        return "kGCKMetadataNlsKeyOptout";
    }

    @Override
    public String getOptOutStatusValue() {
        if (mAppSDK == null) {
            init();
        }
        String nielsenOptOutStatus = "";
        if (mAppSDK != null) {
            Loggers.logger.debug(TAG, "getOptOutStatusValue()");
            // true maps to "1" and false to "0"; with no SDK the result stays empty.
            nielsenOptOutStatus = mAppSDK.getOptOutStatus() ? "1" : "0";
        }
        return nielsenOptOutStatus;
    }
}
