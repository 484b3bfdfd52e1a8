/*
 * Declares the search response type by parameterizing QPBasicPaginatedResponseGSON with the search
 * resource's GSON class and its DTO interface, adding no members of its own.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson.QPBasicPaginatedResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchPaginatedResourceDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.search.data.QPSearchResponseDTO;

public class QPSearchResponseGSON extends QPBasicPaginatedResponseGSON<QPSearchPaginatedResourceGSON, QPSearchPaginatedResourceDTO>
    implements QPSearchResponseDTO
{
}
