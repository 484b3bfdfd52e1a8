package com.ixletor.vstb.openvideoservice.obfuscated.network.action.version;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * Encapsulates the response delivered for a version check done against OpenVideo service
 */

public class OpenVideoVersionCheckActionResponse extends AbstractOpenVideoNetworkRequestActionResponse implements VersionCheckActionResponse {

    /**
     * Null when a failed response did not reach the upgrade parsing step.
     */
    private VersionUpgradeInformation upgradeInformation;

    /**
     * errorInfo is null on success, and also when a failed response did not require a mandatory
     * upgrade.
     */
    public OpenVideoVersionCheckActionResponse(OpenVideoVersionCheckAction action,
                                               OpenVideoObjectParser result,
                                               ErrorInfo errorInfo,VersionUpgradeInformation upgradeInformation) {
        super(action, result, errorInfo);
        this.upgradeInformation = upgradeInformation;
    }

    @Override
    public VersionUpgradeInformation getUpgradeProperties() {
        return upgradeInformation;
    }

    /**
     * Retrieves the versioned resources listed in the response payload
     * @return the "versionedResources" array, or null if there is no result
     */
    public JSONArray getVersionedResources(){
        if(mResult != null){
            JSONObject payloadJSONObject = mResult.getPayloadJsonObject();
            // optJSONArray returns null when "versionedResources" is absent or is not an array.
            return payloadJSONObject.optJSONArray("versionedResources");
        }
        return null; 
    }

}
