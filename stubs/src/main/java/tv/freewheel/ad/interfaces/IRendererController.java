/*
 * Stand-in for the FreeWheel ad SDK's IRendererController (not served by any registry): the
 * controller of an ad's renderer, told of events such as a click.
 */
package tv.freewheel.ad.interfaces;

public interface IRendererController {
    void processEvent(String eventName);
}
