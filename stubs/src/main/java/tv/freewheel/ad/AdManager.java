/*
 * Stand-in for the FreeWheel ad SDK's AdManager (not served by any registry). FreeWheel is an ad
 * service, not rebuilt here: a context takes the request's settings and listeners, and a submitted
 * request completes successfully on the main thread with no slots, so content plays without ads.
 */
package tv.freewheel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * Nothing here reaches a network: the server URL, network ID and every context setting are
 * dropped, whereas the FreeWheel SDK sends them to its ad server with the ad request.
 */
public class AdManager implements IAdManager {

    private static final int VERSION = 1;

    private AdManager() {
    }

    public static IAdManager getInstance(Context context) {
        return new AdManager();
    }

    @Override
    public void setServer(String serverUrl) {
    }

    @Override
    public void setNetwork(int networkId) {
    }

    @Override
    public IAdContext newContext() {
        return new AdContext(this);
    }

    @Override
    public int getVersion() {
        // This is a fixed 1, not the version number that the FreeWheel SDK reports.
        return VERSION;
    }

    private static final class AdContext implements IAdContext {

        private final AdManager adManager;
        private final Constants constants = new Constants();
        private final Map<String, List<IEventListener>> listeners = new LinkedHashMap<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private boolean disposed;

        AdContext(AdManager adManager) {
            this.adManager = adManager;
        }

        @Override
        public IAdManager getAdManager() {
            return adManager;
        }

        @Override
        public IConstants getConstants() {
            return constants;
        }

        @Override
        public void setProfile(String profile, String defaultTemporalSlotProfile,
                               String defaultVideoPlayerSlotProfile, String defaultSiteSectionSlotProfile) {
        }

        @Override
        public void setActivity(Activity activity) {
        }

        @Override
        public void setSiteSection(String id, int randomNumber, int networkId, int idType, int fallbackId) {
        }

        @Override
        public void setVideoAsset(String id, double duration, String location, boolean autoPlay,
                                  int randomNumber, int networkId, int idType, int fallbackId) {
        }

        @Override
        public void setParameter(String name, Object value, int level) {
        }

        @Override
        public void addKeyValue(String key, String value) {
        }

        @Override
        public void addEventListener(String eventName, IEventListener listener) {
            List<IEventListener> list = listeners.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventName, list);
            }
            list.add(listener);
        }

        @Override
        public void removeEventListener(String eventName, IEventListener listener) {
            List<IEventListener> list = listeners.get(eventName);
            if (list != null) {
                list.remove(listener);
            }
        }

        /**
         * Completes on the main thread after the caller returns, with success and no slots.
         */
        @Override
        public void submitRequest(double timeoutSeconds) {
            // The timeout is ignored, so the request cannot time out or fail here, whereas
            // FreeWheel's request waits on the ad server within that time.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (disposed) {
                        return;
                    }
                    HashMap<String, Object> data = new HashMap<>();
                    data.put(constants.INFO_KEY_SUCCESS(), "true");
                    dispatch(new Event(constants.EVENT_REQUEST_COMPLETE(), data));
                }
            });
        }

        @Override
        public void registerVideoDisplayBase(FrameLayout displayBase) {
        }

        @Override
        public ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass) {
            // This is always empty here, whereas FreeWheel returns the slots its ad server
            // answered with for that time position class.
            return new ArrayList<>();
        }

        @Override
        public ISlot getSlotByCustomId(String customId) {
            // This is always null, since no request here yields any slots to look up.
            return null;
        }

        @Override
        public void setVideoState(int videoState) {
        }

        @Override
        public void dispose() {
            disposed = true;
            listeners.clear();
            mainHandler.removeCallbacksAndMessages(null);
        }

        private void dispatch(IEvent event) {
            List<IEventListener> list = listeners.get(event.getType());
            if (list != null) {
                for (IEventListener listener : new ArrayList<>(list)) {
                    listener.run(event);
                }
            }
        }
    }

    private static final class Event implements IEvent {

        private final String type;
        private final HashMap<String, Object> data;

        Event(String type, HashMap<String, Object> data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public HashMap<String, Object> getData() {
            return data;
        }
    }

    private static final class Constants implements IConstants {
        @Override public int TIME_POSITION_CLASS_PREROLL() { return 1; }
        @Override public int TIME_POSITION_CLASS_MIDROLL() { return 2; }
        @Override public int TIME_POSITION_CLASS_POSTROLL() { return 3; }
        @Override public int ID_TYPE_CUSTOM() { return 1; }
        @Override public int PARAMETER_LEVEL_GLOBAL() { return 1; }
        @Override public int PARAMETER_LEVEL_OVERRIDE() { return 2; }
        @Override public int VIDEO_STATE_PLAYING() { return 1; }
        @Override public int VIDEO_STATE_PAUSED() { return 2; }
        @Override public int VIDEO_STATE_COMPLETED() { return 3; }
        @Override public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
        @Override public String EVENT_SLOT_STARTED() { return "slotStarted"; }
        @Override public String EVENT_SLOT_ENDED() { return "slotEnded"; }
        @Override public String EVENT_ERROR() { return "error"; }
        @Override public String EVENT_AD_LOADED() { return "adLoaded"; }
        @Override public String EVENT_AD_STARTED() { return "adStarted"; }
        @Override public String EVENT_AD_IMPRESSION() { return "adImpression"; }
        @Override public String EVENT_AD_IMPRESSION_END() { return "adImpressionEnd"; }
        @Override public String EVENT_AD_FIRST_QUARTILE() { return "firstQuartile"; }
        @Override public String EVENT_AD_MIDPOINT() { return "midPoint"; }
        @Override public String EVENT_AD_THIRD_QUARTILE() { return "thirdQuartile"; }
        @Override public String EVENT_AD_COMPLETE() { return "complete"; }
        @Override public String EVENT_AD_PAUSE() { return "adPause"; }
        @Override public String EVENT_AD_RESUME() { return "adResume"; }
        @Override public String EVENT_AD_BUFFERING_START() { return "adBufferingStart"; }
        @Override public String EVENT_AD_BUFFERING_END() { return "adBufferingEnd"; }
        @Override public String EVENT_AD_CLICK() { return "defaultClick"; }
        @Override public String EVENT_TYPE_CLICK() { return "CLICK"; }
        @Override public String INFO_KEY_SUCCESS() { return "success"; }
        @Override public String INFO_KEY_CUSTOM_ID() { return "customId"; }
        @Override public String INFO_KEY_AD_ID() { return "adId"; }
    }
}
