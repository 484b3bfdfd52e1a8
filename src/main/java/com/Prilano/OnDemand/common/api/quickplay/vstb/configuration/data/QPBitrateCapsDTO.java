/*
 * Three bitrate caps read as strings, one for each tier: good, better and best.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPBitrateCapsDTO
{

    String getGood();

    String getBetter();

    String getBest();
}
