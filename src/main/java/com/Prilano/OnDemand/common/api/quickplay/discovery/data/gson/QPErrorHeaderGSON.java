/*
 * Gson mapping of an error reply. The header and error objects are read into their Gson classes
 * and returned widened to the DTO interfaces, or null when absent.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPErrorDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPErrorHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPHeaderDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPErrorHeaderGSON implements QPErrorHeaderDTO {
    @Expose
    @SerializedName(value = "header")
    private QPHeaderGSON header;
    @Expose
    @SerializedName(value = "error")
    private QPErrorGSON error;

    @Override
    public QPHeaderDTO getHeader() {
        return header;
    }

    @Override
    public QPErrorDTO getError() {
        return error;
    }
}
