/*
 * Sends the expiry data of a list of rights objects to the server in one POST and turns the reply
 * into RightsSyncResponseObject entries for a registered listener. The constructor serializes the
 * list straight away into a payload body, and getPostData returns a copy of it. A successful reply
 * is matched against the locally stored download rights objects; an exception during that step or
 * in onSuccess is rerouted to the failure path. Failures go to onFail, and nothing is delivered
 * when no listener is set.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.AbstractOpenVideoNetworkRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.RightsSyncResponseObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObjectType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A batch action for sync rights objects.
 */
public class OpenVideoRightsObjectBatchSyncAction extends AbstractOpenVideoNetworkRequestAction {
    
    /**
     *
     * A Callback interface for synchronizing rights objects.
     */
    public static interface OnResponseListener {
    
        /**
         * Notify the callback object about the failure happened to {@link OpenVideoRightsObjectBatchSyncAction}
         * 
         * @param parsedObject the associated object parser that has more details.
         * @param errorInfo    the error information.
         */
        public void onFail(OpenVideoObjectParser parsedObject, ErrorInfo errorInfo);
    
        /**
         * Notify the synchronization results.
         * 
         * @param list a list of {@link RightsSyncResponseObject}, each of them represents a rights object that has been synchronized.
         */
        public void onSuccess(List<RightsSyncResponseObject> list);

    }

    /**
     * Request body bytes, built once in the constructor and encoded with the platform default
     * charset.
     */
    private byte[] payload;
    /**
     * Optional; without one, both success results and failures are dropped.
     */
    private OnResponseListener listener;

    /**
     * Passes 144 and the label to the base and builds the body immediately, so later changes to
     * the list do not affect the request.
     */
    public OpenVideoRightsObjectBatchSyncAction(List<DrmRightsObject> list) {
        super(144, "Rights Object Batch Sync");
        buildPayload(list);
    }

    /**
     * Each entry carries contentId, contentTypeId, expDate and availableUntil. An entry whose put
     * throws is skipped on its own, so the array can be shorter than the list; for example, three
     * objects with one failing yield a two-element array.
     */
    private void buildPayload(List<DrmRightsObject> list) {
        try {
            JSONArray array = new JSONArray();

            for (DrmRightsObject rightsObject : list) {
                try {
                    JSONObject obj= new JSONObject();
                    obj.put("contentId", rightsObject.getContentId());
                    obj.put("contentTypeId", rightsObject.getContentType());
                    obj.put("expDate", rightsObject.getExpiryDate());
                    obj.put("availableUntil", rightsObject.getAvailableUntilDate());

                    array.put(obj);
                } catch (Exception e) {
                    CoreManager.aLog();
                    new StringBuilder("Could not add rights object to request payload array: ").append(rightsObject);
                }
            }
            JSONObject payloadObj = new JSONObject();
            payloadObj.put("payload", array);

            String str = payloadObj.toString();
            // The body is a single field named payload whose value is the JSON text as is, with no
            // escaping applied.
            str = "payload=" + str;
            payload = str.getBytes();
        } catch (Exception e) {
            CoreManager.aLog();
            new StringBuilder("Could not add rights object array to request (as payload param) due to: ").append(e);
        }
    }

    @Override
    public void handleSuccessfulJsonResponse(OpenVideoObjectParser parsedObject) {
        // An exception here is wrapped as QPOV_RESPONSE_FAILURE and sent to the failure path,
        // including one thrown by the listener's onSuccess after it has been called.
        try {
            ArrayList<RightsSyncResponseObject> rightsSyncResponseObjectList = parseRightsObjectSyncPayload(parsedObject);
            this.notifyListenerSuccess(rightsSyncResponseObjectList);
        } catch (Exception e) {
            ErrorInfo errInfo = new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.QPOV_RESPONSE_FAILURE)
                    .setErrorDescription("Error occurred while parsing the data").setException(e).build();
            handleFailedJsonResponse(parsedObject, errInfo);
        }
    }

    @Override
    public void handleFailedJsonResponse(OpenVideoObjectParser parsedObject, ErrorInfo errorInfo) {
        this.notifyListenerFailure(parsedObject, errorInfo);
    }

    /**
     * For each entry in the reply's payload array, it reads status and contentId, then emits one
     * result per stored download rights object with that content ID, using that object's content
     * type and first context path. Example: an entry whose content ID has two stored download
     * objects yields two results with the same status. Any exception stops the loop, and the
     * results gathered so far are returned.
     */
    public ArrayList<RightsSyncResponseObject> parseRightsObjectSyncPayload(OpenVideoObjectParser parsedObject) {
        CoreManager.aLog();
        ArrayList<RightsSyncResponseObject> list = new ArrayList<RightsSyncResponseObject>();

        try {
            JSONArray array = parsedObject.getJSONObject().getJSONArray("payload");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                int status = obj.getInt("status");
                String drmContentId = obj.getString("contentId");

                CoreManager.aLog();
                new StringBuilder("Found RightsSyncResponseObject: [").append(status).append(", ").append(drmContentId)
                        .append("]");

                OpenVideoDataStore dataStore = new OpenVideoDataStore();

                List<DrmRightsObject> drmRightsObjectList = dataStore.getDrmRightsObjects(drmContentId, DrmRightsObjectType.Download);
                // Reply entries with no matching local download object add nothing to the result.
                if (drmRightsObjectList != null && !drmRightsObjectList.isEmpty()) {
                    for (DrmRightsObject drmRightsObject : drmRightsObjectList) {
                        String contentPath = drmRightsObject.getContentItem().getFirstContextPath();
                        int drmContentType = drmRightsObject.getContentType().getType();

                        RightsSyncResponseObject newObject = new RightsSyncResponseObject(status, drmContentType, drmContentId, contentPath);
                        list.add(newObject);
                    }
                }
            }
        } catch (Exception e) {
            CoreManager.aLog();
        }

        return list;
    }
    
    /**
     * No action-specific parameters are supplied; the data travels in the POST body from
     * getPostData.
     */
    @Override
    public Map<String, String> getActionSpecificParameters() {
        return null;
    }

    @Override
    public boolean usePost() {
        return true;
    }

    @Override
    public byte[] getPostData() {
        // Returns a copy so callers cannot change the stored body between sends.
        return Arrays.copyOf(payload, payload.length);
    }
    
    private void notifyListenerSuccess(List<RightsSyncResponseObject> list) {
        if (listener != null) {
            listener.onSuccess(list);
        }
    }

    private void notifyListenerFailure(OpenVideoObjectParser parsedObject, ErrorInfo errorInfo) {
        if (listener != null) {
            listener.onFail(parsedObject, errorInfo);
        }
    }
    
    /**
     * Can be set after construction; only the listener present when the reply is handled gets
     * notified.
     */
    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }
}
