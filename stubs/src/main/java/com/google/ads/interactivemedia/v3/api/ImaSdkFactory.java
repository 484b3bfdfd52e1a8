// Stand-in for the Google IMA SDK's ImaSdkFactory (com.google.ads.interactivemedia.v3.api), an ad
// service that can't be had here. It serves no ads: each ads request is answered (on the main
// looper) with an ads manager that has no ad; initializing that manager hands the screen back to
// the content (CONTENT_RESUME_REQUESTED) and ends the break (ALL_ADS_COMPLETED). No ad is loaded,
// played or tracked.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImaSdkFactory {

    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    private ImaSdkFactory() {
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
        return new NoAdsLoader();
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer() {
            @Override
            public void setPlayer(VideoAdPlayer player) {
            }

            @Override
            public void setAdContainer(ViewGroup container) {
            }
        };
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest() {
            // The ad tag URL is ignored here, unlike the IMA SDK, which loads the ad response from
            // it.
            @Override
            public void setAdTagUrl(String adTagUrl) {
            }

            @Override
            public void setAdDisplayContainer(AdDisplayContainer container) {
            }

            @Override
            public void setContentProgressProvider(ContentProgressProvider provider) {
            }
        };
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new AdsRenderingSettings() {
            @Override
            public void setEnablePreloading(boolean enablePreloading) {
            }
        };
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final class NoAdsLoader implements AdsLoader {
        private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();

        @Override
        public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        }

        @Override
        public void addAdsLoadedListener(AdsLoadedListener listener) {
            loadedListeners.add(listener);
        }

        /**
         * Answers with a manager holding no ad, handed to each loaded listener on a later
         * main-looper turn; the IMA SDK fetches the ad tag and may report an ad error instead,
         * while error listeners are dropped here.
         */
        @Override
        public void requestAds(AdsRequest request) {
            final AdsManager manager = new NoAdsManager();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    for (AdsLoadedListener listener : loadedListeners) {
                        listener.onAdsManagerLoaded(new AdsManagerLoadedEvent() {
                            @Override
                            public AdsManager getAdsManager() {
                                return manager;
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void contentComplete() {
        }
    }

    private static final class NoAdsManager implements AdsManager {
        private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
        private boolean destroyed;

        /**
         * Posts CONTENT_RESUME_REQUESTED then ALL_ADS_COMPLETED without start() being needed,
         * whereas in the IMA SDK start() plays the loaded ads.
         */
        @Override
        public void init() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    fire(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
                    fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
                }
            });
        }

        @Override
        public void init(AdsRenderingSettings settings) {
            init();
        }

        private void fire(final AdEvent.AdEventType type) {
            if (destroyed) {
                return;
            }
            AdEvent event = new AdEvent() {
                @Override
                public AdEventType getType() {
                    return type;
                }

                @Override
                public Map<String, String> getAdData() {
                    return null;
                }
            };
            for (AdEvent.AdEventListener listener : eventListeners) {
                listener.onAdEvent(event);
            }
        }

        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void skip() {
        }

        @Override
        public void discardAdBreak() {
        }

        @Override
        public void destroy() {
            destroyed = true;
            eventListeners.clear();
        }

        /**
         * Always null here, as no ad ever plays.
         */
        @Override
        public Ad getCurrentAd() {
            return null;
        }

        @Override
        public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        }

        @Override
        public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        }

        @Override
        public void addAdEventListener(AdEvent.AdEventListener listener) {
            eventListeners.add(listener);
        }

        @Override
        public void removeAdEventListener(AdEvent.AdEventListener listener) {
            eventListeners.remove(listener);
        }
    }
}
