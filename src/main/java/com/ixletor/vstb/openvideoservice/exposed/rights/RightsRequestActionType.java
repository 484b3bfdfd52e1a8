package com.ixletor.vstb.openvideoservice.exposed.rights;

/**
 * The <code>RightsRequestActionType</code> enum class contains values representative of the supported DRM request types that can be made by the Open Video
 * client plugin.
 */
public enum RightsRequestActionType {

    //////////////////////////
    // Constants/Enums
    //////////////////////////

    /**
     * Unknown or unset Action Type.
     */
    UNKNOWN,

    /**
     * DRM action type that corresponds to a <b>Download</b> Request Action.
     */
    DOWNLOAD,

    /**
     * DRM action type that corresponds to a <b>Streaming</b> Request Action.
     */
    STREAMING,

    /**
     * DRM action type that corresponds to a <b>Streaming</b> Request Action in the form of a Token Renewal.
     */
    STREAMING_TOKEN_RENEWAL,

    /**
     * DRM action type that corresponds to a <b>Proxy Authorization</b> Request Action.
     */
    PROXY_AUTHORIZATION
}
