/*
 * Abstract Gson base that maps the "header" and "footer" objects of a reply and returns them
 * through the DTO interfaces.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPBasicResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPFooterDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPHeaderDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class QPBasicResponseGSON implements QPBasicResponseDTO {

    /**
     * The fields use the concrete Gson classes because Gson cannot build an interface type by
     * itself. The getters widen them to the DTO types and return null when a key is missing.
     */
    @Expose
    @SerializedName("header")
    private QPHeaderGSON header;

    @Expose
    @SerializedName("footer")
    private QPFooterGSON footer;

    @Override
    public QPHeaderDTO getHeader() {
        return header;
    }

    @Override
    public QPFooterDTO getFooter() {
        return footer;
    }
}
