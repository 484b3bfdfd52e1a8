/*
 * Response header with status text and boxed paging counts; being Integer, any of the counts may
 * be null.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPHeaderDTO {
    String getStatus();

    Integer getPageNumber();

    Integer getPageSize();

    Integer getTotalElements();

    Integer getTotalPages();

}
