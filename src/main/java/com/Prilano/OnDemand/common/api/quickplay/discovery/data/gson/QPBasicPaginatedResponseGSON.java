/*
 * Abstract Gson base for paged replies. It reads the "paginatedResources" array into a list of the
 * concrete element type and gives callers a copy typed as the element DTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicPaginatedResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * ELM_GSON must extend ELM_DTO so the stored list can be copied into a List<ELM_DTO> without
 * casts. Subclasses fix both type arguments.
 */
public abstract class QPBasicPaginatedResponseGSON<ELM_GSON extends ELM_DTO, ELM_DTO> extends QPBasicResponseGSON
        implements QPBasicPaginatedResponseDTO<ELM_DTO> {

    @Expose
    @SerializedName("paginatedResources")
    private List<ELM_GSON> elements = new ArrayList<ELM_GSON>();

    /**
     * Each call builds a new ArrayList, so a caller can add or remove items without touching the
     * parsed list. The element objects themselves are shared.
     */
    @Override
    public List<ELM_DTO> getElements() {
        return new ArrayList<ELM_DTO>(elements);
    }

}
