/*
 * Closed set of error domain constants; inserting or reordering entries shifts each constant's
 * ordinal.
 */
package com.Prilano.OnDemand.domain.reporting;

public enum ErrorDomain {
    DISCOVERY,
    DAI,
    PERSONALIZATION,
    QP,
    CAST,
    VSTB_SDK,
    VSTB_SERVER,
    UMS,
    FREEWHEEL,
    ABC,
    NBC,
    RESTART,
    LOOKBACK,
    BLACKOUT,
    STREAMAUTHORIZATION,
    SPONSORSHIP_DATA
}
