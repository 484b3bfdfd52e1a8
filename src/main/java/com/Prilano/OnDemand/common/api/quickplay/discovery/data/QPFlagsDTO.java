/*
 * Flag entry with a name, title, description and a Lan value, all as text.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPFlagsDTO {

    public String getName();

    public String getTitle();

    public String getDescription();

    public String getLan();
}
