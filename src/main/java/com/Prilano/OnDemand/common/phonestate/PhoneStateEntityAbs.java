package com.Prilano.OnDemand.common.phonestate;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Base of the entities that read the phone state, which needs the READ_PHONE_STATE permission.
 */
public abstract class PhoneStateEntityAbs {

    protected final Context context;
    protected final TelephonyManager telephonyManager;

    protected PhoneStateEntityAbs(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    public String getRequiredPermissionName() {
        return Manifest.permission.READ_PHONE_STATE;
    }
}
