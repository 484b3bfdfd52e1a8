/*
 * Read view of one UMS error entry: a numeric code and a description.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.data;

public interface QPUMSErrorDTO {
    public int getCode();
    public String getDescription();
}
