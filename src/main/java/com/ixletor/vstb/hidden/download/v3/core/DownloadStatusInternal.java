/*
 * Holds a download's progress, priority and policy, and converts them to and from a JSONObject.
 * The policy constructor swaps a null policy for a default DownloadPolicy, and the JSON
 * constructor hands off to loadFromJson, which uses defaults for any absent key. toJSONObject
 * writes the same three keys that loadFromJson reads, with the policy nested as its own object.
 * decodeString builds every key and message text from the shared encodedData table.
 */
package com.ixletor.vstb.hidden.download.v3.core;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatusInternal implements DownloadStatus {
    /**
     * Each string decodeString produces is a slice of this table, chosen by an offset and a
     * length.
     */
    private static char[] encodedData = new char[161];
    private static final String nullStringA = null;
    private static final String nullStringB = null;
    private static final String nullStringC = null;
    private static int opCounter = 0;
    private static int opIndex = 1;
    private static long decodeKey = -4064356144810016066L;
    private DownloadPolicy downloadPolicy;
    /**
     * Stays 0 unless set or loaded from JSON.
     */
    private int priority;
    private float progress;

    /**
     * A null policy becomes a fresh default, so an object built here starts with a non-null
     * policy.
     */
    public DownloadStatusInternal(DownloadPolicy downloadPolicy) {
        this.progress = 0.0f;
        if (downloadPolicy == null) {
            this.downloadPolicy = new DownloadPolicy();
        } else {
            this.downloadPolicy = downloadPolicy;
        }
    }

    /**
     * All three fields come from loadFromJson, so keys missing from the JSON leave 0, 0 and a
     * default policy.
     */
    public DownloadStatusInternal(JSONObject json) {
        loadFromJson(json);
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    @Override // com.ixletor.vstb.exposed.download.v3.core.DownloadStatus
    public DownloadPolicy getDownloadPolicy() {
        int i = opIndex + 25;
        opCounter = i % 128;
        if (i % 2 != 0) {
        }
        DownloadPolicy downloadPolicy = this.downloadPolicy;
        int i1 = opCounter + 65;
        opIndex = i1 % 128;
        return downloadPolicy;
    }

    @Override // com.ixletor.vstb.exposed.download.v3.core.DownloadStatus
    public float getProgress() {
        int i = opIndex + 33;
        opCounter = i % 128;
        if (i % 2 != 0) {
        }
        float progress = this.progress;
        int i1 = opIndex + 125;
        opCounter = i1 % 128;
        if (i1 % 2 != 0) {
            ((DownloadStatusInternal) null).super$hashCode();
        }
        return progress;
    }

    public int getPriority() {
        int i1 = opIndex + 71;
        opCounter = i1 % 128;
        int priority = this.priority;
        int i2 = opIndex + 115;
        opCounter = i2 % 128;
        return priority;
    }

    /**
     * Unlike the constructor, this stores null as given, and toJSONObject later calls toJSONObject
     * on whatever policy is stored.
     */
    public void setDownloadPolicy(DownloadPolicy downloadPolicy) {
        int i = opIndex + 3;
        opCounter = i % 128;
        this.downloadPolicy = downloadPolicy;
        int i1 = opIndex + 69;
        opCounter = i1 % 128;
        if (i1 % 2 != 0) {
        }
    }

    public void setPriority(int priority) {
        int i1 = opCounter + 17;
        opIndex = i1 % 128;
        if (i1 % 2 == 0) {
        }
        this.priority = priority;
        int i2 = opCounter + 91;
        opIndex = i2 % 128;
    }

    public void setProgress(float progress) {
        int i = opCounter + 113;
        opIndex = i % 128;
        this.progress = progress;
    }

    /**
     * Progress and priority go under two 8-character keys (offsets 0 and 8), and the policy goes
     * under a 14-character key at offset 16; putOpt leaves that key out when the value is null.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put(decodeString(8, (char) 0, 0).intern(), this.progress);
            json.put(decodeString(8, (char) 0, 8).intern(), this.priority);
            json.putOpt(decodeString(14, (char) 1854, 16).intern(), getDownloadPolicy().toJSONObject());
        } catch (JSONException e) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(64, (char) 0, 97).intern()).append(e);
        }
        int i = opCounter + 55;
        opIndex = i % 128;
        return json;
    }

    private void loadFromJson(JSONObject json) {
        int i = opIndex + 25;
        opCounter = i % 128;
        if (i % 2 != 0) {
        }
        // Stored as a double in JSON, so it is narrowed back to float here.
        this.progress = (float) json.optDouble(decodeString(8, (char) 0, 0).intern(), 0.0d);
        this.priority = json.optInt(decodeString(8, (char) 0, 8).intern(), 0);
        // A nested object written by toJSONObject comes back from optString as its JSON text,
        // which is parsed again below; null marks a missing key.
        String policyJson = json.optString(decodeString(14, (char) 1854, 16).intern(), null);
        if (policyJson != null) {
            try {
                this.downloadPolicy = new DownloadPolicy(JSONObjectInstrumentation.init(policyJson));
            } catch (JSONException e) {
                // Bad policy text becomes an unchecked exception, so the JSON constructor fails
                // rather than keeping a partial state.
                throw new RuntimeException(e);
            }
        } else {
            CoreManager.aLog();
            decodeString(67, (char) 0, 30).intern();
            this.downloadPolicy = new DownloadPolicy();
            int i1 = opCounter + 57;
            opIndex = i1 % 128;
        }
        int i2 = opIndex + 7;
        opCounter = i2 % 128;
        if (i2 % 2 != 0) {
            ((DownloadStatusInternal) null).super$hashCode();
        }
    }

    // Decodes an obfuscated string from encodedData.
    private static String decodeString(int length, char mask, int offset) {
        int i = opIndex + 9;
        opCounter = i % 128;
        if (i % 2 != 0) {
        }
        // offset + length must stay within the 161-entry table; for example offset 97 with length
        // 64 ends exactly at 161.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            int i1 = opIndex + 47;
            opCounter = i1 % 128;
            if (i1 % 2 != 0) {
            }
            // Each char is the stored char XORed with index * decodeKey and with mask, then cut to
            // 16 bits by the cast; at index 0 the product is zero, so only the mask applies.
            chars[index] = (char) (int) (encodedData[offset + index] ^ index * decodeKey ^ mask);
            int i2 = opCounter + 111;
            opIndex = i2 % 128;
        }
        return new String(chars);
    }
}
