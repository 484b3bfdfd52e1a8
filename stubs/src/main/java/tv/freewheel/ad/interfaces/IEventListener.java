/*
 * Stand-in for the FreeWheel ad SDK's IEventListener (not served by any registry).
 */
package tv.freewheel.ad.interfaces;

public interface IEventListener {
    void run(IEvent event);
}
