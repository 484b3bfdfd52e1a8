/*
 * Location acquisition process that adds nothing to the inherited initiateProcess.
 */
package com.ixletor.vstb.plugin.process.plugin.locationacquisition;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

public interface LocationAcquisitionProcess extends NetworkRequestProcess {
}
