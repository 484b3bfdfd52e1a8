/*
 * Location acquisition response that adds nothing beyond the inherited getError.
 */
package com.ixletor.vstb.plugin.process.plugin.locationacquisition;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcessResponse;

public interface LocationAcquisitionProcessResponse extends NetworkRequestProcessResponse {
}
