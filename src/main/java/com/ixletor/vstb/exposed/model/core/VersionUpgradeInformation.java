/*
 * Holds a version-upgrade notice: a policy, a URL, a message, the next version, an upgrade type
 * and the raw JSON it came from. It is built from a JSONObject, from explicit values, or from a
 * Parcel, and is written back to a Parcel field by field. The nested UpgradePolicy enum maps an
 * integer policy code to a value and back, so the same integer is used in both the JSON and the
 * Parcel forms.
 */
package com.ixletor.vstb.exposed.model.core;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import android.os.Parcel;
import android.os.Parcelable;


import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpgradeInformation implements Parcelable {
    public static final String VERSION_UPGRADE_MESSAGE_KEY = "msg";
    public static final String VERSION_UPGRADE_NEXT_VERSION_KEY = "nextVersion";
    public static final String VERSION_UPGRADE_POLICY_KEY = "policy";
    public static final String VERSION_UPGRADE_TYPE_KEY = "type";
    public static final String VERSION_UPGRADE_URL_KEY = "url";

    private final UpgradePolicy upgradePolicy;
    private final String url;
    private final String message;
    private final String nextVersion;
    private final String upgradeType;
    private final JSONObject extendedAttributes;

    public VersionUpgradeInformation(JSONObject upgradeInfo) {
        // A missing policy key falls back to 0, which newUpgradePolicy turns into NONE.
        upgradePolicy = UpgradePolicy.newUpgradePolicy(upgradeInfo.optInt(VERSION_UPGRADE_POLICY_KEY, 0));

        // Missing string keys give null rather than an empty string because of the null fallback.
        url = upgradeInfo.optString(VERSION_UPGRADE_URL_KEY, null);
        message = upgradeInfo.optString(VERSION_UPGRADE_MESSAGE_KEY, null);

        upgradeType = upgradeInfo.optString(VERSION_UPGRADE_TYPE_KEY, null);
        nextVersion = upgradeInfo.optString(VERSION_UPGRADE_NEXT_VERSION_KEY, null);
        // The whole input object is kept as the extended attributes, so it still holds the keys
        // already read above; it is the same reference, not a copy.
        extendedAttributes = upgradeInfo;
    }

    public VersionUpgradeInformation(String url, String message, String nextVersion, UpgradePolicy upgradePolicy, String upgradeType, JSONObject extendedAttributes) {
        this.url = url;
        this.message = message;
        this.nextVersion = nextVersion;
        this.upgradePolicy = upgradePolicy;
        this.upgradeType = upgradeType;
        this.extendedAttributes = extendedAttributes;
    }

    //##################################################
    // Parcelable Interface
    //##################################################
    protected VersionUpgradeInformation(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them; changing one side without
        // the other shifts every later value.
        url = in.readString();
        message = in.readString();

        nextVersion = in.readString();
        upgradeType = in.readString();
        // The policy arrives as its integer value and is mapped back; unknown numbers become NONE.
        upgradePolicy = UpgradePolicy.newUpgradePolicy(in.readInt());

        String extended = in.readString();
        // An empty string is written when there are no extended attributes
        if (extended == null || extended.isEmpty()) {
            extendedAttributes = null;
        } else {
            try {
                extendedAttributes = JSONObjectInstrumentation.init(extended);
            } catch (JSONException e) {
                // A string that is not valid JSON stops reconstruction with an unchecked exception
                // wrapping the JSONException.
                throw new RuntimeException(e);
            }
        }
    }

    public String getUrl() {
        return this.url;
    }

    public String getMessage() {
        return this.message;
    }

    public String getUpgradeType() {
        return this.upgradeType;
    }

    public UpgradePolicy getUpgradePolicy() {
        return this.upgradePolicy;
    }

    public String getNextVersion() {
        return nextVersion;
    }

    /**
     * Returns the stored object itself, so changes a caller makes to it are seen by this instance.
     */
    public JSONObject getExtenedAttributes() {
        return extendedAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(message);

        dest.writeString(nextVersion);
        dest.writeString(upgradeType);
        // Written as getIntValue rather than the ordinal, so the number matches what
        // newUpgradePolicy expects on read.
        dest.writeInt(upgradePolicy.getIntValue());

        if (extendedAttributes != null) {
            dest.writeString(JSONObjectInstrumentation.toString(extendedAttributes));
        } else {
            dest.writeString("");
        }
    }

    public static final Creator<VersionUpgradeInformation> CREATOR = new Creator<VersionUpgradeInformation>() {
        @Override
        public VersionUpgradeInformation createFromParcel(Parcel in) {
            return new VersionUpgradeInformation(in);
        }

        @Override
        public VersionUpgradeInformation[] newArray(int size) {
            return new VersionUpgradeInformation[size];
        }
    };

    //##################################################
    // Upgrade Policy
    //##################################################
    public enum UpgradePolicy {

        NONE(0),
        MANDATORY(1),
        OPTIONAL(2);

        private final int intValue;

        private UpgradePolicy(int intValue) {
            this.intValue = intValue;
        }

        public final int getIntValue() {
            return intValue;
        }

        /**
         * Maps 1 to MANDATORY and 2 to OPTIONAL; every other number, including 0 and negatives,
         * yields NONE, so 5 gives NONE.
         */
        public static UpgradePolicy newUpgradePolicy(int upgradePolicyNumber) {
            UpgradePolicy upgradePolicy = NONE;
            switch (upgradePolicyNumber) {
                case 1:
                    upgradePolicy = MANDATORY;
                    break;

                case 2:
                    upgradePolicy = OPTIONAL;
                    break;

            }

            return upgradePolicy;
        }
    }
}
