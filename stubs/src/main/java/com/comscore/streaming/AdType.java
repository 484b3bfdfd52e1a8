/*
 * Stand-in for the comScore streaming SDK's AdType (not served by any registry): the kinds of ad
 * the app reports.
 */
package com.comscore.streaming;

public enum AdType {
    LinearOnDemandPreRoll,
    LinearOnDemandMidRoll,
    LinearOnDemandPostRoll
}
