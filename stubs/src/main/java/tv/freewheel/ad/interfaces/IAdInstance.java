/*
 * Stand-in for the FreeWheel ad SDK's IAdInstance (not served by any registry): one ad of a slot.
 * The stand-in ad service answers with no ads, so nothing implements it.
 */
package tv.freewheel.ad.interfaces;

import java.util.ArrayList;

public interface IAdInstance {
    int getAdId();

    double getDuration();

    IRendererController getRendererController();

    ArrayList<String> getEventCallbackURLs(String eventName, String eventType);
}
