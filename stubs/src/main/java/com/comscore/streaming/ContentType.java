/*
 * Stand-in for the comScore streaming SDK's ContentType (not served by any registry): the kinds
 * of content the app reports.
 */
package com.comscore.streaming;

public enum ContentType {
    LongFormOnDemand,
    ShortFormOnDemand,
    Live
}
