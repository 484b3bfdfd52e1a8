/*
 * Handles the server's reply to a version check and gives the caller one response carrying upgrade
 * details. On success it normalizes the reply JSON, defaulting the policy to the NONE value,
 * before building a VersionUpgradeInformation from it. On failure it reads the upgrade policy for
 * three specific status codes, then either swaps the error for a library-upgrade-required error or
 * clears it. Both paths end by passing one OpenVideoVersionCheckActionResponse to the listener
 * given at construction, and that listener must be non-null because it is called without a check.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.version;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.VersionCheckActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Concrete implementation of version check action for QPOV
 */
public class OpenVideoVersionCheckAction extends AbstractOpenVideoNetworkRequestAction implements VersionCheckAction {


    /**
     * Set once in the constructor; each handler below ends by calling onComplete on it once.
     */
    private ActionResponseListener<VersionCheckActionResponse> listener;

    public OpenVideoVersionCheckAction(ActionResponseListener<VersionCheckActionResponse> listener) {
        // 17 is the action id of the version check
        super(17, "Version Check");
        this.listener = listener;
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser jsonObject) {
        // put these values in the correct format
        JSONObject json = jsonObject.getJSONObject();
        try {
            // A missing or non-numeric policy becomes the NONE policy's int value, and optInt also
            // converts numeric strings, so "2" is stored as the int 2.
            json.put("policy", json.optInt("policy", VersionUpgradeInformation.UpgradePolicy.NONE.getIntValue()));
            // putOpt with a null value writes nothing, so an absent key stays absent, and a
            // present value is stored again in its string form.
            json.putOpt("msg", json.optString("msg",null));
            json.putOpt("nextVersion", json.optString("nextVersion",null));
            json.putOpt("type", json.optString("type",null));
            json.putOpt("url", json.optString("url",null));
        } catch (JSONException e) {
            // If a put fails, the JSON is passed on with only the keys rewritten before the
            // failure.
            CoreManager.aLog().e("Exception while attempting to put information into correct format due to " + e);
        }

        // Built after normalization so the constructor receives an int policy and string fields.
        VersionUpgradeInformation upgradeInformation = new VersionUpgradeInformation(json);

        // A successful reply always carries a null error.
        OpenVideoVersionCheckActionResponse response =
                new OpenVideoVersionCheckActionResponse(this, jsonObject, null, upgradeInformation);
        listener.onComplete(response);
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser openVideoObjectParser, ErrorInfo errorInfo) {

        // Stays null unless the status matches one of the three codes below.
        VersionUpgradeInformation upgradeInfo = null;

        if(openVideoObjectParser != null) {

            int responseStatus = openVideoObjectParser.getStatus();

            // For privilege, authentication and terminated-service failures, check whether the server requires an upgrade
            if (responseStatus == OpenVideoServerResponseCode.QPOV_RESPONSE_NO_PRIVILEGES.getValue()
                    || responseStatus == OpenVideoServerResponseCode.QPOV_RESPONSE_AUTHENTICATION_ERROR.getValue()
                    || responseStatus == OpenVideoServerResponseCode.QPOV_RESPONSE_SERVICE_TERMINATED.getValue()) {

                    try {
                        upgradeInfo = new VersionUpgradeInformation(openVideoObjectParser.getJSONObject());
                        // Unlike the success path, policy is read with getString and parsed, so a
                        // missing policy key throws JSONException and leaves the incoming
                        // errorInfo in place.
                        int policyVal = Integer.parseInt(openVideoObjectParser.getJSONObject().getString("policy"));

                        // A mandatory upgrade policy is reported as a library-upgrade-required error, otherwise no error is reported
                        if(policyVal == VersionUpgradeInformation.UpgradePolicy.MANDATORY.getIntValue()) {

                            VSTBErrorInfo finalError = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_UPGRADE_REQUIRED).
                                    setErrorDescription("Version check failed - version not supported").
                                    setContextData("upgrade", upgradeInfo).
                                    setInternalError(openVideoObjectParser.getServerErrorInfo()).build();

                            // Replaces the incoming error; the upgrade details go under the
                            // "upgrade" context key and the server's error becomes the internal
                            // error.
                            errorInfo = finalError;
                        } else {
                            // Any policy other than MANDATORY clears the error, so the listener
                            // sees these failures as having no error.
                            errorInfo = null;
                        }
                    } catch (JSONException e) {
                        // The original errorInfo is kept here, while upgradeInfo may already have
                        // been set before the exception.
                        CoreManager.aLog().e("Meet exception during Open video version check. The exception is:" + e);
                    }
            }
        }
        OpenVideoVersionCheckActionResponse response;
        response = new OpenVideoVersionCheckActionResponse(this,openVideoObjectParser,errorInfo, upgradeInfo);
        listener.onComplete(response);
    }

    @Override
    public Map<String, String> getActionSpecificParameters() {
        // This action adds no request parameters of its own.
        return null;
    }


}
