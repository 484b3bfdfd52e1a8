/*
 * Stand-in for the FreeWheel ad SDK's IConstants (not served by any registry): the names and
 * numbers of events, parameters and states, given by the context.
 */
package tv.freewheel.ad.interfaces;

public interface IConstants {
    int TIME_POSITION_CLASS_PREROLL();

    int TIME_POSITION_CLASS_MIDROLL();

    int TIME_POSITION_CLASS_POSTROLL();

    int ID_TYPE_CUSTOM();

    int PARAMETER_LEVEL_GLOBAL();

    int PARAMETER_LEVEL_OVERRIDE();

    int VIDEO_STATE_PLAYING();

    int VIDEO_STATE_PAUSED();

    int VIDEO_STATE_COMPLETED();

    String EVENT_REQUEST_COMPLETE();

    String EVENT_SLOT_STARTED();

    String EVENT_SLOT_ENDED();

    String EVENT_ERROR();

    String EVENT_AD_LOADED();

    String EVENT_AD_STARTED();

    String EVENT_AD_IMPRESSION();

    String EVENT_AD_IMPRESSION_END();

    String EVENT_AD_FIRST_QUARTILE();

    String EVENT_AD_MIDPOINT();

    String EVENT_AD_THIRD_QUARTILE();

    String EVENT_AD_COMPLETE();

    String EVENT_AD_PAUSE();

    String EVENT_AD_RESUME();

    String EVENT_AD_BUFFERING_START();

    String EVENT_AD_BUFFERING_END();

    String EVENT_AD_CLICK();

    String EVENT_TYPE_CLICK();

    String INFO_KEY_SUCCESS();

    String INFO_KEY_CUSTOM_ID();

    String INFO_KEY_AD_ID();
}
