/*
 * Stand-in for the FreeWheel ad SDK's IAdContext (not served by any registry): one ad request
 * and its slots.
 */
package tv.freewheel.ad.interfaces;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The stub AdManager's nested context implements this and ignores most of these settings.
 */
public interface IAdContext {
    IAdManager getAdManager();

    IConstants getConstants();

    void setProfile(String profile, String defaultTemporalSlotProfile,
                    String defaultVideoPlayerSlotProfile, String defaultSiteSectionSlotProfile);

    void setActivity(Activity activity);

    void setSiteSection(String id, int randomNumber, int networkId, int idType, int fallbackId);

    void setVideoAsset(String id, double duration, String location, boolean autoPlay,
                       int randomNumber, int networkId, int idType, int fallbackId);

    void setParameter(String name, Object value, int level);

    void addKeyValue(String key, String value);

    void addEventListener(String eventName, IEventListener listener);

    void removeEventListener(String eventName, IEventListener listener);

    void submitRequest(double timeoutSeconds);

    void registerVideoDisplayBase(FrameLayout displayBase);

    ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass);

    ISlot getSlotByCustomId(String customId);

    void setVideoState(int videoState);

    void dispose();
}
