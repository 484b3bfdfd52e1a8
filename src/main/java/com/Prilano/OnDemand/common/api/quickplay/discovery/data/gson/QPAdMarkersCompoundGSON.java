/*
 * Gson mapping of one ad marker that reads capitalized JSON keys. It exposes the float start and
 * end positions as rounded ints, and returns 0 for either one when its key is absent. The other
 * four fields are returned exactly as read.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPAdMarkersCompoundDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QPAdMarkersCompoundGSON implements QPAdMarkersCompoundDTO {

    @Expose
    @SerializedName("Position")
    private String position;
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("AdProviderUrl")
    private String adProviderUrl;
    @Expose
    @SerializedName("AdProvider")
    private String adProvider;
    /**
     * Boxed Float, so an absent key stays null and the getters can map it to 0 instead of unboxing
     * null.
     */
    @Expose
    @SerializedName("StartPos")
    private Float startPos;
    @Expose
    @SerializedName("EndPos")
    private Float endPos;

    /**
     * Math.round rounds half up, so 12.5 gives 13, 12.4 gives 12 and -0.5 gives 0.
     */
    @Override
    public int getStartPosition() {
        return startPos == null ? 0 : Math.round(startPos);
    }

    @Override
    public int getEndPosition() {
        return endPos == null ? 0 : Math.round(endPos);
    }

    @Override
    public String getAdProvider() {
        return this.adProvider;
    }

    @Override
    public String getAdProviderUrl() {
        return this.adProviderUrl;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public String getPosition() {
        return this.position;
    }
}
