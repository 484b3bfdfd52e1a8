/*
 * Describes a version check answer: type, numeric status, link, message, next version.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPVersionCheckResponseDTO {
    String getType();

    long getStatus();

    String getUrl();

    String getMsg();

    String getNextVersion();
}
