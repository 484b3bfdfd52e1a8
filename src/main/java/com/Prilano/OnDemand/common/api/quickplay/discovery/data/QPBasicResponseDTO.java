/*
 * Base shape shared by discovery replies: a header with status and paging counts, plus a footer.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

public interface QPBasicResponseDTO {

    QPHeaderDTO getHeader();

    QPFooterDTO getFooter();
}
