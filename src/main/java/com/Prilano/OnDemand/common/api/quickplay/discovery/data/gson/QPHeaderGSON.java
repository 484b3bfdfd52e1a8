/*
 * Gson mapping of a reply header's status and paging keys, each returned as read.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPHeaderDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPHeaderGSON implements QPHeaderDTO {

    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Integer rather than int, so an absent paging key stays null. Callers must check for null
     * before unboxing, or they get a NullPointerException.
     */
    @Expose
    @SerializedName("pageNumber")
    private Integer pageNumber;
    @Expose
    @SerializedName("pageSize")
    private Integer pageSize;
    @Expose
    @SerializedName("totalElements")
    private Integer totalElements;
    @Expose
    @SerializedName("totalPages")
    private Integer totalPages;

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public Integer getPageNumber() {
        return pageNumber;
    }

    @Override
    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    public Integer getTotalElements() {
        return totalElements;
    }

    @Override
    public Integer getTotalPages() {
        return totalPages;
    }
}
