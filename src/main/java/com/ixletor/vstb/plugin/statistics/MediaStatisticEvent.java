/*
 * Holds string constants naming statistic events for license acquisition, its network request,
 * license storage, license verification, license retrieval, DRM content initialisation and proxy
 * player start. Each of these seven stages has a begin, a complete and a failed name, giving 21
 * constants in all. The values are the event names any consumer receives, so renaming a constant
 * is harmless but editing a value changes the reported event.
 */
package com.ixletor.vstb.plugin.statistics;

public class MediaStatisticEvent
{

    /**
     * The only constructor is private, so other classes cannot instantiate this class; every
     * member is a static constant.
     */
    private MediaStatisticEvent()
    {

    }

    // ////////////////////////////////////////
    // |
    // | Validation Process
    // |
    // /////////////////////////////////////////
    public static final String LICENSE_REQUEST_START = "vstb_event_license_acquisition_begin";

    /**
     * Validation events use license_acquisition in their values, and LICENSE_REQUEST_START maps to
     * a value ending in begin rather than start.
     */
    public static final String LICENSE_REQUEST_COMPLETE = "vstb_event_license_acquisition_complete";

    public static final String LICENSE_REQUEST_FAILED = "vstb_event_license_acquisition_failed";

    // ////////////////////////////////////////
    // |
    // | Network Request
    // |
    // /////////////////////////////////////////
    public static final String LICENSE_NETWORK_REQUEST_START = "vstb_event_license_acquisition_network_request_begin";

    /**
     * Network request values add network_request to the license_acquisition prefix, keeping them
     * distinct from the overall acquisition events above.
     */
    public static final String LICENSE_NETWORK_REQUEST_COMPLETE = "vstb_event_license_acquisition_network_request_complete";

    public static final String LICENSE_NETWORK_REQUEST_FAILED = "vstb_event_license_acquisition_network_request_failed";

    // ////////////////////////////////////////
    // |
    // | License Storage
    // |
    // /////////////////////////////////////////
    public static final String LICENSE_STORE_BEGIN = "vstb_event_license_store_begin";

    public static final String LICENSE_STORE_COMPLETE = "vstb_event_license_store_complete";

    public static final String LICENSE_STORE_FAILED = "vstb_event_license_store_failed";

    // ////////////////////////////////////////
    // |
    // | License Verification
    // |
    // /////////////////////////////////////////
    public static final String LICENSE_VERIFICATION_BEGIN = "vstb_event_license_verification_begin";

    public static final String LICENSE_VERIFICATION_COMPLETE = "vstb_event_license_verification_complete";

    public static final String LICENSE_VERIFICATION_FAILED = "vstb_event_license_verification_failed";

    // ////////////////////////////////////////
    // |
    // | License Retrieval
    // |
    // /////////////////////////////////////////
    public static final String LICENSE_RETRIEVAL_BEGIN = "vstb_event_license_retrieval_begin";

    public static final String LICENSE_RETRIEVAL_COMPLETE = "vstb_event_license_retrieval_complete";

    public static final String LICENSE_RETRIEVAL_FAILED = "vstb_event_license_retrieval_failed";

    // ////////////////////////////////////////
    // |
    // | Content Retrieval Request
    // |
    // /////////////////////////////////////////
    public static final String CONTENT_RETRIEVAL_REQUEST_START = "vstb_event_drm_content_init_begin";

    /**
     * Values in this block say drm_content_init rather than content retrieval, so search by the
     * string value, not the constant name.
     */
    public static final String CONTENT_RETRIEVAL_REQUEST_COMPLETE = "vstb_event_drm_content_init_complete";

    public static final String CONTENT_RETRIEVAL_REQUEST_FAILED = "vstb_event_drm_content_init_failed";

    // ////////////////////////////////////////
    // |
    // | Agent Open
    // |
    // /////////////////////////////////////////
    public static final String AGENT_OPEN_BEGIN = "vstb_event_starting_proxy_player_begin";

    /**
     * Agent open events are sent under starting_proxy_player values, not agent names.
     */
    public static final String AGENT_OPEN_COMPLETE = "vstb_event_starting_proxy_player_complete";

    public static final String AGENT_OPEN_FAILED = "vstb_event_starting_proxy_player_failed";

}
