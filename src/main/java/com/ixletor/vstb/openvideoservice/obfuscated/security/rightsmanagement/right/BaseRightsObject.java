package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QpSecurityAccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rights object as the server sends it (the definition), whose secure part is kept encrypted
 * under "token" or "rightsObject", the fields OpenVideoRightsObjectAction stores it in. The time
 * the object was first received is kept with it.
 */
public abstract class BaseRightsObject {

    private static final String[] SECURE_PART_KEYS = {"token", "rightsObject"};
    private static final String TIMESTAMP_KEY = "rightsObjectTimestamp";

    protected JSONObject mRightsObject;
    private final long timestamp;
    private JSONObject secureRightsObject;

    public BaseRightsObject(JSONObject rightsObject) {
        mRightsObject = rightsObject;
        timestamp = rightsObject.optLong(TIMESTAMP_KEY, System.currentTimeMillis());
    }

    public JSONObject getRightsObjectDefinition() {
        return mRightsObject;
    }

    /**
     * The decrypted secure part, decrypted once and then kept; an empty object when there is none
     * or it cannot be decrypted.
     */
    public synchronized JSONObject getSecureRightsObject() {
        if (secureRightsObject == null) {
            secureRightsObject = new JSONObject();
            for (String key : SECURE_PART_KEYS) {
                String encrypted = mRightsObject.optString(key, null);
                if (encrypted == null) {
                    continue;
                }
                try {
                    secureRightsObject = JSONObjectInstrumentation.init(QpSecurityAccess.getInstance().decryptString(encrypted));
                } catch (Exception e) {
                    CoreManager.aLog().e("Rights object could not be decrypted: " + e);
                }
                break;
            }
        }
        return secureRightsObject;
    }

    /**
     * @return when the rights object was first received, in milliseconds since the epoch
     */
    public Long getRightsObjectTimestamp() {
        return timestamp;
    }

    /**
     * @return the extended attributes of this kind of rights object, or null
     */
    public JSONObject getExtendedAttributes() {
        return null;
    }

    /**
     * The definition with the receipt time, as it is stored and read back by the constructor.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject(JSONObjectInstrumentation.toString(mRightsObject));
        json.put(TIMESTAMP_KEY, timestamp);
        return json;
    }
}
