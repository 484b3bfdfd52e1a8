/*
 * Stand-in for the FreeWheel ad SDK's ISlot (not served by any registry): an ad break. The
 * stand-in ad service answers with no slots, so nothing implements it.
 */
package tv.freewheel.ad.interfaces;

import java.util.ArrayList;

public interface ISlot {
    String getCustomId();

    double getTimePosition();

    double getTotalDuration();

    ArrayList<IAdInstance> getAdInstances();

    void play();

    void stop();

    void pause();

    void resume();
}
